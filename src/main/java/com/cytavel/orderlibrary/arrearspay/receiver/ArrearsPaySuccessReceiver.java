package com.cytavel.orderlibrary.arrearspay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told (local broadcast "receiver.arrearspaysuccess.action") that the arrears are paid.
 */
public class ArrearsPaySuccessReceiver extends BroadcastReceiver {
    private PaySuccessListener listener;

    /**
     * One listener; setting another replaces it, and null stops the calls.
     */
    public void setPaySuccessListener(PaySuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener the broadcast is dropped, so set one before the receiver can be told.
        if (listener != null) {
            listener.onPauseCleanup();
        }
    }

    public interface PaySuccessListener {
        /**
         * The arrears are paid: what depended on them is checked again.
         */
        void onPauseCleanup();
    }
}
