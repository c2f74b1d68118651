package com.cytavel.userbundle.utils;

import com.cytavel.userbundle.account.model.entity.FundsInfo;

/**
 * Rules read from the user's funds.
 */
public class FundsInfoUtils {

    /**
     * The business tabs are hidden from a user whose account is held for a report (status -3 or
     * -4): such a user may not take a bike of either business.
     */
    public static boolean shouldHideTabGroup(FundsInfo fundsInfo) {
        // Null funds show the tabs. These are the same statuses that FundsPresenterImpl blocks.
        return fundsInfo != null && (fundsInfo.getAccountStatus() == -3 || fundsInfo.getAccountStatus() == -4);
    }
}
