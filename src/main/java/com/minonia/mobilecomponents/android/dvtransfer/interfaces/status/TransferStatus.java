/*
 * Read-only view of transfer progress as two byte counts.
 */
package com.minonia.mobilecomponents.android.dvtransfer.interfaces.status;

public interface TransferStatus {
	long getTotalBytes();

	long getBytesTransferred();
}
