/*
 * Reads the running app's versionName from PackageManager. It returns "0.0.0" when there is no
 * PackageManager, or when the package lookup throws NameNotFoundException, which is logged.
 */
package com.minonia.nab.vox.sync.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.minonia.android.util.Logger2;

public final class VersionTools 
{
	public static String getVersionName(final Context context, final Logger2 log) {
		String versionName = "0.0.0";
		try {
			final PackageManager manager = context.getPackageManager();
			if (manager != null) {
				// Flags 0 asks only for basic package info, which includes versionName.
				final PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
				versionName = packageInfo.versionName;
			}
		} catch (final NameNotFoundException e) {
			log.error("NabCoreServices", "VersionTools - getVersionName() exception", e);
		}
		return versionName;
	}
}
