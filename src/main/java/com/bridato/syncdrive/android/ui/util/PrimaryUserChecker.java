/*
 * Tells whether the app runs as the primary user. It gets this process's UserHandle, asks the
 * system UserManager for that handle's serial number and compares the number with zero. Each call
 * queries the system afresh, since nothing is cached.
 */
package com.bridato.syncdrive.android.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import com.minonia.mockable.android.os.StorageWrapper;

public final class PrimaryUserChecker {

	private final Context context;
	private final StorageWrapper userInfo;


	public PrimaryUserChecker(final Context context, final StorageWrapper userInfo) {
		this.context = context;
		this.userInfo = userInfo;
	}


	@SuppressLint({ "NewApi", "InlinedApi" })
	public final boolean isPrimaryUser() {
		final UserHandle userHandle = android.os.Process.myUserHandle();
		// the primary (owner) user has serial number 0
		return 0L == ((UserManager) context.getSystemService(Context.USER_SERVICE))
				.getSerialNumberForUser(userHandle);
	}
}
