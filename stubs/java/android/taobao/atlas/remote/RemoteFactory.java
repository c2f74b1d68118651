package android.taobao.atlas.remote;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Alibaba Atlas container's RemoteFactory. No other bundle is installed beside
 * this one, so every request for a remote object answers with the failure callback.
 */
public class RemoteFactory {

    public static <T extends IRemoteContext> void requestRemote(Class<T> remoteClass, Activity activity,
                                                                Intent intent, OnRemoteStateListener<T> listener) {
        if (listener != null) {
            listener.onFailed("no bundle installed for " + intent.getAction());
        }
    }

    public interface OnRemoteStateListener<T extends IRemoteContext> {
        void onRemotePrepared(T remote);

        void onFailed(String errorInfo);
    }
}
