package android.taobao.atlas.remote.view;

import android.content.Context;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemoteContext;
import android.taobao.atlas.remote.IRemoteTransactor;
import android.widget.FrameLayout;

/**
 * Stand-in for the Alibaba Atlas container's RemoteView, the view another bundle lends to a host.
 * RemoteFactory never prepares one here, as no other bundle is installed.
 */
public class RemoteView extends FrameLayout implements IRemoteTransactor, IRemoteContext {

    public RemoteView(Context context) {
        super(context);
    }

    @Override
    public Bundle call(String commandName, Bundle args, IResponse callback) {
        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args) {
        return null;
    }
}
