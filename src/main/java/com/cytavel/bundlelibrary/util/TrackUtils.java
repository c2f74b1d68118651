package com.cytavel.bundlelibrary.util;

import android.content.Context;

import com.cytavel.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The trace of the map layers' data requests: each phase of a request ("1" sent, "2" answered,
 * "3" sent without a city code) is added under its action, and clear() ends the trace (its layer
 * was drawn or is hidden). The trace is logged; nothing is sent.
 */
public class TrackUtils {
    /**
     * Shared by every layer and thread, so both methods are synchronized.
     */
    private static final List<String> steps = new ArrayList<>();

    public static synchronized void track(Context context, String action, String step) {
        // For example, action "a" at step "1" is recorded as "a:1".
        steps.add(action + ":" + step);
    }

    public static synchronized void clear(Context context) {
        // An empty trace logs nothing.
        if (!steps.isEmpty()) {
            Logger.info("trace " + steps);
            steps.clear();
        }
    }
}
