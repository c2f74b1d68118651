package com.cytavel.orderlibrary.riding.model.api;

import android.content.Context;

import com.cytavel.common.log.Logger;
import com.cytavel.corebundle.net.command.base.ApiCallback;

/**
 * The answer of a ride report, which the user does not see: it is only logged.
 */
public class RideReportCallback implements ApiCallback<Object> {

    public RideReportCallback(Context context) {
    }

    @Override
    public void onApiSuccess(Object data) {
        Logger.debug("ride reported");
    }

    @Override
    public void onFailed(int code, String msg) {
        Logger.debug("ride report failed: " + code + " " + msg);
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public boolean isDestroy() {
        return false;
    }
}
