/*
 * Describes the logged-in API call that fetches the full detail of one ride. The fixed command
 * name goes to the superclass constructor, and the fields carry the ride's order id, creation time
 * and two location codes. getDataClazz names RideTotalDetail as the expected response type.
 * Setters return this so they can be chained, as RideSharePresenter does before it builds and
 * executes the command. Unknown JSON properties are ignored when an instance is read.
 */
package com.cytavel.bike.business.rideshare.model.api;

import com.cytavel.bike.business.rideshare.model.entity.RideTotalDetail;
import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BikeRideTotalDetailRequest extends MustLoginApiRequest<RideTotalDetail> {
    private String orderGuid;
    private String token;
    private String cityCode;
    /**
     * Primitive, so it is 0 until set and equals compares it by value rather than by reference.
     */
    private long createTime;

    private String adCode;

    public BikeRideTotalDetailRequest() {
        // Every instance is built with this same command name; callers cannot choose another one
        // through this class.
        super("user.ride.detail");
    }

    public String getOrderGuid() {
        return orderGuid;
    }

    public BikeRideTotalDetailRequest setOrderGuid(String orderGuid) {
        this.orderGuid = orderGuid;
        return this;
    }

    public String getToken() {
        return token;
    }

    /**
     * Narrows the return type so chained calls keep this class. The value goes into this class's
     * own field, and the superclass setter is not called.
     */
    @Override
    public BikeRideTotalDetailRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public BikeRideTotalDetailRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getAdCode() {
        return adCode;
    }

    public BikeRideTotalDetailRequest setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public BikeRideTotalDetailRequest setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    /**
     * Matches the generic parameter, so the response data is requested as a RideTotalDetail.
     */
    public Class<RideTotalDetail> getDataClazz() {
        return RideTotalDetail.class;
    }

    /**
     * Returns false unless other.canEqual(this) holds, so a subclass that overrides canEqual never
     * equals a plain instance. It then requires super.equals before comparing the five fields,
     * where a null field matches only null.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BikeRideTotalDetailRequest)) return false;
        BikeRideTotalDetailRequest other = (BikeRideTotalDetailRequest) o;
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        Object this$orderGuid = getOrderGuid(), other$orderGuid = other.getOrderGuid();
        if (this$orderGuid == null ? other$orderGuid != null : !this$orderGuid.equals(other$orderGuid))
            return false;
        Object this$token = getToken(), other$token = other.getToken();
        if (this$token == null ? other$token != null : !this$token.equals(other$token))
            return false;
        Object this$cityCode = getCityCode(), other$cityCode = other.getCityCode();
        if (this$cityCode == null ? other$cityCode != null : !this$cityCode.equals(other$cityCode))
            return false;
        if (getCreateTime() != other.getCreateTime()) return false;
        Object this$adCode = getAdCode(), other$adCode = other.getAdCode();
        return this$adCode == null ? other$adCode == null : this$adCode.equals(other$adCode);
    }

    public boolean canEqual(Object other) {
        return other instanceof BikeRideTotalDetailRequest;
    }

    /**
     * Mixes in each field with multiplier 59, counting null as 0. The long creation time is folded
     * to an int by XORing its high and low 32 bits: 2^32+5 gives 1 XOR (2^32+5), which truncates
     * to 4.
     */
    public int hashCode() {
        int PRIME = 59;
        // Starts from the superclass hash plus 59, which keeps hashing consistent with the
        // super.equals check in equals.
        int result = super.hashCode() + PRIME;
        Object $orderGuid = getOrderGuid();
        result = result * PRIME + ($orderGuid == null ? 0 : $orderGuid.hashCode());
        Object $token = getToken();
        result = result * PRIME + ($token == null ? 0 : $token.hashCode());
        Object $cityCode = getCityCode();
        result = result * PRIME + ($cityCode == null ? 0 : $cityCode.hashCode());
        long $createTime = getCreateTime();
        result = result * PRIME + (int) ($createTime >>> 32 ^ $createTime);
        Object $adCode = getAdCode();
        return result * PRIME + ($adCode == null ? 0 : $adCode.hashCode());
    }

    /**
     * Prints the five fields declared here with their current values; inherited state is left out.
     */
    public String toString() {
        return "BikeRideTotalDetailRequest(orderGuid=" + getOrderGuid() + ", token=" + getToken() + ", cityCode=" + getCityCode() + ", createTime=" + getCreateTime() + ", adCode=" + getAdCode() + ")";
    }
}
