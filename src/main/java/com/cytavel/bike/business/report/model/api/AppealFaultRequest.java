/*
 * Carries the fields of a fault appeal: appeal text and type, bike number, photo, ride id,
 * position and fault text. The constructor hands the base request the method name
 * "user.fault.appeal", with Object as its data type. Each setter returns the request itself, so
 * calls can be chained while it is filled. equals, hashCode and toString cover every field here,
 * and equals and hashCode also take in the base class's own result.
 */
package com.cytavel.bike.business.report.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

public class AppealFaultRequest extends MustLoginApiRequest<Object> {

    private String appealDesc;
    private String appealType;
    private String bikeNo;
    private String photo;
    private String rideId;
    /**
     * 纬度
     */
    private double lat;

    /**
     * 经度
     */
    private double lng;
    private String faultDesc;


    public AppealFaultRequest() {
        super("user.fault.appeal");
    }


    public String getAppealDesc() {
        return appealDesc;
    }

    public String getAppealType() {
        return appealType;
    }

    public String getBikeNo() {
        return bikeNo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRideId() {
        return rideId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getFaultDesc() {
        return faultDesc;
    }

    /**
     * Returns this for chaining, e.g. new
     * AppealFaultRequest().setBikeNo(no).setRideId(id).setLat(lat).setLng(lng).
     */
    public AppealFaultRequest setAppealDesc(String appealDesc) {
        this.appealDesc = appealDesc;
        return this;
    }

    public AppealFaultRequest setAppealType(String appealType) {
        this.appealType = appealType;
        return this;
    }

    public AppealFaultRequest setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
        return this;
    }

    public AppealFaultRequest setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public AppealFaultRequest setRideId(String rideId) {
        this.rideId = rideId;
        return this;
    }

    public AppealFaultRequest setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public AppealFaultRequest setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public AppealFaultRequest setFaultDesc(String faultDesc) {
        this.faultDesc = faultDesc;
        return this;
    }

    /**
     * A subclass that overrides this can refuse equality with plain instances, so a.equals(b) and
     * b.equals(a) stay in step.
     */
    public boolean canEqual(Object other) {
        return other instanceof AppealFaultRequest;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AppealFaultRequest)) return false;
        final AppealFaultRequest other = (AppealFaultRequest) o;
        // Asks the other object, not this one, so a subclass on the right-hand side can reject the
        // match.
        if (!other.canEqual((Object) this)) return false;
        // State held by the base request must match too, not only the fields declared here.
        if (!super.equals(o)) return false;
        final Object this$appealDesc = this.getAppealDesc();
        final Object other$appealDesc = other.getAppealDesc();
        // Two nulls count as equal; null against a non-null value does not.
        if (this$appealDesc == null ? other$appealDesc != null : !this$appealDesc.equals(other$appealDesc))
            return false;
        final Object this$appealType = this.getAppealType();
        final Object other$appealType = other.getAppealType();
        if (this$appealType == null ? other$appealType != null : !this$appealType.equals(other$appealType))
            return false;
        final Object this$bikeNo = this.getBikeNo();
        final Object other$bikeNo = other.getBikeNo();
        if (this$bikeNo == null ? other$bikeNo != null : !this$bikeNo.equals(other$bikeNo))
            return false;
        final Object this$photo = this.getPhoto();
        final Object other$photo = other.getPhoto();
        if (this$photo == null ? other$photo != null : !this$photo.equals(other$photo))
            return false;
        final Object this$rideId = this.getRideId();
        final Object other$rideId = other.getRideId();
        if (this$rideId == null ? other$rideId != null : !this$rideId.equals(other$rideId))
            return false;
        // Double.compare is used rather than ==, so NaN matches NaN while 0.0 and -0.0 differ,
        // matching the bit-based hash below.
        if (Double.compare(this.getLat(), other.getLat()) != 0) return false;
        if (Double.compare(this.getLng(), other.getLng()) != 0) return false;
        final Object this$faultDesc = this.getFaultDesc();
        final Object other$faultDesc = other.getFaultDesc();
        if (this$faultDesc == null ? other$faultDesc != null : !this$faultDesc.equals(other$faultDesc))
            return false;
        return true;
    }

    public int hashCode() {
        // Each step does result = result * 59 + field hash, with null counted as 0. With every
        // string null and lat and lng at 0.0, all eight field steps add 0, so the result is (59 +
        // super hash) multiplied by 59 eight times, wrapping on int overflow.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + super.hashCode();
        final Object $appealDesc = this.getAppealDesc();
        result = result * PRIME + ($appealDesc == null ? 0 : $appealDesc.hashCode());
        final Object $appealType = this.getAppealType();
        result = result * PRIME + ($appealType == null ? 0 : $appealType.hashCode());
        final Object $bikeNo = this.getBikeNo();
        result = result * PRIME + ($bikeNo == null ? 0 : $bikeNo.hashCode());
        final Object $photo = this.getPhoto();
        result = result * PRIME + ($photo == null ? 0 : $photo.hashCode());
        final Object $rideId = this.getRideId();
        result = result * PRIME + ($rideId == null ? 0 : $rideId.hashCode());

        final long lat = Double.doubleToLongBits(this.getLat());
        // Folds the 64 bits of the double into an int by xoring its high and low halves, the same
        // value Double.hashCode gives.
        result = result * PRIME + (int) (lat ^ (lat >>> 32));
        final long lng = Double.doubleToLongBits(this.getLng());
        result = result * PRIME + (int) (lng ^ (lng >>> 32));
        final Object $faultDesc = this.getFaultDesc();
        result = result * PRIME + ($faultDesc == null ? 0 : $faultDesc.hashCode());
        return result;
    }

    public String toString() {
        // Fields that are null print as "null"; the base class's state is left out.
        return "AppealFaultRequest(appealDesc=" + this.getAppealDesc() + ", appealType=" + this.getAppealType() + ", bikeNo=" + this.getBikeNo() + ", photo=" + this.getPhoto() + ", rideId=" + this.getRideId() + ", lat=" + this.getLat() + ", lng=" + this.getLng() + ", faultDesc=" + this.getFaultDesc() + ")";
    }
}
