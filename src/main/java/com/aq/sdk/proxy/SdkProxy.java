/*
 * Invocation handler that logs each method name, then calls the same method on the wrapped
 * AbSdkImpl and returns its result.
 */
package com.aq.sdk.proxy;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * AbMixSdk 的动态代理：记录调用后交给 AbSdkImpl，实现抛出的异常原样抛出
 */
public class SdkProxy implements InvocationHandler {
    private static final String TAG = "SdkProxy";
    private final AbSdkImpl target;

    public SdkProxy(AbSdkImpl target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        LogUtil.iT(TAG, "invoke:" + method.getName());
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Reflection wraps anything the target throws. Rethrowing the cause means the proxy's
            // caller sees the original exception rather than InvocationTargetException.
            throw e.getCause();
        }
    }
}
