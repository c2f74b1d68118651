package com.cytavel.bundlelibrary.business.command;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.token.TokenInvalidCommand;
import com.cytavel.bundlelibrary.business.presenter.token.TokenInvalidCommandImpl;
import com.cytavel.bundlelibrary.util.ToastUtils;
import com.cytavel.userbundle.business.login.LoginActivity;

/**
 * An API answer for a presenter: nothing arrives once the presenter is destroyed. By default a
 * failure hides the loading view of the request's context and shows the message there, and an
 * invalid token ends the session and opens sign-in.
 */
public abstract class ApiCallback<T> implements LoginApiCallback<T> {
    private final BasePresenter presenter;
    /**
     * Set by MustLoginApiRequest.route when the request is built; null before that.
     */
    private Context context;

    public ApiCallback(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The context the request was built with; the request hands it over.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public boolean isDestroy() {
        return presenter.isDestroy();
    }

    @Override
    public void onFailed(int code, String msg) {
        // Hides the loading view before the toast, so the screen is usable again after a failure.
        hideContextLoading();
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onCanceled() {
        hideContextLoading();
    }

    @Override
    public void notLoginOrTokenInvalidError() {
        hideContextLoading();
        // Ends the session, then opens sign-in in the same context as the failed request.
        new TokenInvalidCommandImpl(context, new TokenInvalidCommand.Callback() {
            @Override
            public void navigateToLogin() {
                LoginActivity.start(context);
            }
        }).execute();
    }

    private void hideContextLoading() {
        // Only a context that is a LoadingView, such as a BaseActivity, has its indicator hidden;
        // any other is left as it is.
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }
    }
}
