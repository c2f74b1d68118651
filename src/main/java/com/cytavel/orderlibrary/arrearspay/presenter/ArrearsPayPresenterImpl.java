/*
 * Shows the arrears prompt through the alert view and sends the user on to the wallet payment
 * screen from it. checkArrears first loads the account funds asynchronously and prompts only once
 * that result shows a negative balance.
 */
package com.cytavel.orderlibrary.arrearspay.presenter;

import android.content.Context;

import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.presenter.common.AlertMessageView;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.orderlibrary.riding.model.entity.LastOrder;
import com.cytavel.userbundle.account.FundsInfoManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;
import com.cytavel.userbundle.business.wallet.walletpay.WalletPayActivity;
import com.cytavel.userbundle.pay.presenter.PayPresenter;

public class ArrearsPayPresenterImpl extends AbstractPresenter implements ArrearsPayPresenter {
    private final AlertMessageView alertView;

    public ArrearsPayPresenterImpl(Context context, AlertMessageView alertView, PayPresenter.PayView payView) {
        super(context, payView);
        this.alertView = alertView;
    }

    @Override
    public void showArrears(LastOrder lastOrder) {
        // The first button opens the wallet payment screen; no listener is given for the cancel
        // button.
        alertView.showAlert(1, null, getString(R.string.panels_arrears_message), getString(R.string.panels_arrears_pay),
                getString(R.string.cancel), new AlertMessageView.OnFirstButtonClickListener() {
                    @Override
                    public void onClick() {
                        WalletPayActivity.openActivity(context);
                    }
                }, null);
    }

    @Override
    public void checkArrears() {
        FundsInfoManager.getInstance().loadFundsInfo(context, true, new FundsInfoManager.FundsCallback() {
            @Override
            public void onResult(FundsInfo fundsInfo) {
                // A missing funds result, or a balance of zero or more, shows nothing; e.g. a
                // balance of -0.5 prompts, 0 does not.
                if (fundsInfo != null && fundsInfo.getAccountBalance() < 0) {
                    showArrears(null);
                }
            }
        });
    }
}
