/*
 * Draws a bike as a map marker whose icon's bottom centre sits on the bike's position. Refreshing
 * either moves the marker there or removes the cover when no position is set.
 */
package com.cytavel.bike.cover.bluetooth;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cytavel.bike.R;
import com.cytavel.mapbundle.cover.marker.MarkerCover;

public class BikeCover extends MarkerCover {

    @Override
    public void onAddToMap(AMap aMap) {
        super.onAddToMap(aMap);
        // The tag is assigned only after the base add step has run.
        this.tag = "tag_marker_bike";
    }

    protected MarkerOptions createMarkerOptions() {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_bike));
        // Anchor (0.5, 1.0) puts the icon's bottom centre on the coordinate, so the pin's tip
        // marks the spot.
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
        // A null position removes the cover instead of updating the marker.
        if (position == null) {
            this.remove();
        } else {
            this.marker.setTitle(this.title);
            // Attaching the data lets code that holds only the marker get back to it.
            this.marker.setObject(this.data);
            this.marker.setPosition(position);
        }
    }
}
