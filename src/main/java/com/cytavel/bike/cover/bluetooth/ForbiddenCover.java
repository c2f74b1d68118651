/*
 * Draws a no-parking warning as a map marker at a position. Refreshing moves the marker to the
 * current position or removes the cover when none is set.
 */
package com.cytavel.bike.cover.bluetooth;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cytavel.bike.R;
import com.cytavel.mapbundle.cover.marker.MarkerCover;

public class ForbiddenCover extends MarkerCover {

    @Override
    public void onAddToMap(AMap aMap) {
        super.onAddToMap(aMap);
        this.tag = "tag_marker_forbidden";
    }

    /**
     * The warning icon is fixed here rather than chosen later, and the marker stands upright
     * rather than lying flat on the map.
     */
    protected MarkerOptions createMarkerOptions() {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_alert_no_parking_toast));
        // The icon's bottom-edge midpoint sits on the coordinate.
        options.anchor(0.5f, 1.0f);
        options.setFlat(false);

        return options;
    }

    @Override
    public void prepareIcon() {

    }


    @Override
    public void refreshMarker() {
        super.refreshMarker();
        LatLng position = this.getPosition();
        // With no position the cover removes itself rather than keeping the marker.
        if (position == null) {
            this.remove();
        } else {
            this.marker.setTitle(this.title);
            // Storing the data on the marker lets code holding only the marker reach it.
            this.marker.setObject(this.data);
            this.marker.setPosition(position);
        }
    }
}
