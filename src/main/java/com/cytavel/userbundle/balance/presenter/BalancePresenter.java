/*
 * Screens pass the funds answer they hold into recharge, and the implementation decides where the
 * user pays.
 */
package com.cytavel.userbundle.balance.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

/**
 * The user's balance: recharging it.
 */
public interface BalancePresenter extends BasePresenter {

    void recharge(FundsInfo fundsInfo);
}
