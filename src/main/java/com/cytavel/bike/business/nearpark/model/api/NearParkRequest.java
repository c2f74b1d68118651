/*
 * Describes the nearby-parking query sent under the user.ride.parkAddr API name; Lombok generates
 * chained setters for the point and region codes, letting ParkMarkerPresenter build it in one
 * expression.
 */
package com.cytavel.bike.business.nearpark.model.api;

import com.cytavel.bike.business.nearpark.model.entity.BikeParkList;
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
public class NearParkRequest extends ApiRequest<BikeParkList> {
    private double lng;
    private double lat;
    private String cityCode;
    private String adCode;

    public NearParkRequest() {
        super("user.ride.parkAddr");
    }

    /**
     * Tells the base request which class the response data is read into.
     */
    public Class<BikeParkList> getDataClazz() {
        return BikeParkList.class;
    }
}
