package com.cytavel.userbundle.business.scancode;

import android.content.Context;
import android.content.Intent;

import com.cytavel.userbundle.account.model.entity.FundsInfo;
import com.cytavel.userbundle.business.autonym.result.AutonymResultActivity;
import com.cytavel.userbundle.business.autonym.system.AutonymFastActivity;
import com.cytavel.userbundle.business.deposit.helper.DepositHelper;
import com.cytavel.userbundle.business.wallet.walletpay.WalletPayActivity;

/**
 * The checks on one funds answer: account status -1 is a deposit not paid (unless deposit-free
 * days remain) and -2 a deposit refunded (unless the user is deposit-free); a negative balance is
 * arrears; a zero balance without a month card needs a recharge, except for a new user's first
 * ride; a deposit-free user who is not certified, and account statuses 1 to 3, need the identity
 * check.
 */
public class ScanCodeCheckerImpl implements ScanCodeChecker {
    private final Context context;
    private final FundsInfo fundsInfo;

    public ScanCodeCheckerImpl(Context context, FundsInfo fundsInfo) {
        this.context = context;
        this.fundsInfo = fundsInfo;
    }

    @Override
    public boolean checkDeposit() {
        int status = fundsInfo.getAccountStatus();
        // Status -1 with 0 or fewer deposit-free days left, or -2 without a deposit-free type,
        // needs the deposit.
        if ((status == -1 && fundsInfo.getSurplusFreeDepDay() <= 0)
                || (status == -2 && !DepositHelper.isDepositExempt(fundsInfo))) {
            DepositHelper.openDeposit(context, fundsInfo);
            return true;
        }
        return false;
    }

    @Override
    public boolean checkArrears() {
        // Strictly below zero. A zero balance is left to checkBalance.
        if (fundsInfo.getAccountBalance() < 0) {
            WalletPayActivity.openActivity(context);
            return true;
        }
        return false;
    }

    @Override
    public boolean checkBalance() {
        // A zero balance counts here. A month card with days left, or a new user's first ride,
        // lets it pass. Example: balance 0, card 0 days, not new: recharge.
        if (fundsInfo.getAccountBalance() <= 0 && fundsInfo.getMonthCardRemainDays() <= 0
                && !fundsInfo.isNewUserByOrder()) {
            WalletPayActivity.openActivity(context);
            return true;
        }
        return false;
    }

    @Override
    public boolean checkCredit() {
        int status = fundsInfo.getAccountStatus();
        // Status -1 is read here too. With certStatus other than 1, the identity check opens
        // whatever checkDeposit decided.
        if (status == 1 || (status == -1 && fundsInfo.getCertStatus() != 1)) {
            AutonymFastActivity.start(context);
            return true;
        }
        if (status == 2 || status == 3) {
            Intent intent = new Intent(context, AutonymResultActivity.class);
            // The result screen gets the status itself, 2 or 3, to tell which result it shows.
            intent.putExtra("autonymResult", status);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
