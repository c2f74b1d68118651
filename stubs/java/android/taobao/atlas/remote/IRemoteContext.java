package android.taobao.atlas.remote;

/**
 * Stand-in for the Alibaba Atlas container's remote context: the kind of object RemoteFactory
 * hands back.
 */
public interface IRemoteContext {
}
