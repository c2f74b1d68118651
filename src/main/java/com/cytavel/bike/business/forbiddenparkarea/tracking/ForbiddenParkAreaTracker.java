/*
 * Sends one analytics event when a forbidden park area is reported. A single static method picks
 * the event from the fine type and the fine amount.
 */
package com.cytavel.bike.business.forbiddenparkarea.tracking;

import android.content.Context;

import com.cheyaoshi.ckubt.event.UBTEvent;
import com.cytavel.bike.business.forbiddenparkarea.model.entity.CityForbiddenInfo;
import com.cytavel.corebundle.ubt.UbtUtils;

public class ForbiddenParkAreaTracker {
    /**
     * The manual-review fine type always sends the fine amount, even zero; every other type splits
     * on whether a fine is configured.
     */
    public static void trackForbiddenParkEvent(Context context, int fineType, double fineMoney) {
        switch (fineType) {
            case CityForbiddenInfo.TYPE_IN_FORBIDDEN_FINE_MANUAL_REVIEW:
                UbtUtils.onEvent(context, new UBTEvent("guid=89e67709f4384044ba2260b4dee88ae3", "forbidden park area, entrance 1"), new String[]{"extraData", String.valueOf(fineMoney)});
                break;
            // Covers TYPE_IN_FORBIDDEN_FINE_AUTO and any unlisted type. For example, type 0 with
            // 5.0 sends the fined event with extraData "5.0", while 0.0 or a negative amount sends
            // the unfined event with no extra data.
            default:
                if (fineMoney > 0) {//配置为罚款的禁停区
                    UbtUtils.onEvent(context, new UBTEvent("guid=663ff19f98a34c8a804e1d5935c59208", "forbidden park area with a fine"), new String[]{"extraData", String.valueOf(fineMoney)});
                } else {//不做任何处理的禁停区
                    UbtUtils.onEvent(context, new UBTEvent("guid=5a1f571efe0148019652c51a90448d3d", "forbidden park area without a fine"));
                }
                break;
        }
    }
}
