/*
 * Holds a parsed response: a code, a description, tips and a typed payload, where success means
 * the code equals 00000.
 */
package com.wf.sdk.base.model;

import com.wf.sdk.base.constants.ResponseConstants;

//同步请求后封装成对象
public class ResponseResult<T> {
    public String code;
    public String description;
    public String tips;
    public T data;

    /**
     * Overwrites this result with a failure code and description and returns it for chaining.
     */
    public ResponseResult<T> getDefault() {
        code = "A0001";
        description = ResponseConstants.REQUEST_FAIL;
        return this;
    }

    public boolean success() {
        return "00000".equals(code);
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
                ", code=" + code +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }
}
