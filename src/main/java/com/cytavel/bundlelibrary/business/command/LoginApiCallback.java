package com.cytavel.bundlelibrary.business.command;

import com.cytavel.corebundle.net.command.base.ApiCallback;

/**
 * The answer of a request that needs a signed-in user: a missing or no longer valid token comes
 * as notLoginOrTokenInvalidError() instead of onFailed.
 */
public interface LoginApiCallback<T> extends ApiCallback<T> {

    /**
     * Called instead of onFailed when a MustLoginApiRequest answer has CODE_TOKEN_INVALID.
     */
    void notLoginOrTokenInvalidError();
}
