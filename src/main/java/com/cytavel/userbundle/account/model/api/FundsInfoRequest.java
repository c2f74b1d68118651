package com.cytavel.userbundle.account.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

/**
 * Asks for the signed-in user's funds: deposit, balance, month card and account status.
 */
public class FundsInfoRequest extends MustLoginApiRequest<FundsInfo> {

    public FundsInfoRequest() {
        super("user.account.fundsInfo");
    }

    @Override
    public Class<FundsInfo> getDataClazz() {
        return FundsInfo.class;
    }
}
