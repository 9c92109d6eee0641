/*
 * Builds UploadErrorHandler instances from an upload manager that the caller chooses, plus two
 * injected dependencies. The constructor and create store the settings and logger providers. get
 * reads both providers when it is called and passes them to the static newInstance, which can also
 * be called directly with all three values.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.task;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManager;

import javax.inject.Provider;

/**
 * Builds an UploadErrorHandler for a caller-supplied upload manager, with the transfer settings
 * and the logger obtained from their providers on each call.
 */
public final class UploadErrorHandler_Factory {
	private final Provider<DvtTransferSettings> dvtConfigurableProvider;
	private final Provider<Logger2> logProvider;

	public UploadErrorHandler_Factory(Provider<DvtTransferSettings> dvtConfigurableProvider,
			Provider<Logger2> logProvider) {
		this.dvtConfigurableProvider = dvtConfigurableProvider;
		this.logProvider = logProvider;
	}

	public static UploadErrorHandler_Factory create(Provider<DvtTransferSettings> dvtConfigurableProvider,
			Provider<Logger2> logProvider) {
		return new UploadErrorHandler_Factory(dvtConfigurableProvider, logProvider);
	}

	public static UploadErrorHandler newInstance(UploadManager uploadManager, DvtTransferSettings dvtConfigurable,
			Logger2 log) {
		return new UploadErrorHandler(uploadManager, dvtConfigurable, log);
	}

	/**
	 * The manager comes first here and in newInstance, followed by the provided settings and
	 * logger; each call returns a new handler.
	 */
	public UploadErrorHandler get(UploadManager uploadManager) {
		return newInstance(uploadManager, dvtConfigurableProvider.get(), logProvider.get());
	}
}
