package com.cytavel.bundlelibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages shown as a toast; an empty message shows nothing.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        // A null context, or a null or empty message, shows nothing and raises nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
