package com.cytavel.userbundle.business.deposit.helper;

import android.content.Context;

import com.cytavel.userbundle.account.model.entity.FundsInfo;
import com.cytavel.userbundle.business.wallet.walletpay.WalletPayActivity;

/**
 * The deposit: whether the user rides without one, and paying it.
 */
public class DepositHelper {

    /**
     * Deposit-free by credit or by a bought card.
     */
    public static boolean isDepositExempt(FundsInfo fundsInfo) {
        // Only these two types count. 0 or any other value is not deposit-free.
        return fundsInfo.getInFreeDeptType() == FundsInfo.TYPE_FREEDEPOSIT_ZMXY
                || fundsInfo.getInFreeDeptType() == FundsInfo.TYPE_FREEDEPOSIT_BUYCARD;
    }

    /**
     * Opens the payment of the deposit.
     */
    public static void openDeposit(Context context, FundsInfo fundsInfo) {
        // The wallet's pay screen serves for the deposit as it does for a recharge.
        WalletPayActivity.openActivity(context);
    }
}
