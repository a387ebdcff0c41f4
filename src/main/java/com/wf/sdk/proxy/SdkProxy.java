/*
 * Backs a dynamic proxy: each call is logged by method name, then made on the wrapped target with
 * the same method and arguments.
 */
package com.wf.sdk.proxy;

import com.wf.sdk.base.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * CnMixSdk 的动态代理：每个调用转给目标对象，目标抛出的异常原样抛出
 */
public class SdkProxy implements InvocationHandler {

    private static final String TAG = SdkProxy.class.getSimpleName();
    private final Object target;

    public SdkProxy(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        LogUtil.iT(TAG, "invoke:" + method.getName());
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Method.invoke wraps the target's own exception, so throwing the cause gives the
            // proxy's caller the original exception and not the wrapper.
            throw e.getCause();
        }
    }
}
