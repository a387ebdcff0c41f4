/*
 * Receives the new unread message count each time it changes.
 */
package com.wf.sdk.callback;

public interface ServiceUnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
