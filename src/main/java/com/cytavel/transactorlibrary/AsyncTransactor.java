package com.cytavel.transactorlibrary;

import android.content.Context;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemoteTransactor;

/**
 * A host command answered later, through the host's callback.
 */
public abstract class AsyncTransactor {

    /** The command's name. */
    protected String name;

    /**
     * Must answer through response. The host's call returns null for an async command.
     */
    public abstract void callAsync(Context context, String mark, Bundle args, IRemoteTransactor.IResponse response);
}
