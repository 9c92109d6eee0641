package com.minonia.mobilecomponents.android.dvtransfer.action;

/**
 * Marker for an action whose progress is reported to a {@link TransferActionListener}.
 */

public interface TransferAction {

}
