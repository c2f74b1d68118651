package com.cytavel.userbundle.business.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.command.model.entity.UserInfo;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.userbundle.account.FundsInfoManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

import java.util.UUID;

/**
 * Stand-in for the user bundle's sign-in screen (no sign-in service here): its button signs in
 * by storing a session with a new token and guid, which the server treats as a new user, and
 * closes the screen. As the user bundle does after a sign-in, it notes that the main page is
 * reached from sign-in ("is_from_login_to_main_page") and tells the user's mine info
 * ("com.cytavel.userbundle.mineinfo"): first use ("isFirstUse") for a user the server has as new
 * (newUserByOrder in the user's funds).
 */
public class LoginActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText(getIntent().getBooleanExtra("isFromTokenInValid", false) ? R.string.user_not_login : R.string.login_hint);
        layout.addView(hint);
        Button signIn = new Button(this);
        signIn.setText(R.string.login_sign_in);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = new UserInfo();
                userInfo.setToken(UUID.randomUUID().toString());
                userInfo.setGuid(UUID.randomUUID().toString());
                AccountManager.getInstance().setLoginInfo(userInfo);
                SPHandle.getInstance(LoginActivity.this).putBoolean("is_from_login_to_main_page", true);
                final Context app = getApplicationContext();
                FundsInfoManager.getInstance().loadFundsInfo(app, true, new FundsInfoManager.FundsCallback() {
                    @Override
                    public void onResult(FundsInfo fundsInfo) {
                        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.cytavel.userbundle.mineinfo")
                                .putExtra("isFirstUse", fundsInfo.isNewUserByOrder()));
                    }
                });
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(signIn);
        setContentView(layout);
    }
}
