package com.cytavel.transactorlibrary;

import android.content.Context;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemoteTransactor;

/**
 * A bundle's remote transactor: the host's commands, each run by the sync transactor of its name
 * or else by the async one, with the host's activity as their context. The container creates it
 * with no arguments; the host hands it its activity with setContext before calling it.
 */
public abstract class BaseTransactor implements IRemoteTransactor {

    /**
     * Transient, and set only by setContext. Commands called before that get a null context.
     */
    private transient Context context;

    public abstract AsyncTransactor onAsyncExecute(String method);

    public abstract SyncTransactor onSyncExecute(String method);

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The sync transactor's answer; an async one answers through the callback, and an unknown
     * command answers nothing.
     */
    @Override
    public Bundle call(String commandName, Bundle args, IResponse callback) {
        // Transactors always get a bundle: an empty one when the host sends none.
        Bundle bundle = args != null ? args : new Bundle();
        // The sync transactor wins. An async one of the same name is then never asked.
        SyncTransactor sync = onSyncExecute(commandName);
        if (sync != null) {
            return sync.call(context, commandName, bundle);
        }
        AsyncTransactor async = onAsyncExecute(commandName);
        if (async != null) {
            async.callAsync(context, commandName, bundle, callback);
        }
        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args) {
        return null;
    }
}
