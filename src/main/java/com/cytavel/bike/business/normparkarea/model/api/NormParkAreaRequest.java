/*
 * Request for the "user.forbiddenArea.nearby" command, carrying a map position plus city and area
 * codes; the response data is read into NormParkAreaInfo.
 */
package com.cytavel.bike.business.normparkarea.model.api;

import com.cytavel.bike.business.normparkarea.model.entity.NormParkAreaInfo;
import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Chained accessors make each setter return this, so callers can set all four fields in one
 * expression.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NormParkAreaRequest extends MustLoginApiRequest<NormParkAreaInfo> {

    private double lat;
    private double lng;
    private String cityCode;
    private String adCode;

    public NormParkAreaRequest() {
        super("user.forbiddenArea.nearby");
    }

    @Override
    public Class<NormParkAreaInfo> getDataClazz() {
        return NormParkAreaInfo.class;
    }
}
