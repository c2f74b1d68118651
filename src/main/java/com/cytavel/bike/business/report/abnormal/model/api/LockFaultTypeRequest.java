/*
 * Describes the logged-in API call "user.fault.bikeFaultTypeList", whose response is read as a
 * LockFaultTypeList; the chained pageType setter lets a caller set the page type before building
 * the command, as the abnormal-report presenter does with 2.
 */
package com.cytavel.bike.business.report.abnormal.model.api;

import com.cytavel.bike.business.report.abnormal.model.entity.LockFaultTypeList;
import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 锁故障请求
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LockFaultTypeRequest extends MustLoginApiRequest<LockFaultTypeList> {

    private int pageType;

    public LockFaultTypeRequest() {
        super("user.fault.bikeFaultTypeList");
    }

    @Override
    public Class<LockFaultTypeList> getDataClazz() {
        return LockFaultTypeList.class;
    }
}
