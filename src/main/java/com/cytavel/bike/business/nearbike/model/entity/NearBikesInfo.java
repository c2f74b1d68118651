/*
 * Holds one entry of a NearBikeList as a mutable bean that Jackson fills through the public
 * no-argument constructor and setters, skipping unknown JSON properties. Position is kept as two
 * BigDecimal values, bikeType and bikeCount as ints, images as a list, and the remaining eight
 * fields as strings, all stored as given without checks. equals and hashCode walk all thirteen
 * instance fields in one fixed order, so entries equal by equals always hash alike, and toString
 * prints them in that same order.
 */
package com.cytavel.bike.business.nearbike.model.entity;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class NearBikesInfo {

    /**
     * Distinct int codes 0 through 3; an unset bikeType is 0, the same value as TYPE_BIKE_DEFAULT.
     */
    public final static int TYPE_BIKE_DEFAULT = 0;
    public final static int TYPE_BIKE_REDPACKET = 1;
    public final static int TYPE_BIKE_MOPED = 2;
    public final static int TYPE_EV_BIKE_DETAIL = 3;

    private String        bikeNo;
    /**
     * BigDecimal equality includes scale, so a lat of 1.0 and one of 1.00 make two entries unequal
     * even though the numbers match.
     */
    private BigDecimal    lat;
    private BigDecimal    lng;
    private String        price;
    private String        time;
    private String        iconType;
    private int           bikeType;
    /**
     * Null until set; the list held here is the same object the setter received and the getter
     * returns.
     */
    private ArrayList<String> images;
    /**
     * Defaults to 0 when the JSON carries no value for it.
     */
    private int           bikeCount;
    private String        thumbnail;
    private String        parkGuid;
    private String        parkName;
    private String        coverageRange;

    /**
     * Jackson needs this public no-argument constructor to create instances before calling
     * setters; ints start at 0 and every reference at null.
     */
    public NearBikesInfo() {
    }

    public String getBikeNo() {
        return this.bikeNo;
    }

    public BigDecimal getLat() {
        return this.lat;
    }

    public BigDecimal getLng() {
        return this.lng;
    }

    public String getPrice() {
        return this.price;
    }

    public String getTime() {
        return this.time;
    }

    public String getIconType() {
        return this.iconType;
    }

    public int getBikeType() {
        return this.bikeType;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing items changes this entry, its
     * equality and its hash.
     */
    public ArrayList<String> getImages() {
        return this.images;
    }

    public int getBikeCount() {
        return this.bikeCount;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getParkGuid() {
        return this.parkGuid;
    }

    public String getParkName() {
        return this.parkName;
    }

    public String getCoverageRange() {
        return this.coverageRange;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public void setLat(BigDecimal lat) {
        this.lat = lat;
    }

    public void setLng(BigDecimal lng) {
        this.lng = lng;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setBikeType(int bikeType) {
        this.bikeType = bikeType;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setBikeCount(int bikeCount) {
        this.bikeCount = bikeCount;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setParkGuid(String parkGuid) {
        this.parkGuid = parkGuid;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public void setCoverageRange(String coverageRange) {
        this.coverageRange = coverageRange;
    }

    /**
     * True only when the other object is a NearBikesInfo, accepts this through canEqual, and
     * matches on every field; unlike NearBikesRequest, no superclass state is compared.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof NearBikesInfo)) {
            return false;
        } else {
            NearBikesInfo other = (NearBikesInfo) o;
            // Calling canEqual on the other object keeps equals symmetric should a subclass narrow
            // canEqual.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$bikeNo = this.getBikeNo();
                Object other$bikeNo = other.getBikeNo();
                if (this$bikeNo == null) {
                    if (other$bikeNo != null) {
                        return false;
                    }
                } else if (!this$bikeNo.equals(other$bikeNo)) {
                    return false;
                }

                // Uses BigDecimal.equals, so 30.5 and 30.50 compare as different; use compareTo
                // beforehand if scale should be ignored.
                Object this$lat = this.getLat();
                Object other$lat = other.getLat();
                if (this$lat == null) {
                    if (other$lat != null) {
                        return false;
                    }
                } else if (!this$lat.equals(other$lat)) {
                    return false;
                }

                Object this$lng = this.getLng();
                Object other$lng = other.getLng();
                if (this$lng == null) {
                    if (other$lng != null) {
                        return false;
                    }
                } else if (!this$lng.equals(other$lng)) {
                    return false;
                }

                Object this$price = this.getPrice();
                Object other$price = other.getPrice();
                if (this$price == null) {
                    if (other$price != null) {
                        return false;
                    }
                } else if (!this$price.equals(other$price)) {
                    return false;
                }

                Object this$time = this.getTime();
                Object other$time = other.getTime();
                if (this$time == null) {
                    if (other$time != null) {
                        return false;
                    }
                } else if (!this$time.equals(other$time)) {
                    return false;
                }

                Object this$iconType = this.getIconType();
                Object other$iconType = other.getIconType();
                if (this$iconType == null) {
                    if (other$iconType != null) {
                        return false;
                    }
                } else if (!this$iconType.equals(other$iconType)) {
                    return false;
                }

                // Ints are compared directly, and the first mismatch returns false without
                // checking later fields.
                if (this.getBikeType() != other.getBikeType()) {
                    return false;
                } else {
                    // ArrayList.equals compares element by element in order, so ["a","b"] and
                    // ["b","a"] are unequal, while two null lists are equal.
                    Object this$images = this.getImages();
                    Object other$images = other.getImages();
                    if (this$images == null) {
                        if (other$images != null) {
                            return false;
                        }
                    } else if (!this$images.equals(other$images)) {
                        return false;
                    }

                    if (this.getBikeCount() != other.getBikeCount()) {
                        return false;
                    } else {
                        Object this$thumbnail = this.getThumbnail();
                        Object other$thumbnail = other.getThumbnail();
                        if (this$thumbnail == null) {
                            if (other$thumbnail != null) {
                                return false;
                            }
                        } else if (!this$thumbnail.equals(other$thumbnail)) {
                            return false;
                        }

                        Object this$parkGuid = this.getParkGuid();
                        Object other$parkGuid = other.getParkGuid();
                        if (this$parkGuid == null) {
                            if (other$parkGuid != null) {
                                return false;
                            }
                        } else if (!this$parkGuid.equals(other$parkGuid)) {
                            return false;
                        }

                        Object this$parkName = this.getParkName();
                        Object other$parkName = other.getParkName();
                        if (this$parkName == null) {
                            if (other$parkName != null) {
                                return false;
                            }
                        } else if (!this$parkName.equals(other$parkName)) {
                            return false;
                        }

                        Object this$coverageRange = this.getCoverageRange();
                        Object other$coverageRange = other.getCoverageRange();
                        if (this$coverageRange == null) {
                            if (other$coverageRange != null) {
                                return false;
                            }
                        } else if (!this$coverageRange.equals(other$coverageRange)) {
                            return false;
                        }

                        return true;
                    }
                }
            }
        }
    }

    public boolean canEqual(final Object other) {
        return other instanceof NearBikesInfo;
    }

    /**
     * Starts at 1 and, for each field in equals order, multiplies by 59 and adds the field's hash,
     * with null adding 0; e.g. null bikeNo gives 1*59+0 = 59, then null lat gives 59*59 = 3481;
     * overflow wraps silently.
     */
    public int hashCode() {
        int result = 1;
        Object $bikeNo = this.getBikeNo();
        result = result * 59 + ($bikeNo == null ? 0 : $bikeNo.hashCode());
        Object $lat = this.getLat();
        // BigDecimal.hashCode also depends on scale, so it agrees with the scale-sensitive equals
        // above.
        result = result * 59 + ($lat == null ? 0 : $lat.hashCode());
        Object $lng = this.getLng();
        result = result * 59 + ($lng == null ? 0 : $lng.hashCode());
        Object $price = this.getPrice();
        result = result * 59 + ($price == null ? 0 : $price.hashCode());
        Object $time = this.getTime();
        result = result * 59 + ($time == null ? 0 : $time.hashCode());
        Object $iconType = this.getIconType();
        result = result * 59 + ($iconType == null ? 0 : $iconType.hashCode());
        result = result * 59 + this.getBikeType();
        Object $images = this.getImages();
        // The list's hash is computed from its current elements, so editing the list after storing
        // this entry in a HashSet or HashMap key leaves it in the wrong bucket.
        result = result * 59 + ($images == null ? 0 : $images.hashCode());
        result = result * 59 + this.getBikeCount();
        Object $thumbnail = this.getThumbnail();
        result = result * 59 + ($thumbnail == null ? 0 : $thumbnail.hashCode());
        Object $parkGuid = this.getParkGuid();
        result = result * 59 + ($parkGuid == null ? 0 : $parkGuid.hashCode());
        Object $parkName = this.getParkName();
        result = result * 59 + ($parkName == null ? 0 : $parkName.hashCode());
        Object $coverageRange = this.getCoverageRange();
        result = result * 59 + ($coverageRange == null ? 0 : $coverageRange.hashCode());
        return result;
    }

    /**
     * Lists every field in declaration order, with nulls printed as "null"; the split literal for
     * coverageRange still joins to "coverageRange=".
     */
    public String toString() {
        return "NearBikesInfo(bikeNo=" + this.getBikeNo() + ", lat=" + this.getLat() + ", lng=" + this.getLng() + ", price=" + this.getPrice() + ", time=" + this.getTime() + ", iconType=" + this.getIconType() + ", bikeType=" + this
                .getBikeType() + ", images=" + this.getImages() + ", bikeCount=" + this.getBikeCount() + ", thumbnail=" + this.getThumbnail() + ", parkGuid=" + this.getParkGuid() + ", parkName=" + this.getParkName() + ", coverageRange" +
                "=" + this.getCoverageRange() + ")";
    }
}
