/*
 * Asks for the list of illegal-parking report types for an area, under the method name
 * "user.fault.reportIllegalParkTypes". The response data type is IllegalTypesListResult. Chained
 * setters fill the ad code, city code and token. equals and hashCode cover these three fields plus
 * the base class's own result.
 */
package com.cytavel.bike.business.report.model.api;

import com.cytavel.bike.business.report.model.entity.IllegalTypesListResult;
import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

public class ReportIllegalParkTypesRequest extends MustLoginApiRequest<IllegalTypesListResult> {

    private String adCode;
    private String cityCode;

    private String token;

    public ReportIllegalParkTypesRequest() {
        super("user.fault.reportIllegalParkTypes");
    }

    /**
     * Returns the data class at run time, since the generic type argument of the base request is
     * erased and cannot be read from it.
     */
    @Override
    public Class<IllegalTypesListResult> getDataClazz() {
        return IllegalTypesListResult.class;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getToken() {
        return token;
    }

    public ReportIllegalParkTypesRequest setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public ReportIllegalParkTypesRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    /**
     * Returns this, so the three setters can be chained on the new request.
     */
    public ReportIllegalParkTypesRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Lets a subclass that overrides this refuse equality with plain instances, keeping equals
     * symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof ReportIllegalParkTypesRequest;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReportIllegalParkTypesRequest)) return false;
        final ReportIllegalParkTypesRequest other = (ReportIllegalParkTypesRequest) o;
        if (!other.canEqual((Object) this)) return false;
        // Besides the three fields here, state held by the base request must also match.
        if (!super.equals(o)) return false;
        final Object this$adCode = this.getAdCode();
        final Object other$adCode = other.getAdCode();
        if (this$adCode == null ? other$adCode != null : !this$adCode.equals(other$adCode))
            return false;
        final Object this$cityCode = this.getCityCode();
        final Object other$cityCode = other.getCityCode();
        if (this$cityCode == null ? other$cityCode != null : !this$cityCode.equals(other$cityCode))
            return false;
        final Object this$token = this.getToken();
        final Object other$token = other.getToken();
        if (this$token == null ? other$token != null : !this$token.equals(other$token))
            return false;
        return true;
    }

    public int hashCode() {
        // result = result * 59 + each hash, with null as 0; if all three fields are null, the
        // result is (59 + super hash) * 59 * 59 * 59, wrapping on overflow.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + super.hashCode();
        final Object $adCode = this.getAdCode();
        result = result * PRIME + ($adCode == null ? 0 : $adCode.hashCode());
        final Object $cityCode = this.getCityCode();
        result = result * PRIME + ($cityCode == null ? 0 : $cityCode.hashCode());
        final Object $token = this.getToken();
        result = result * PRIME + ($token == null ? 0 : $token.hashCode());
        return result;
    }

    public String toString() {
        return "ReportIllegalParkTypesRequest(adCode=" + this.getAdCode() + ", cityCode=" + this.getCityCode() + ", token=" + this.getToken() + ")";
    }
}
