/*
 * Each overload turns one kind of tracking event into a single info log line starting with "ubt",
 * and each relies on the event's toString.
 */
package com.cytavel.corebundle.ubt;

import android.content.Context;

import com.cheyaoshi.ckubt.event.UBTEvent;
import com.cytavel.bundlelibrary.ubt.ClickBtnLogEvent;
import com.cytavel.bundlelibrary.ubt.PageViewLogEvent;
import com.cytavel.common.log.Logger;

import java.util.Arrays;

/**
 * User-behaviour tracking. Events are logged; nothing is sent.
 */
public class UbtUtils {

    public static void onEvent(Context context, UBTEvent event) {
        Logger.info("ubt " + event);
    }

    /**
     * Arrays.toString prints the attributes as "[a, b]", or "null" for a null array.
     */
    public static void onEvent(Context context, UBTEvent event, String[] attrs) {
        Logger.info("ubt " + event + " " + Arrays.toString(attrs));
    }

    /**
     * With no category or additions, an event logs as "click name page=p category=null {}".
     */
    public static void onEvent(Context context, ClickBtnLogEvent event) {
        Logger.info("ubt " + event);
    }

    public static void onEvent(Context context, PageViewLogEvent event) {
        Logger.info("ubt " + event);
    }
}
