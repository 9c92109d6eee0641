/*
 * Turns three injected providers into UploadManagerQueue instances whose other two dependencies
 * change from call to call. The constructor and create only store the providers. get reads each
 * provider when it is called and passes those values, with its own two arguments, to newInstance,
 * which calls the queue's constructor. Because newInstance is static, a caller that already holds
 * all five values can build a queue without any providers.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.queue;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQuotaTracker;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao.UploadQueueDao;

import javax.inject.Provider;

/**
 * Builds an UploadManagerQueue for a caller-supplied quota tracker and observer store, with the
 * logger, the queue DAO and the transfer settings obtained from their providers on each call.
 */
public final class UploadManagerQueue_Factory {
	/**
	 * Read in get, not in the constructor, so each queue receives whatever this provider returns
	 * at that moment.
	 */
	private final Provider<Logger2> logProvider;
	private final Provider<UploadQueueDao> uploadQueueDaoProvider;
	private final Provider<DvtTransferSettings> dvtConfigurableProvider;

	public UploadManagerQueue_Factory(Provider<Logger2> logProvider, Provider<UploadQueueDao> uploadQueueDaoProvider,
			Provider<DvtTransferSettings> dvtConfigurableProvider) {
		this.logProvider = logProvider;
		this.uploadQueueDaoProvider = uploadQueueDaoProvider;
		this.dvtConfigurableProvider = dvtConfigurableProvider;
	}

	public static UploadManagerQueue_Factory create(Provider<Logger2> logProvider,
			Provider<UploadQueueDao> uploadQueueDaoProvider, Provider<DvtTransferSettings> dvtConfigurableProvider) {
		return new UploadManagerQueue_Factory(logProvider, uploadQueueDaoProvider, dvtConfigurableProvider);
	}

	public static UploadManagerQueue newInstance(Logger2 log, UploadQueueDao uploadQueueDao,
			DvtTransferSettings dvtConfigurable, UploadQuotaTracker spaceUsageManager,
			FolderItemTransferObserverStore transferObserverStore) {
		return new UploadManagerQueue(log, uploadQueueDao, dvtConfigurable, spaceUsageManager, transferObserverStore);
	}

	/**
	 * The per-call tracker and observer store go last in newInstance, after the logger, DAO and
	 * settings, in the same order the queue's constructor takes them.
	 */
	public UploadManagerQueue get(UploadQuotaTracker spaceUsageManager,
			FolderItemTransferObserverStore transferObserverStore) {
		// get keeps no state, and newInstance calls new each time, so two calls build two separate
		// queues even when given the same arguments.
		return newInstance(logProvider.get(), uploadQueueDaoProvider.get(), dvtConfigurableProvider.get(),
				spaceUsageManager, transferObserverStore);
	}
}
