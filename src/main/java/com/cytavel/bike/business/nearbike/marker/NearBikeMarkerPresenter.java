/*
 * Fetches the bikes near a map point and draws each one as a marker cover, keeping one cover per
 * bike across reloads. loadNearby sends the request, and both its success path and its code-133
 * failure path go through showNearBikes. showNearBikes stores the list, adds or updates a marker
 * per bike through addBikeMarker, highlights the first bike for a logged-in user and passes the
 * drawn keys to the cover manager. refresh redraws from the stored list, clear empties it, and
 * reset returns the highlighted marker to normal. Icons are cached by bike type, state and icon
 * type for the presenter's life.
 */
package com.cytavel.bike.business.nearbike.marker;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.R;
import com.cytavel.bike.business.callback.BikeApiCallback;
import com.cytavel.bike.business.coverage.BitmapUtils;
import com.cytavel.bike.business.nearbike.model.api.NearBikesRequest;
import com.cytavel.bike.business.nearbike.model.entity.NearBikeList;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.cover.bluetooth.BikeCover;
import com.cytavel.bundlelibrary.util.ToastUtils;
import com.cytavel.bundlelibrary.util.TrackUtils;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.presenter.cover.base.BaseCoverPresenter;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.cover.marker.MarkerCover;
import com.cytavel.account.manager.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;

public class NearBikeMarkerPresenter extends BaseCoverPresenter
{
    /**
     * The last list shown, kept so that refresh can redraw it; clear empties this same list
     * object.
     */
    private NearBikeList nearBikes;
    /**
     * The marker shown with the nearest-bike title and an open info window; reset hides it and
     * drops the reference.
     */
    private MarkerCover nearestMarker;
    /**
     * Created lazily on the first icon lookup.
     */
    private HashMap<String, Object> iconCache;

    public NearBikeMarkerPresenter(CoverManager cover)
    {
        super(cover);
    }

    private Object getCachedIcon(String iconType, int state, int bikeType, boolean alternateIcon)
    {
        if (this.iconCache == null) {
            this.iconCache = new HashMap();
        }
        // The key joins bike type, state and icon type as text: type 1, state 3 and icon type "x"
        // give "13x".
        String cacheKey = String.valueOf(bikeType) + String.valueOf(state) + iconType;
        Object bitmapDescriptor = null;
        if (this.iconCache.containsKey(cacheKey))
        {
            bitmapDescriptor = this.iconCache.get(cacheKey);
        }
        else
        {
            bitmapDescriptor = BitmapUtils.getBikeIcon(this.context, iconType, state, bikeType, alternateIcon);
            this.iconCache.put(cacheKey, bitmapDescriptor);
        }
        return bitmapDescriptor;
    }

    private void showNearBikes(NearBikeList nearBikes)
    {
        this.nearBikes = nearBikes;
        // The listener hears that loading ended before any drawing, including when the list is
        // null or empty.
        if (this.listener != null) {
            this.listener.onCoverLoaded();
        }
        if ((nearBikes != null) && (nearBikes.size() != 0))
        {
            // When the listener intercepts the bike layer, nothing is drawn and existing markers
            // are left as they are, though the list has already been stored for refresh.
            boolean interceptCmd = this.listener != null ? this.listener.isCoverIntercepted("bike_nearbike") : false;
            if (interceptCmd)
            {
                TrackUtils.clear(this.context);
                return;
            }
            // Collects the key of every bike drawn in this pass, for retainCovers.
            ArrayList<String> markerIds = new ArrayList();
            // Cleared only when the nearest marker is chosen, so at most one bike per pass gets
            // the highlight.
            boolean isFirst = true;
            for (NearBikesInfo info : nearBikes)
            {
                int bikeType = info.getBikeType();
                MarkerCover bikeMarker = addBikeMarker(info);
                // For a logged-in user the first bike of the list is marked as the nearest one
                if ((!isFirst) || (TextUtils.isEmpty(AccountManager.getInstance().getLoginInfo().getToken())))
                {
                    bikeMarker.setState(MarkerCover.STATE_NORMAL);
                }
                else
                {
                    this.nearestMarker = bikeMarker;
                    bikeMarker.setState(2);
                    bikeMarker.setTitle(this.context.getString(R.string.bike_nearest_to));
                    isFirst = false;
                }
                // Type 2 bikes are kept by park guid, the key their markers are stored under.
                if (bikeType == NearBikesInfo.TYPE_BIKE_MOPED) {
                    markerIds.add(info.getParkGuid());
                } else {
                    markerIds.add(info.getBikeNo());
                }
            }
            // Hands the keys of this pass to the cover manager under the bike marker tag.
            this.coverManager.retainCovers("tag_marker_bike", markerIds);
            // The info window opens only after all markers are placed.
            if (this.nearestMarker != null) {
                this.nearestMarker.showInfoWindow();
            }
            TrackUtils.clear(this.context);
        }
        else
        {
            // A null or empty list removes the covers under the bike marker tag.
            this.coverManager.removeCovers("tag_marker_bike");
        }
    }

