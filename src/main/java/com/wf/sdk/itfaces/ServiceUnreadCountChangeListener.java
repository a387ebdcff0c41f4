/*
 * Game-side counterpart of the callback-package listener; receives the new unread count.
 */
package com.wf.sdk.itfaces;

/**
 * 客服未读消息数变化（游戏侧）
 */
public interface ServiceUnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
