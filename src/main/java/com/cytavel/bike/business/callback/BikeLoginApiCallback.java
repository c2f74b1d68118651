/*
 * Login-aware network callback: failures and cancels hide the loading indicator when the context
 * is a LoadingView, and failures toast the message. When the request reports a missing login or
 * invalid token, it shows an error on an ErrorMessageView context and runs a token-invalid command
 * with itself as that command's callback; navigateToLogin, part of that callback interface, opens
 * the login screen.
 */
package com.cytavel.bike.business.callback;

import android.content.Context;
import android.content.Intent;

import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.command.LoginApiCallback;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.token.TokenInvalidCommand;
import com.cytavel.bundlelibrary.business.presenter.token.TokenInvalidCommandImpl;
import com.cytavel.bundlelibrary.util.ToastUtils;
import com.cytavel.userbundle.business.login.LoginActivity;

public abstract class BikeLoginApiCallback<Result> implements LoginApiCallback<Result>, TokenInvalidCommand.Callback {
    private Context context;

    public BikeLoginApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public boolean isDestroy() {
        return false;
    }

    @Override
    public void notLoginOrTokenInvalidError() {
        if (context instanceof ErrorMessageView) {
            ((ErrorMessageView) context).showError(context.getString(R.string.user_not_login));
        }
        TokenInvalidCommandImpl command = new TokenInvalidCommandImpl(context, this);
        command.execute();
    }

    @Override
    public void navigateToLogin() {
        // Loading is hidden before leaving, so the indicator does not stay up behind the login
        // screen.
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }

        Intent intent = new Intent(context, LoginActivity.class);
        // LoginActivity can read this boolean extra to tell this entry path apart from others.
        intent.putExtra("isFromTokenInValid", true);
        context.startActivity(intent);
    }

    @Override
    public void onFailed(int resultCode, String msg) {
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }

        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onCanceled() {
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }
    }
}
