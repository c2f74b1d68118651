/*
 * Requests one park's details. The constructor fixes the API method name, and parkGuid selects the
 * park. getDataClazz tells the base request to parse the response into NormParkDetailInfo, and
 * Lombok's chained accessors make setters return the request.
 */
package com.cytavel.bike.business.normalpark.model.api;

import com.cytavel.bike.business.normalpark.model.entity.NormParkDetailInfo;
import com.cytavel.corebundle.net.model.api.ApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NormParkDetailRequest extends ApiRequest<NormParkDetailInfo> {

    private String parkGuid;

    public NormParkDetailRequest() {
        super("user.norm.parkInfo");
    }

    public Class<NormParkDetailInfo> getDataClazz() {
        return NormParkDetailInfo.class;
    }
}
