package com.cytavel.orderlibrary.fault.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.orderlibrary.fault.model.data.FaultTypeList;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * The faults a user can report about an e-bike on a report screen (pageType).
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class EBikeFaultTypeRequest extends MustLoginApiRequest<FaultTypeList> {

    private int pageType;

    /**
     * E-bike faults; bike faults come from their own command.
     */
    public EBikeFaultTypeRequest() {
        super("user.evFault.faultTypes");
    }

    /**
     * The answer is the list of fault types of the screen.
     */
    @Override
    public Class<FaultTypeList> getDataClazz() {
        return FaultTypeList.class;
    }
}
