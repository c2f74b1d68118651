/*
 * Receives riding-area broadcasts and passes them to one registered listener as three separate
 * near or not-near callbacks. Each of the three integer extras is read on its own, so one
 * broadcast can fire anywhere from zero to three callbacks.
 */
package com.cytavel.bike.business.riding.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BikeRidingReceiver extends BroadcastReceiver {

    private RidingAreaListener listener;

    public void setListener(RidingAreaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is matched ignoring case, and any other action is ignored entirely.
        if ("action.bike.riding".equalsIgnoreCase(action)) {
            // Each extra has three states. A missing extra or 0 means no change and fires nothing,
            // 1 means near, and any other value, for example 2, reports not near.
            int nearNormPark = intent.getIntExtra("isNearNormPark", 0);
            int nearRegulate = intent.getIntExtra("isNearRegulate", 0);
            int nearForbidden = intent.getIntExtra("isNearForbiddenParkArea", 0);
            if (this.listener != null) {
                if (nearNormPark != 0) {
                    this.listener.onNearNormParkChanged(nearNormPark == 1);
                }

                if (nearRegulate != 0) {
                    this.listener.onNearRegulateChanged(nearRegulate == 1);
                }

                if (nearForbidden != 0) {
                    this.listener.onNearForbiddenChanged(nearForbidden == 1);
                }
            }
        }

    }

    public interface RidingAreaListener {
        void onNearNormParkChanged(boolean isNear);

        void onNearRegulateChanged(boolean isNear);

        void onNearForbiddenChanged(boolean isNear);
    }
}
