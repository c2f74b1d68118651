/*
 * Ends the stored session through AccountManager, then asks the callback to open sign-in.
 */
package com.cytavel.bundlelibrary.business.presenter.token;

import android.content.Context;

import com.cytavel.account.manager.AccountManager;

/**
 * Ends the stored session, then lets the callback open sign-in.
 */
public class TokenInvalidCommandImpl implements TokenInvalidCommand {
    private final Callback callback;

    public TokenInvalidCommandImpl(Context context, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The logout runs first, so the session is already gone when the callback runs.
        AccountManager.getInstance().logout();
        callback.navigateToLogin();
    }
}
