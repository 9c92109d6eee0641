/*
 * Callback that receives the current number of unread inbox messages.
 */
package com.minonia.android.analytics.api;

public interface UnreadCountListener {
    void unreadInboxMessageCount(int count);
}
