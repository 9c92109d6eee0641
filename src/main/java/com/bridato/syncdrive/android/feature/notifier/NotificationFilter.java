/*
 * Contract with one method that maps a string to a yes-or-no answer.
 */
package com.bridato.syncdrive.android.feature.notifier;

public interface NotificationFilter {
    boolean parse(String str);
}
