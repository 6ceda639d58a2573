/*
 * For each request that gets enqueued, NetworkUtil calls onPreExecute first. It then calls
 * onAfterExecute, followed by one of onSuccess, onError or onFailure. getType tells Gson which
 * type to parse the body into.
 */
package com.selmetia.selmetia.util.network;

import com.selmetia.selmetia.utils.DebugUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * NetworkUtil的回调，都在网络线程调用，改界面需切回主线程。
 * 响应体能按T解析时回调onSuccess(不论业务status)，HTTP出错或解析失败时把原始响应体交给onError，
 * 请求没有发出或没有收到响应时回调onFailure。
 */
public abstract class NetworkCallBack<T> {

    /**
     * 子类声明的T，用来解析响应体
     */
    public Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            // Only the direct superclass is read. new NetworkCallBack<Foo>(){} gives Foo, but a
            // subclass of a non-generic subclass gets Object.class, and Gson then parses into maps
            // and lists.
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    /**
     * 请求结束(收到响应或失败)后、结果回调之前调用
     */
    public void onAfterExecute() {
    }

    public abstract void onSuccess(T result);

    public void onError(String json) {
        DebugUtil.log("NetworkCallBack#onError @ %s", json);
    }

    public void onFailure(String errMsg) {
        DebugUtil.log("NetworkCallBack#onFailure @ %s", errMsg);
    }

    /**
     * 请求发出前在调用线程回调一次
     */
    public void onPreExecute() {
    }
}
