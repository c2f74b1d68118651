package com.cytavel.orderlibrary.riding.model.api;

import android.content.Context;

import com.cytavel.common.log.Logger;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.orderlibrary.riding.RidingManager;

/**
 * The answer of a ride report, which the user does not see: it is logged, and a reported ride is
 * no longer the running ride.
 */
public class RideReportCallback implements ApiCallback<Object> {

    private final Context context;

    public RideReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onApiSuccess(Object data) {
        Logger.debug("ride reported");
        // Only a successful report ends the ride. After a failure the ride stays the running one.
        RidingManager.getInstance().endRiding(context);
    }

    @Override
    public void onFailed(int code, String msg) {
        Logger.debug("ride report failed: " + code + " " + msg);
    }

    @Override
    public void onCanceled() {
    }

    /**
     * Never counted as destroyed, so the report's answer is not tied to any screen's lifetime.
     */
    @Override
    public boolean isDestroy() {
        return false;
    }
}
