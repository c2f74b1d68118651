/*
 * Forwards broadcasts with the appointment action, compared case-insensitively, to one registered
 * listener, passing the "status" int extra and the whole intent.
 */
package com.cytavel.bike.business.appointment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppointmentReceiver extends BroadcastReceiver {

    private StatusListener listener;

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("receiver.appointment.action".equalsIgnoreCase(intent.getAction())) {
            // A missing "status" extra yields -1.
            int status = intent.getIntExtra("status", -1);
            // With no listener set, the broadcast is dropped silently.
            if(listener != null) {
                listener.onStatusChanged(status, intent);
            }
        }
    }

    public interface StatusListener {
        void onStatusChanged(int status, Intent intent);
    }
}
