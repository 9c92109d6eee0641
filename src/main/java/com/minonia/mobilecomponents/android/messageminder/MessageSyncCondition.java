/*
 * Single check that callers consult before a message sync is allowed to run.
 */
package com.minonia.mobilecomponents.android.messageminder;

public interface MessageSyncCondition {
    boolean isSyncAllowed();
}
