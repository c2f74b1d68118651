package com.cytavel.atlas.business.openloading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.atlas.remote.IRemoteTransactor;

import com.cytavel.bike.transactor.BikeRideTransactor;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.bundlelibrary.business.flowprogess.FlowReceiverPresenter;

/**
 * Stand-in for the host app's unlock-loading screen, which the bike tab opens for a scanned bike
 * (extra "bikeNo"). It asks the bundle's transactor (BikeRideTransactor, with this screen as its
 * context, where the ride's loading, errors and alerts show) to create the ride ("ride.create").
 * There is no lock here: the lock opens with the ride, so once it is created the screen tells the
 * bundle so ("open.lock.result"), sends the unlock's progress (ACTION_FLOW_PROGRESS of the scan
 * flow, successful; the transactor's answer carries no message) and returns. A refused ride leaves
 * the screen on its reason; leaving it then answers "failed", and the tab scans again. A ride that
 * cannot go on ("isFinish") returns cancelled. Leaving without a ride sends the progress as not
 * successful.
 */
public class OpenLockLoadingActivity extends BaseActivity {
    private final BikeRideTransactor transactor = new BikeRideTransactor();
    private boolean lockOpen;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void init() {
        transactor.setContext(this);
        Bundle ride = new Bundle();
        ride.putInt("ride_create_model", 0);
        ride.putString("ride_create_bikeno", getIntent().getStringExtra("bikeNo"));
        ride.putBoolean("ride_create_force", false);
        transactor.call("ride.create", ride, new IRemoteTransactor.IResponse() {
            @Override
            public void OnResponse(Bundle answer) {
                if (answer.getBoolean("isResult")) {
                    Bundle opened = new Bundle();
                    opened.putInt("OPEN_LOCK_RESULT", 1);
                    transactor.call("open.lock.result", opened, null);
                    lockOpen = true;
                    sendFlowProgress(true);
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else if (answer.getBoolean("isFinish")) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("failed", true));
                }
            }
        });
    }

    private void sendFlowProgress(boolean success) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(FlowReceiverPresenter.ACTION_FLOW_PROGRESS)
                .putExtra("flowType", 1).putExtra("success", success));
    }

    @Override
    public void finish() {
        if (!lockOpen) {
            sendFlowProgress(false);
        }
        super.finish();
    }
}
