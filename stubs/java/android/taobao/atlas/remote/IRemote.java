package android.taobao.atlas.remote;

/**
 * Stand-in for the Alibaba Atlas container's marker of an object a host may create from a bundle.
 */
public interface IRemote extends IRemoteTransactor {
}
