package com.cytavel.account.manager;

import android.app.AppGlobals;

import com.cytavel.bundlelibrary.business.command.model.entity.UserInfo;
import com.cytavel.common.sp.SPHandle;

/**
 * The session: the signed-in user, kept in preferences. getLoginInfo() is never null; its token
 * is null when no one is signed in.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private static final String KEY_LOGIN_INFO = "login_info";

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getLoginInfo() {
        UserInfo userInfo = preferences().getObject(KEY_LOGIN_INFO, UserInfo.class);
        // A missing entry gives an empty UserInfo, so callers may call getToken() without a null
        // check.
        return userInfo != null ? userInfo : new UserInfo();
    }

    public void setLoginInfo(UserInfo userInfo) {
        preferences().putObject(KEY_LOGIN_INFO, userInfo);
    }

    /**
     * Clears the whole "sp_account" handle rather than removing KEY_LOGIN_INFO alone.
     */
    public void logout() {
        preferences().clear();
    }

    /**
     * Looked up on every call; all three methods share the same "sp_account" file.
     */
    private static SPHandle preferences() {
        return SPHandle.getInstance(AppGlobals.getInitialApplication(), "sp_account");
    }
}