    public MarkerCover addBikeMarker(NearBikesInfo info)
    {
        // Without a listener, the standard icons are used.
        boolean alternateIcon = this.listener != null ? this.listener.isAlternateIcon() : false;

        int bikeType = info.getBikeType();
        String iconType = info.getIconType();
        String bikeNo = bikeType == NearBikesInfo.TYPE_BIKE_MOPED ? info.getParkGuid() : info.getBikeNo();
        // An existing cover under the bike number (park guid for type 2) is updated in place.
        MarkerCover bikeCover = (MarkerCover)this.coverManager.getCover(bikeNo);
        if (bikeCover == null)
        {
            // A new cover is registered under its key before its data is set, so the next pass
            // finds and reuses it.
            bikeCover = new BikeCover();
            this.coverManager.addCover(bikeNo, bikeCover);
        }
        // Icons for states 1, 2 and 3 come from the cache for this bike type and icon type.
        bikeCover.setIcons(getCachedIcon(iconType, 1, bikeType, alternateIcon), getCachedIcon(iconType, 2, bikeType, alternateIcon), getCachedIcon(iconType, 3, bikeType, alternateIcon));
        bikeCover.setData(info);
        PositionData positionData = new PositionData();
        // Lat and lng are unboxed here, so every bike must carry both.
        positionData.lng = info.getLng().doubleValue();
        positionData.lat = info.getLat().doubleValue();
        bikeCover.setPositions(new PositionData[] { positionData });
        // The cover is attached to the map, then its icon is prepared and the marker refreshed
        // from the icons, data and position set above.
        bikeCover.onAddToMap(this.aMap);
        bikeCover.setType("bike");
        bikeCover.prepareIcon();
        bikeCover.refreshMarker();
        return bikeCover;
    }

    @Override
    public void refresh()
    {
        // Redraws from the stored list; nothing happens when it is null or was emptied by
        // clear.
        if ((this.nearBikes != null) && (this.nearBikes.size() != 0)) {
            showNearBikes(this.nearBikes);
        }
    }

    @Override
    public void loadNearby(LatLng latLng)
    {
        // Tracking value 1 marks the request start, and value 2 in onApiSuccess marks success. A
        // missing city code is tracked separately, but the request still goes out.
        TrackUtils.track(this.context, "user.ride.nearBikes", "1");
        String cityCode = MapLocationManager.getInstance().getCityCode();
        if (TextUtils.isEmpty(cityCode)) {
            TrackUtils.track(this.context, "amap.search.address", "3");
        }
        // The query point is the given latLng, while the current lat/lng are the device location
        // from the location manager. The login token may be empty.
        new NearBikesRequest().setLat(latLng.latitude).setLng(latLng.longitude).setToken(AccountManager.getInstance().getLoginInfo().getToken()).setCityCode(cityCode).setAdCode(MapLocationManager.getInstance().getAdCode()).setCurrentLat(MapLocationManager.getInstance().getCurrentLatLng().latitude).setCurrentLng(MapLocationManager.getInstance().getCurrentLatLng().longitude).buildCmd(this.context, new BikeApiCallback<NearBikeList>(this.context)
        {
            public void onApiSuccess(NearBikeList nearBikeList)
            {
                TrackUtils.track(NearBikeMarkerPresenter.this.context, "user.ride.nearBikes", "2");
                NearBikeMarkerPresenter.this.showNearBikes(nearBikeList);
            }

            @Override
            public void onFailed(int code, String msg)
            {
                // Error code 133 is handled like an empty result: showNearBikes(null) removes the
                // bike markers and the server message is shown as a toast.
                if (code == 133)
                {
                    NearBikeMarkerPresenter.this.showNearBikes(null);
                    ToastUtils.showToast(NearBikeMarkerPresenter.this.context, msg);
                }
                else
                {
                    // Other failures leave the markers in place, tell the listener that loading
                    // ended, and fall back to the callback's default handling.
                    if (NearBikeMarkerPresenter.this.listener != null) {
                        NearBikeMarkerPresenter.this.listener.onCoverLoaded();
                    }
                    super.onFailed(code, msg);
                }
            }
        }).execute();
    }

    @Override
    public void clear()
    {
        // Only the stored list is emptied; markers already on the map stay.
        if (this.nearBikes != null) {
            this.nearBikes.clear();
        }
    }

    @Override
    public void reset()
    {
        // Does nothing when no marker is highlighted.
        if (this.nearestMarker != null)
        {
            this.nearestMarker.hideInfoWindow();
            this.nearestMarker.setState(MarkerCover.STATE_NORMAL);
            this.nearestMarker = null;
        }
    }
}
