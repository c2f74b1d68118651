/*
 * Base marker for parking spots. Subclasses pick the icon through iconResId, which
 * createMarkerOptions reads, and set their own tag; refresh moves the marker or removes the cover
 * when no position exists.
 */
package com.cytavel.bike.cover.bluetooth;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cytavel.bike.R;
import com.cytavel.mapbundle.cover.marker.MarkerCover;

public class ParkCover extends MarkerCover {
    /**
     * Subclasses may overwrite this, and the value in place when createMarkerOptions runs is the
     * one drawn.
     */
    protected int iconResId = R.drawable.icon_tingchedian;

    @Override
    public void onAddToMap(AMap aMap) {
        super.onAddToMap(aMap);
        this.tag = "tag_marker_park";
    }

    protected MarkerOptions createMarkerOptions() {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory
                .fromResource(iconResId));
        // Anchor (0.5, 1.0) pins the icon's bottom centre to the coordinate.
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
        // A null position drops the cover; otherwise the marker takes the current title, data and
        // position.
        if (position == null) {
            this.remove();
        } else {
            this.marker.setTitle(this.title);
            this.marker.setObject(this.data);
            this.marker.setPosition(position);
        }
    }
}
