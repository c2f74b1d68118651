/*
 * Describes a request, which needs a logged-in user, for a city's service area. It carries a city
 * code and ad code, and names ServiceAreaInfo as the type its response is read into.
 */
package com.cytavel.bike.business.servicearea.model.api;

import com.cytavel.bike.business.servicearea.model.entity.ServiceAreaInfo;
import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class ServiceAreaRequest extends MustLoginApiRequest<ServiceAreaInfo> {

    private String cityCode;

    private String adCode;

    public ServiceAreaRequest() {
        // Hands the fixed API method name to the base request, so every instance calls the same
        // endpoint.
        super("city.serviceArea.userCityServiceArea");
    }

    public Class<ServiceAreaInfo> getDataClazz() {
        return ServiceAreaInfo.class;
    }
}
