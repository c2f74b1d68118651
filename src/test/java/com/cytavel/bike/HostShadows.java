package com.cytavel.bike;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * What the host's screen needs of the device beyond Robolectric; every test has them
 * (robolectric.properties).
 */
public final class HostShadows {

    private HostShadows() {
    }

    /**
     * Stands in for the map's renderer (its native engine does not run here), as far as the
     * camera goes: a move puts the camera at the move's target, and the renderer's end-of-move
     * call reaches the map's camera listener on the main thread.
     */
    @Implements(AMap.class)
    public static class Camera {
        @RealObject
        private AMap map;
        private CameraPosition camera;
        private AMap.OnCameraChangeListener listener;

        @Implementation
        protected CameraPosition getCameraPosition() {
            // The first read asks the real map once. After that, the shadow's own camera is the
            // one returned.
            if (camera == null) {
                camera = Shadow.directlyOn(map, AMap.class, "getCameraPosition");
            }
            return camera;
        }

        @Implementation
        protected void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void moveCamera(CameraUpdate update) {
            CameraPosition to = update.getCameraUpdateFactoryDelegate().cameraPosition;
            CameraPosition from = getCameraPosition();
            // A move without a zoom (NaN) keeps the current zoom, and tilt and bearing always
            // stay. Example: a target-only move gives the new target with the old zoom.
            final CameraPosition moved = new CameraPosition(to.target, Float.isNaN(to.zoom) ? from.zoom : to.zoom, from.tilt, from.bearing);
            camera = moved;
            // Posted rather than called at once, so the listener hears of the move on the main
            // looper after moveCamera returns.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onCameraChangeFinish(moved);
                }
            });
        }

        @Implementation
        protected void animateCamera(CameraUpdate update) {
            // Animation is instant here: it is the same as a move, with one finish call.
            moveCamera(update);
        }
    }

    /**
     * Child activities (android.app.LocalActivityManager, the top panel's host) start on
     * Robolectric's activity thread, which has no system context for the SDK-sandbox check: no
     * intent here is one of an SDK sandbox.
     */
    @Implements(SdkSandboxActivityAuthority.class)
    public static class ChildActivities {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
