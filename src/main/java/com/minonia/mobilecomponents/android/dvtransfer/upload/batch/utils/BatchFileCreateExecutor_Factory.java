/*
 * Builds executors by combining a batch passed to each call with three dependencies drawn from
 * providers kept since construction. get resolves every provider again on each call and passes the
 * results to newInstance in the constructor's order. create only wraps the constructor, and
 * newInstance builds directly from values already resolved, without touching a provider.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils;

import com.minonia.mobilecomponents.android.dvapi.apis.DvApiBrowser;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.data.FileBatch;
import com.minonia.mobilecomponents.android.dvtransfer.upload.data.FileCreateModelMapper;

import javax.inject.Provider;

/**
 * Builds a BatchFileCreateExecutor for a caller-supplied batch, with the model mapper, the API
 * browser and the transfer settings obtained from their providers on each call.
 */
public final class BatchFileCreateExecutor_Factory {
	private final Provider<FileCreateModelMapper> fileCreateModelMapperProvider;
	private final Provider<DvApiBrowser> dvApiBrowserProvider;
	private final Provider<DvtTransferSettings> dvtConfigurableProvider;

	public BatchFileCreateExecutor_Factory(Provider<FileCreateModelMapper> fileCreateModelMapperProvider,
			Provider<DvApiBrowser> dvApiBrowserProvider, Provider<DvtTransferSettings> dvtConfigurableProvider) {
		this.fileCreateModelMapperProvider = fileCreateModelMapperProvider;
		this.dvApiBrowserProvider = dvApiBrowserProvider;
		this.dvtConfigurableProvider = dvtConfigurableProvider;
	}

	public static BatchFileCreateExecutor_Factory create(Provider<FileCreateModelMapper> fileCreateModelMapperProvider,
			Provider<DvApiBrowser> dvApiBrowserProvider, Provider<DvtTransferSettings> dvtConfigurableProvider) {
		return new BatchFileCreateExecutor_Factory(fileCreateModelMapperProvider, dvApiBrowserProvider,
				dvtConfigurableProvider);
	}

	public static BatchFileCreateExecutor newInstance(FileBatch batch, FileCreateModelMapper fileCreateModelMapper,
			DvApiBrowser dvApiBrowser, DvtTransferSettings dvtConfigurable) {
		// The argument order must follow the executor's constructor: batch first, then mapper,
		// browser and settings.
		return new BatchFileCreateExecutor(batch, fileCreateModelMapper, dvApiBrowser, dvtConfigurable);
	}

	/**
	 * Each call asks every provider again, so whether two executors share a mapper, browser or
	 * settings depends on what the providers return.
	 */
	public BatchFileCreateExecutor get(FileBatch batch) {
		return newInstance(batch, fileCreateModelMapperProvider.get(), dvApiBrowserProvider.get(),
				dvtConfigurableProvider.get());
	}
}
