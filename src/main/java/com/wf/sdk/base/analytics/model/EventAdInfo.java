/*
 * Ad display fields copied onto an ad event; any of them may be left null.
 */
package com.wf.sdk.base.analytics.model;

/**
 * 广告展示信息，附加到广告事件
 */
public class EventAdInfo {
    public String toponPlacementId;
    public String toponAdFormat;
    public String toponAdSourceId;
    public String toponNetworkPlacementId;
    public String toponNetworkFirmId;
    public String toponShowId;
}
