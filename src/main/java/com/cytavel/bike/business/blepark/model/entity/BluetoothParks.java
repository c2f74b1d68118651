/*
 * Holds one park position as latitude and longitude strings, read from JSON with unknown
 * properties ignored; equals, hashCode and toString all go through both fields, and canEqual keeps
 * equals symmetric with subclasses.
 */
package com.cytavel.bike.business.blepark.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BluetoothParks {

    private String lat;
    private String lng;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BluetoothParks)) return false;
        BluetoothParks other = (BluetoothParks) o;
        // Asking the other object too means a subclass that overrides canEqual to reject this
        // class is not equal to it, whichever side equals is called on.
        if (!other.canEqual(this)) return false;
        String this$lat = this.getLat();
        String other$lat = other.getLat();
        if (this$lat == null ? other$lat != null : !this$lat.equals(other$lat)) return false;
        String this$lng = this.getLng();
        String other$lng = other.getLng();
        if (this$lng == null ? other$lng != null : !this$lng.equals(other$lng)) return false;
        return true;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    @Override
    public int hashCode() {

        // Starting at 1 and multiplying by 59 per field, two null fields give 1*59 = 59, then
        // 59*59 = 3481.
        final int PRIME = 59;
        int result = 1;
        String $lat = this.getLat();
        result = result * PRIME + ($lat == null ? 0 : $lat.hashCode());
        String $lng = this.getLng();
        result = result * PRIME + ($lng == null ? 0 : $lng.hashCode());
        return result;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String toString() {
        return "BluetoothParks(lat=" + this.getLat() + ", lng=" + this.getLng() + ")";
    }

    public boolean canEqual(Object other) {
        return other instanceof BluetoothParks;
    }
}
