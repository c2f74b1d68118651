/*
 * Decides for the charge view whether the ride-charge info is shown and with which description,
 * and opens the wallet screen on request.
 */
package com.cytavel.bike.business.funds;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.userbundle.account.model.entity.FundsInfo;
import com.cytavel.userbundle.business.wallet.walletpay.WalletPayActivity;

public class FundsPresenter extends AbstractPresenter implements FundsContract {
    private ChargeView view;

    public FundsPresenter(Context context, ChargeView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void openWallet() {
        WalletPayActivity.openActivity(context);
    }

    @Override
    public void updateChargeInfo(FundsInfo info) {
        // Hidden for null info, a negative balance or a user not new by order; otherwise remaining
        // month-card days alone decide. Example: balance 0, new user, 3 days left shows
        // description 1, while the same with 0 days hides it.
        if (info == null || info.getAccountBalance() < 0 || !info.isNewUserByOrder()) {
            view.setBikeChargeInfoVisible(false);
            return;
        }
        if (info.getMonthCardRemainDays() > 0) {
            view.setBikeChargeInfoVisible(true);
            // Type 1 is the text for a ride-card holder.
            view.setBikeChargeDescription(1);
        } else {
            view.setBikeChargeInfoVisible(false);
        }
    }
}
