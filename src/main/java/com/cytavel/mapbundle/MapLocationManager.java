package com.cytavel.mapbundle;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * The user's location and where it is: the device's last fix (android.location), and the city
 * code, area code and address of the last reverse geocode (AMap's GeocodeSearch).
 */
public class MapLocationManager {
    private static MapLocationManager instance;

    private Context context;
    private String cityCode;
    private String adCode;
    private String address;

    /**
     * Created on first use. The method is synchronized so that every thread gets the same
     * instance.
     */
    public static synchronized MapLocationManager getInstance() {
        if (instance == null) {
            instance = new MapLocationManager();
        }
        return instance;
    }

    /**
     * Gives the manager the device; called when the map covers start. The city of the current
     * location is looked up once, so requests carry a city code from the start.
     */
    public void init(Context context) {
        // The application context is kept, so this singleton holds on to no activity.
        this.context = context.getApplicationContext();
        LatLng current = getCurrentLatLng();
        // The lookup runs only while no city code is known. It is asynchronous, so getCityCode()
        // stays null until the answer arrives.
        if (cityCode == null && current != null) {
            regeocode(context, new LatLonPoint(current.latitude, current.longitude), null);
        }
    }

    /**
     * The newest last-known fix of the enabled providers, converted from the device's GPS
     * coordinates to the map's; null before init or while there is no fix.
     */
    public LatLng getCurrentLatLng() {
        if (context == null) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked. The newest fix by time wins, whatever its accuracy.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return null;
        }
        // Device fixes are in GPS coordinates, which the converter shifts into the map's
        // coordinates before they are used.
        return new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(best.getLatitude(), best.getLongitude())).convert();
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    /**
     * The formatted address of the last reverse geocode; null when it failed.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Looks up the address of a point; the listener (may be null) is called on the main thread
     * once the address, city code and area code are stored.
     */
    public void regeocode(Context context, LatLonPoint point, final OnRegeocodeListener listener) {
        // The first context is kept, so getCurrentLatLng works even when init was never called.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        // Each call makes a new search. Answers may arrive out of order, and the last answer to
        // arrive sets the fields.
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                // Only code 1000 together with a non-null result counts as found. Anything else is
                // a failure.
                RegeocodeAddress regeocodeAddress = code == 1000 && result != null ? result.getRegeocodeAddress() : null;
                // A failure clears the address but keeps the city and area codes of the last
                // success.
                address = regeocodeAddress == null ? null : regeocodeAddress.getFormatAddress();
                if (regeocodeAddress != null) {
                    cityCode = regeocodeAddress.getCityCode();
                    adCode = regeocodeAddress.getAdCode();
                }
                if (listener != null) {
                    // A failure is passed on as null.
                    listener.onRegeocode(regeocodeAddress == null ? null : result);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
            }
        });
        // Searches within 200 metres of the point, which must already be in map coordinates. The
        // answer comes back through the listener above.
        search.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
    }
}
