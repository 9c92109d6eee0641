package com.minonia.mobilecomponents.android.dvtransfer.download;

import com.minonia.android.util.Logger2;

import java.util.ArrayList;

import javax.inject.Provider;

/**
 * Builds DownloadFolderItems over a caller-supplied list, with the logger obtained from its
 * provider on each call.
 */
public final class DownloadFolderItems_Factory {
	private final Provider<Logger2> logProvider;

	public DownloadFolderItems_Factory(Provider<Logger2> logProvider) {
		this.logProvider = logProvider;
	}

	public static DownloadFolderItems_Factory create(Provider<Logger2> logProvider) {
		return new DownloadFolderItems_Factory(logProvider);
	}

	public static DownloadFolderItems newInstance(Logger2 log, ArrayList<?> items) {
		return new DownloadFolderItems(log, items);
	}

	public DownloadFolderItems get(ArrayList<?> items) {
		return newInstance(logProvider.get(), items);
	}
}
