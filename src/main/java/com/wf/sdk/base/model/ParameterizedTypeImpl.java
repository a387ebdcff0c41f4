/*
 * Minimal ParameterizedType that Gson can read: a raw type plus type arguments, with no owner. A
 * null args array becomes an empty one. getActualTypeArguments returns a copy, so callers cannot
 * change the stored array.
 */
package com.wf.sdk.base.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 运行时构造泛型类型，如 ResponseResult&lt;T&gt;，供Gson解析
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
