/*
 * Shows a one-time ride guide dialog, using two SPHandle flags to decide whether the user came
 * from login and whether the guide was already displayed.
 */
package com.cytavel.bike.remote.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.cytavel.bike.R;
import com.cytavel.bike.ubt.BikePageViewLogEvents;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.common.sp.SPHandle;

public class UseBikeGuideHelper {

    public static void showUseBikeGuide(Context context) {
        // The page-view event is logged on every call before the checks, so it counts calls even
        // when no dialog appears.
        UbtUtils.onEvent(context, BikePageViewLogEvents.PV_RIDE_BIKE_GUIDE_DIALOG);
        SPHandle prefs = SPHandle.getInstance(context);
        boolean isFromLogin = prefs.getBoolean("is_from_login_to_main_page", false);
        boolean alreadyShow = prefs.getBoolean("is_show_use_bike_guide", false);
        // The guide is shown only once, and only after arriving from the login page
        if (alreadyShow || (!isFromLogin)) {
            return;
        }
        // The shown flag is saved before the dialog is built, so later calls return early even if
        // this dialog is dismissed at once.
        prefs.putBoolean("is_show_use_bike_guide", true);
        new EasyBikeDialog.Builder(context).setContentView(LayoutInflater.from(context).inflate(R.layout.bike_view_use_bike_guide, null)).setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();

    }

}
