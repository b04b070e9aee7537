package com.yz.net.callback;

import com.yz.net.bean.NetWorkBody;

/**
 * Implement it directly (an anonymous class): NetWorkRequest reads T from the implemented
 * interface. Both methods run on the main thread.
 */
public interface NetWorkCallBack<T> {

    void onSuccess(NetWorkBody<T> body);

    void onError(NetWorkBody<T> body);
}
