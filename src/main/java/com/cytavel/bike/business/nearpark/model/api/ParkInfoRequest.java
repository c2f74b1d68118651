/*
 * Describes the single-spot detail query sent under the user.ride.parkDetail API name, carrying
 * only the spot GUID; Lombok generates the chained setParkingGuid used by ParkPresenter.
 */
package com.cytavel.bike.business.nearpark.model.api;

import com.cytavel.bike.business.nearpark.model.entity.NearParkInfo;
import com.cytavel.corebundle.net.model.api.ApiRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@ToString
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class ParkInfoRequest extends ApiRequest<NearParkInfo> {
    private String parkingGuid;

    public ParkInfoRequest() {
        super("user.ride.parkDetail");
    }

    /**
     * The response data is read as one NearParkInfo, the same type the nearby list holds.
     */
    public Class<NearParkInfo> getDataClazz() {
        return NearParkInfo.class;
    }
}
