package com.cytavel.bundlelibrary.util;

import android.content.Context;

import com.cytavel.common.log.Logger;
import com.cytavel.environmentbundle.TrackingEvents;

/**
 * Sends tracking events; here they are logged, nothing is sent.
 */
public class TrackingUtils {

    public static void onEvent(Context context, TrackingEvents event) {
        Logger.info("tracking " + event);
    }
}
