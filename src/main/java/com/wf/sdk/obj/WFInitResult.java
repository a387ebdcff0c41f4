/*
 * Empty result passed to onInitResult; toString always returns fixed text.
 */
package com.wf.sdk.obj;

/**
 * 初始化成功结果，不携带数据
 */
public class WFInitResult {

    @Override
    public String toString() {
        return "WFInitResult{}";
    }
}
