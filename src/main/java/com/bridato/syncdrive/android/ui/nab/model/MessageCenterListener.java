/*
 * Single-method callback contract carrying an updated inbox message count as an int.
 */
package com.bridato.syncdrive.android.ui.nab.model;

public interface MessageCenterListener {
    void inboxMessageCountUpdated(int count);
}
