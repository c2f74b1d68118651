package com.cytavel.userbundle.funds.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

/**
 * The check of the user's account before a bike of a business type is taken.
 */
public interface FundsPresenter extends BasePresenter {

    /**
     * The account state that checkFunds reads. It keeps this reference until set again.
     */
    void setFundsInfo(FundsInfo fundsInfo);

    /**
     * True when the account lets the user go on; otherwise the user is told why not.
     */
    boolean checkFunds(int type);
}
