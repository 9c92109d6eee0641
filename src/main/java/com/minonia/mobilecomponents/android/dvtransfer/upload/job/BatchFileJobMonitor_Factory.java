/*
 * Pairs a job id given to each call with the API browser and transfer settings. The providers are
 * kept from construction, and get resolves both again on every call before handing them, together
 * with the id, to newInstance. create only wraps the constructor, and newInstance needs no
 * providers.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.job;

import com.minonia.mobilecomponents.android.dvapi.apis.DvApiBrowser;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;

import javax.inject.Provider;

/**
 * Builds a BatchFileJobMonitor for a caller-supplied job id, with the API browser and the
 * transfer settings obtained from their providers on each call.
 */
public final class BatchFileJobMonitor_Factory {
	private final Provider<DvApiBrowser> apiBrowserProvider;
	private final Provider<DvtTransferSettings> dvtConfigurableProvider;

	public BatchFileJobMonitor_Factory(Provider<DvApiBrowser> apiBrowserProvider,
			Provider<DvtTransferSettings> dvtConfigurableProvider) {
		this.apiBrowserProvider = apiBrowserProvider;
		this.dvtConfigurableProvider = dvtConfigurableProvider;
	}

	public static BatchFileJobMonitor_Factory create(Provider<DvApiBrowser> apiBrowserProvider,
			Provider<DvtTransferSettings> dvtConfigurableProvider) {
		return new BatchFileJobMonitor_Factory(apiBrowserProvider, dvtConfigurableProvider);
	}

	public static BatchFileJobMonitor newInstance(String jobId, DvApiBrowser apiBrowser,
			DvtTransferSettings dvtConfigurable) {
		return new BatchFileJobMonitor(jobId, apiBrowser, dvtConfigurable);
	}

	public BatchFileJobMonitor get(String jobId) {
		// Looks up both providers again on each call, so two monitors share a browser or settings
		// only if the providers return the same instances.
		return newInstance(jobId, apiBrowserProvider.get(), dvtConfigurableProvider.get());
	}
}
