package com.taobao.android;

/**
 * Stand-in for the Alibaba Atlas container's callback to a child activity whose view the host
 * removes (see ActivityGroupDelegate).
 */
public interface IViewDelegateFinish {
    void delegateFinish();
}
