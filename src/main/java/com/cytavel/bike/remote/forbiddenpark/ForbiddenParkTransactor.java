/*
 * Handles a completed unlock by warning about forbidden parking areas when the map currently has
 * any. It reads the unlock outcome from the incoming bundle and checks the area list held by
 * BikeMapCoverManager. It then loads the last cached city rules from SPHandle and shows a
 * ParkForbiddenDialog with the formatted fine. A click in the dialog is reported to
 * ForbiddenParkAreaTracker. The call runs synchronously and always returns null, so the caller
 * gets no data back.
 */
package com.cytavel.bike.remote.forbiddenpark;

import android.content.Context;
import android.os.Bundle;

import com.cytavel.bike.business.forbiddenparkarea.model.entity.CityForbiddenInfo;
import com.cytavel.bike.business.forbiddenparkarea.model.entity.ForbiddenParkAreaInfo;
import com.cytavel.bike.business.forbiddenparkarea.tracking.ForbiddenParkAreaTracker;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.orderlibrary.dialog.ParkForbiddenDialog;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.common.utils.NumberUtils;
import com.cytavel.transactorlibrary.SyncTransactor;

public class ForbiddenParkTransactor extends SyncTransactor {
    private String openLockResultKey = "OPEN_LOCK_RESULT";
    private int openLockSuccessCode = 1;

    public Bundle call(final Context context, String mark, Bundle bundle) {
        // A missing key reads as 0, which never matches the success code of 1, so nothing is
        // shown.
        int openLockResult = bundle.getInt(openLockResultKey, 0);
        if (openLockResult == openLockSuccessCode) {
            ForbiddenParkAreaInfo parkAreaInfo = BikeMapCoverManager.getInstance().getForbiddenParkAreaInfo();
            // A null or empty area list skips the dialog entirely.
            if (parkAreaInfo != null && parkAreaInfo.getForbiddenParkAreas() != null
                    && parkAreaInfo.getForbiddenParkAreas().size() > 0) {
                SPHandle prefs = SPHandle.getInstance(context);
                final CityForbiddenInfo cityForbiddenInfo = prefs
                        .getObject("last_forbidden_park_area_info", CityForbiddenInfo.class);
                // The dialog appears only when cached city info exists and is not flagged as
                // disabled.
                if (cityForbiddenInfo != null && cityForbiddenInfo.getIsEnabled() != Boolean.FALSE) { //停放违章提示框
                    final ParkForbiddenDialog dialog = ParkForbiddenDialog.newInstance(context)
                            .setFinePrice(NumberUtils.format(cityForbiddenInfo.getFinePrice())).setType(4).setOnDialogClickListener(new ParkForbiddenDialog.OnDialogClickListener() {
                                @Override
                                public void onClick() {
                                    ForbiddenParkAreaTracker.trackForbiddenParkEvent(context, cityForbiddenInfo.getFineType(), cityForbiddenInfo.getFinePrice());
                                }
                            });
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        }
        return null;
    }
}
