package com.cytavel.mapbundle;

import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Told when a reverse geocode ends; the result is null when it failed. The address is kept in
 * {@link MapLocationManager#getAddress()}.
 */
public interface OnRegeocodeListener {
    /**
     * Called after MapLocationManager has stored the codes and the address.
     */
    void onRegeocode(RegeocodeResult result);
}
