package android.taobao.atlas.remote;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Stand-in for the Alibaba Atlas container's remote transactor API, which is not served: the
 * calls a host makes on a bundle's remote object.
 */
public interface IRemoteTransactor extends Serializable {

    Bundle call(String commandName, Bundle args, IResponse callback);

    <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args);

    interface IResponse {
        void OnResponse(Bundle bundle);
    }
}
