/*
 * Immutable wrapper around one type string; a null is stored as given.
 */
package com.wf.sdk.base.constants;

/**
 * 归因/投放渠道的类型，随trackId一起上报
 */
public class TrackType {

    private final String type;

    public TrackType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
