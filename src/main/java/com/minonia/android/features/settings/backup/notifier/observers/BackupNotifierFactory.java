/*
 * Serves two unrelated bindings from one class: type 0 makes get() build a
 * HowToBackUpSettingObserver, and any other type builds a CollectionsConfiguration.
 */
package com.minonia.android.features.settings.backup.notifier.observers;

import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.stories.collections.configuration.CollectionsConfiguration;

import dagger.internal.Factory;

public final class BackupNotifierFactory implements Factory {
	public final int type;
	/**
	 * Untyped: it supplies an AnalyticsService for type 0 and an AtpAuthSession otherwise, while
	 * secondProvider switches between FeatureFlagsBase and RequestHeaders in the same way.
	 */
	private final dagger.internal.Provider firstProvider;
	private final dagger.internal.Provider secondProvider;

	public BackupNotifierFactory(dagger.internal.Provider firstProvider, dagger.internal.Provider secondProvider, int type) {
		this.type = type;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
	}

	@Override
	public final Object get() {
		// Both providers are resolved on every call, first and then second, so each get() returns
		// a new object.
		switch(this.type) {
		case 0:
			return new HowToBackUpSettingObserver((AnalyticsService)this.firstProvider.get(), (FeatureFlagsBase)this.secondProvider.get());
		default:
			return new CollectionsConfiguration((AtpAuthSession)this.firstProvider.get(), (RequestHeaders)this.secondProvider.get());
		}
	}
}
