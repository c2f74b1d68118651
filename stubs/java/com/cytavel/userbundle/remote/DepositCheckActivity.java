package com.cytavel.userbundle.remote;

import com.cytavel.userbundle.business.wallet.walletpay.WalletPayActivity;

/**
 * Stand-in for the user bundle's deposit check, which the ride creation opens when a ride is
 * refused for the deposit (301, 304; extra "bikeType"). No billing service is here: like the
 * wallet payment stand-in, it takes nothing and answers unpaid (RESULT_CANCELED).
 */
public class DepositCheckActivity extends WalletPayActivity {
}
