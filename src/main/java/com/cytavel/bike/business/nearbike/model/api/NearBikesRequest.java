/*
 * Holds the parameters of one request whose response data is typed as a NearBikeList. A caller
 * builds it with the no-argument constructor, chains setters (each stores its argument unchecked
 * and returns this), and passes it on as an ApiRequest. The constructor gives the superclass a
 * fixed string and sets bikeTabType to 1; the other doubles stay 0.0 and the strings null until
 * set. equals and hashCode cover the superclass state plus all eight fields, in the same order, so
 * equal requests hash alike.
 */
package com.cytavel.bike.business.nearbike.model.api;

import com.cytavel.bike.business.nearbike.model.entity.NearBikeList;
import com.cytavel.corebundle.net.model.api.ApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * When Jackson 1.x reads this type from JSON, properties with no matching field or setter are
 * skipped instead of raising an error.
 */
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class NearBikesRequest extends ApiRequest<NearBikeList> {
    private String token;
    /**
     * lng and lat are stored, compared and hashed separately from currentLat and currentLng;
     * nothing here ties the two pairs together.
     */
    private double lng;
    private double lat;
    /**
     * Starts at 1 rather than Java's default 0, so a request built without setBikeTabType still
     * carries 1.
     */
    private int    bikeTabType;
    private String cityCode;
    private double currentLat;
    private double currentLng;
    /**
     * 区域code
     */
    private String adCode;

    /**
     * Setting bikeTabType after super(...) means only an explicit setBikeTabType call changes it.
     */
    public NearBikesRequest() {
        super("user.ride.nearBikes");
        bikeTabType = 1;
    }

    /**
     * Hands back the Class that matches the generic argument, since erasure hides NearBikeList at
     * runtime; change both together if the response type changes.
     */
    public Class<NearBikeList> getDataClazz() {
        return NearBikeList.class;
    }

    /**
     * Chaining works because each setter returns this, e.g. new
     * NearBikesRequest().setToken(t).setLat(a).setLng(b) yields one instance with three fields
     * set.
     */
    public NearBikesRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public NearBikesRequest setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public NearBikesRequest setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public NearBikesRequest setBikeTabType(int bikeTabType) {
        this.bikeTabType = bikeTabType;
        return this;
    }

    public NearBikesRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public NearBikesRequest setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
        return this;
    }

    public NearBikesRequest setCurrentLng(double currentLng) {
        this.currentLng = currentLng;
        return this;
    }

    public NearBikesRequest setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    /**
     * True only when the other object is a NearBikesRequest, accepts this through canEqual, passes
     * super.equals, and matches every field; two null strings count as equal.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof NearBikesRequest)) {
            return false;
        } else {
            NearBikesRequest other = (NearBikesRequest) o;
            // Asking the other side's canEqual keeps equals symmetric if a subclass narrows
            // canEqual.
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                Object this$token = this.getToken();
                Object other$token = other.getToken();
                if (this$token == null) {
                    if (other$token != null) {
                        return false;
                    }
                } else if (!this$token.equals(other$token)) {
                    return false;
                }

                // Double.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from
                // -0.0, which matches the bit-based hashing below.
                if (Double.compare(this.getLng(), other.getLng()) != 0) {
                    return false;
                } else if (Double.compare(this.getLat(), other.getLat()) != 0) {
                    return false;
                } else if (this.getBikeTabType() != other.getBikeTabType()) {
                    return false;
                } else {
                    Object this$cityCode = this.getCityCode();
                    Object other$cityCode = other.getCityCode();
                    if (this$cityCode == null) {
                        if (other$cityCode != null) {
                            return false;
                        }
                    } else if (!this$cityCode.equals(other$cityCode)) {
                        return false;
                    }

                    if (Double.compare(this.getCurrentLat(), other.getCurrentLat()) != 0) {
                        return false;
                    } else if (Double.compare(this.getCurrentLng(), other.getCurrentLng()) != 0) {
                        return false;
                    } else {
                        Object this$adCode = this.getAdCode();
                        Object other$adCode = other.getAdCode();
                        if (this$adCode == null) {
                            if (other$adCode != null) {
                                return false;
                            }
                        } else if (!this$adCode.equals(other$adCode)) {
                            return false;
                        }

                        return true;
                    }
                }
            }
        }
    }

    public boolean canEqual(final Object other) {
        return other instanceof NearBikesRequest;
    }

    /**
     * Begins at 59 + super.hashCode(), then for each field multiplies by 59 and adds that field's
     * hash, with null strings adding 0; int overflow wraps silently.
     */
    public int hashCode() {
        int result = 59 + super.hashCode();
        Object $token = this.getToken();
        result = result * 59 + ($token == null ? 0 : $token.hashCode());
        long $lng = Double.doubleToLongBits(this.getLng());
        // Folds the 64 bits into 32 by XOR of the high and low halves, e.g. 2.0 has bits
        // 0x4000000000000000, which folds to 0x40000000.
        result = result * 59 + (int) ($lng ^ $lng >>> 32);
        long $lat = Double.doubleToLongBits(this.getLat());
        result = result * 59 + (int) ($lat ^ $lat >>> 32);
        // The raw int is added, so the default 1 contributes 1 at this step.
        result = result * 59 + this.getBikeTabType();
        Object $cityCode = this.getCityCode();
        result = result * 59 + ($cityCode == null ? 0 : $cityCode.hashCode());
        long $currentLat = Double.doubleToLongBits(this.getCurrentLat());
        result = result * 59 + (int) ($currentLat ^ $currentLat >>> 32);
        long $currentLng = Double.doubleToLongBits(this.getCurrentLng());
        result = result * 59 + (int) ($currentLng ^ $currentLng >>> 32);
        Object $adCode = this.getAdCode();
        result = result * 59 + ($adCode == null ? 0 : $adCode.hashCode());
        return result;
    }

    public String getToken() {
        return this.token;
    }

    public double getLng() {
        return this.lng;
    }

    public double getLat() {
        return this.lat;
    }

    public int getBikeTabType() {
        return this.bikeTabType;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public double getCurrentLat() {
        return this.currentLat;
    }

    public double getCurrentLng() {
        return this.currentLng;
    }

    public String getAdCode() {
        return this.adCode;
    }

    /**
     * Prints only this class's fields in declaration order, with null strings shown as "null";
     * superclass state does not appear.
     */
    public String toString() {
        return "NearBikesRequest(token=" + this.getToken() + ", lng=" + this.getLng() + ", lat=" + this.getLat() + ", bikeTabType=" + this.getBikeTabType() + ", cityCode=" + this.getCityCode() + ", currentLat=" + this.getCurrentLat() + ", currentLng=" + this.getCurrentLng() + ", adCode=" + this.getAdCode() + ")";
    }
}
