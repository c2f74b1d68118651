package com.cytavel.userbundle.business.wallet.walletpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cytavel.bike.R;

/**
 * Stand-in for the user bundle's wallet payment screen (no billing service here): it takes no
 * payment and answers unpaid (RESULT_CANCELED). It is also the wallet's discount page, which its
 * URL (WalletPayDiscountScheme, cytavel://bike/wallet_pay_discount) opens.
 */
public class WalletPayActivity extends Activity {
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, WalletPayActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.panels_wallet_unpaid);
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
