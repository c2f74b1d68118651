/*
 * Marks an ordinary parking spot with the park icon and its own tag, both set when it is added to
 * the map.
 */
package com.cytavel.bike.cover.bluetooth;

import com.amap.api.maps.AMap;
import com.cytavel.bike.R;

public class NormalParkCover extends ParkCover {

    @Override
    public void onAddToMap(AMap aMap) {
        super.onAddToMap(aMap);
        this.tag = "tag_marker_norm_park";
        this.iconResId = R.drawable.icon_tingchedian;
    }
}
