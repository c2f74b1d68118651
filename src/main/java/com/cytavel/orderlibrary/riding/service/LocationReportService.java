package com.cytavel.orderlibrary.riding.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that runs for as long as a ride is unfinished: started by the order check, stopped
 * once the ride is reported. The device's location is read by MapLocationManager; the server API
 * this module calls takes no location report, so the service sends none.
 */
public class LocationReportService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, LocationReportService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, LocationReportService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the process is killed, the system does not restart the service. The next
        // order check starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding. The service is only started and stopped.
        return null;
    }
}
