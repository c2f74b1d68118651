/*
 * A single shared instance keeps one funds answer together with the token it was loaded under.
 * Each load compares the current token with the kept one and, if they match, answers from the kept
 * copy. Otherwise it sends a FundsInfoRequest, and on success that request's callback refreshes
 * both fields before passing the data on.
 */
package com.cytavel.userbundle.account;

import android.app.Activity;
import android.content.Context;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.userbundle.account.model.api.FundsInfoRequest;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

/**
 * Loads the signed-in user's funds from the server. The last answer is kept for its session and
 * given again unless the caller forces a new load. The answer is not delivered once the caller's
 * activity is destroyed.
 */
public class FundsInfoManager {
    private static final FundsInfoManager INSTANCE = new FundsInfoManager();

    /**
     * This is the last successful answer. It is handed out only when fundsToken equals the current
     * token, so a copy from another sign-in is not given out.
     */
    private FundsInfo fundsInfo;
    private String fundsToken;

    public static FundsInfoManager getInstance() {
        return INSTANCE;
    }

    public void loadFundsInfo(Context context, FundsCallback callback) {
        // Uses the kept answer whenever it still matches the signed-in token.
        loadFundsInfo(context, false, callback);
    }

    public void loadFundsInfo(final Context context, boolean force, final FundsCallback callback) {
        // The token is captured before the request, so the answer is stored under the token it was
        // asked with even if the session changes meanwhile.
        final String token = AccountManager.getInstance().getLoginInfo().getToken();
        // A null token never matches, so a signed-out caller always goes to the server. Setting
        // force skips the kept copy but still refreshes it on success.
        if (!force && fundsInfo != null && token != null && token.equals(fundsToken)) {
            callback.onResult(fundsInfo);
            return;
        }
        new FundsInfoRequest().buildCmd(context, new ApiCallback<FundsInfo>() {
            @Override
            public void onApiSuccess(FundsInfo data) {
                fundsInfo = data;
                fundsToken = token;
                callback.onResult(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure leaves the kept answer unchanged, and FundsCallback's default onFailed
                // ignores it.
                callback.onFailed(code, msg);
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public boolean isDestroy() {
                // Only an Activity context can count as destroyed; with any other context the
                // answer is always delivered.
                return context instanceof Activity && ((Activity) context).isDestroyed();
            }
        }).execute();
    }

    public interface FundsCallback {
        void onResult(FundsInfo fundsInfo);

        default void onFailed(int code, String msg) {
        }
    }
}
