package com.cytavel.bundlelibrary.business.command.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.business.command.LoginApiCallback;
import com.cytavel.common.log.Logger;
import com.cytavel.corebundle.net.command.ApiCommand;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.corebundle.net.model.api.ApiRequest;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A request for a signed-in user: it carries the session's token unless one was set, and an
 * answer with the token-invalid code goes to the callback's login path when it has one.
 */
public abstract class MustLoginApiRequest<T> extends ApiRequest<T> {
    /**
     * The answer's code for a missing or no longer valid token.
     */
    public static final int CODE_TOKEN_INVALID = 401;
    /**
     * Kept out of the JSON body; it only feeds the log line in route.
     */
    @JsonIgnore
    private String ubtActionDesc;

    protected MustLoginApiRequest(String action) {
        super(action);
    }

    public MustLoginApiRequest<T> setUbtActionDesc(String ubtActionDesc) {
        this.ubtActionDesc = ubtActionDesc;
        return this;
    }

    @Override
    public ApiCommand<T> buildCmd(Context context, ApiCallback<T> callback) {
        // Every command goes through route, so the token and login handling apply to both
        // overloads.
        return new ApiCommand<>(context, this, getDataClazz(), route(context, callback));
    }

    /**
     * showLoading: whether the command shows a loading view of its own; every caller passes false,
     * and no command shows one: the screens show theirs.
     */
    public ApiCommand<T> buildCmd(Context context, boolean showLoading, ApiCallback<T> callback) {
        return buildCmd(context, callback);
    }

    /**
     * Puts the session's token on the request and gives the callback its context; the returned
     * callback takes a token-invalid answer to the login path.
     */
    protected <R> ApiCallback<R> route(Context context, final ApiCallback<R> callback) {
        // A token set by the caller is kept; an empty one is replaced by the session's.
        if (TextUtils.isEmpty(getToken())) {
            setToken(AccountManager.getInstance().getLoginInfo().getToken());
        }
        if (ubtActionDesc != null) {
            Logger.info("ubt api " + getAction() + " " + ubtActionDesc);
        }
        // Only the bundlelibrary ApiCallback takes a context; any other callback gets none.
        if (callback instanceof com.cytavel.bundlelibrary.business.command.ApiCallback) {
            ((com.cytavel.bundlelibrary.business.command.ApiCallback<R>) callback).setContext(context);
        }
        return new ApiCallback<R>() {
            @Override
            public void onApiSuccess(R data) {
                callback.onApiSuccess(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A token-invalid code reaches the login path only for a LoginApiCallback; any
                // other callback gets it as a plain failure.
                if (code == CODE_TOKEN_INVALID && callback instanceof LoginApiCallback) {
                    ((LoginApiCallback<R>) callback).notLoginOrTokenInvalidError();
                } else {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onCanceled() {
                callback.onCanceled();
            }

            @Override
            public boolean isDestroy() {
                // Asks the caller's callback, so once its presenter is destroyed this wrapper
                // stops too.
                return callback.isDestroy();
            }
        };
    }
}
