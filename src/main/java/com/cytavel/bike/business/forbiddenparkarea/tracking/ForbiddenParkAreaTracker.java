package com.cytavel.bike.business.forbiddenparkarea.tracking;

import android.content.Context;

import com.cytavel.bundlelibrary.util.TrackingUtils;
import com.cytavel.environmentbundle.TrackingEvents;

public class ForbiddenParkAreaTracker {
    /**
     * Entrance type 1 always sends the fine amount, even zero; every other type splits on whether
     * a fine is configured.
     */
    public static void trackForbiddenParkEvent(Context context, int entranceType, double fineMoney) {
        switch (entranceType) {
            case 1:
                TrackingUtils.onEvent(context, TrackingEvents.withExtras(TrackingEvents.fromGuid("guid=89e67709f4384044ba2260b4dee88ae3"), new String[]{"extraData", String.valueOf(fineMoney)}));
                break;
            default:
                // A positive amount counts as a fine zone; zero or negative falls to the event
                // with no extras.
                if (fineMoney > 0) {//配置为罚款的禁停区
                    TrackingUtils.onEvent(context, TrackingEvents.withExtras(TrackingEvents.fromGuid("guid=663ff19f98a34c8a804e1d5935c59208"), new String[]{"extraData", String.valueOf(fineMoney)}));
                } else {//不做任何处理的禁停区
                    TrackingUtils.onEvent(context, TrackingEvents.fromGuid("guid=5a1f571efe0148019652c51a90448d3d"));
                }
                break;
        }
    }
}
