package com.cytavel.bike.cover.bluetooth;

import com.amap.api.maps.AMap;
import com.cytavel.bike.R;

public class BluetoothParkCover extends ParkCover {

    @Override
    public void onAddToMap(AMap aMap) {
        super.onAddToMap(aMap);
        // Tag is set after super, so it replaces the one the base class set.
        this.tag = "tag_bluetooth_park_marker";
    }

    @Override
    public void prepareIcon() {
        super.prepareIcon();
        // Assigned after super so this icon wins over any the parent picks.
        this.iconResId = R.drawable.icon_tingchedian;
    }
}
