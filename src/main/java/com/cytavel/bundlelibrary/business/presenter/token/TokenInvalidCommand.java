package com.cytavel.bundlelibrary.business.presenter.token;

/**
 * What follows a missing or no longer valid token: the session ends and sign-in opens.
 */
public interface TokenInvalidCommand {

    void execute();

    interface Callback {
        /**
         * Called only after the session has ended.
         */
        void navigateToLogin();
    }
}
