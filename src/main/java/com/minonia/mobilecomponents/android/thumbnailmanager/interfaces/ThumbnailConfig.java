/*
 * Settings read while building requests: RequestBuilder checks isGzipDisabled, and HeaderProvider
 * reads the short-lived token and feature code.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager.interfaces;

import com.minonia.salt.configuration.modules.SaltNetworkModule;

public interface ThumbnailConfig extends SaltNetworkModule {
	String getAppVersion();

	boolean isGzipDisabled();

	String getFeatureCode();

	String getShortLivedToken();

	boolean isDebug();

	boolean isLoggedIn();

	String getPreviewFolderPath();
}
