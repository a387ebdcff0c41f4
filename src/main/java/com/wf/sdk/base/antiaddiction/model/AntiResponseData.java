/*
 * Heartbeat reply: the next delay in milliseconds plus an optional tip.
 */
package com.wf.sdk.base.antiaddiction.model;

/**
 * 防沉迷心跳响应
 */
public class AntiResponseData {
    public long intervalMillisecond; //下次心跳间隔，<=0 停止
    public AntiAddiction antiAddiction;
}
