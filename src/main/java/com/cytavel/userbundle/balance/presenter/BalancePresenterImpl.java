/*
 * Balance presenter whose view is a payment view. Its recharge opens the wallet payment screen
 * from the presenter's context and does not read the funds answer it is given.
 */
package com.cytavel.userbundle.balance.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.userbundle.account.model.entity.FundsInfo;
import com.cytavel.userbundle.business.wallet.walletpay.WalletPayActivity;
import com.cytavel.userbundle.pay.presenter.PayPresenter;

public class BalancePresenterImpl extends AbstractPresenter implements BalancePresenter {

    public BalancePresenterImpl(Context context, PayPresenter.PayView view) {
        super(context, view);
    }

    /**
     * Opens the wallet to pay in.
     */
    @Override
    public void recharge(FundsInfo fundsInfo) {
        WalletPayActivity.openActivity(context);
    }
}
