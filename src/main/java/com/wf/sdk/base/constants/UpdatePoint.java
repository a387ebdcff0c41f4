/*
 * Compare ForceUpdateConfig.updateType with getValue(): 1 means at init, 2 means on entering a
 * role.
 */
package com.wf.sdk.base.constants;

/**
 * 强更弹出时机，与服务端ForceUpdateConfig.updateType对应
 */
public enum UpdatePoint {
    INIT(1),
    ENTER_ROLE(2);

    private final int value;

    UpdatePoint(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
