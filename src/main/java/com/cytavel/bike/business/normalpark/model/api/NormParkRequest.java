/*
 * Requests the reward parks around a point in a city. The constructor fixes the API method name,
 * and getDataClazz names NormParkList as the class the response is parsed into.
 */
package com.cytavel.bike.business.normalpark.model.api;

import com.cytavel.bike.business.normalpark.model.entity.NormParkList;
import com.cytavel.corebundle.net.model.api.ApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NormParkRequest extends ApiRequest<NormParkList> {
    private String cityCode;
    private double lat;
    private double lng;
    /**
     * Unlike lat and lng, which are doubles, the radius is sent as a string.
     */
    private String radius;

    public NormParkRequest() {
        super("user.norm.rewardParks");
    }

    public Class<NormParkList> getDataClazz() {
        return NormParkList.class;
    }
}
