/*
 * Dagger factory that builds one of two objects from two providers, chosen by providerId. Id 0
 * gives a LocalConfigFetchTask, and any other id gives a HeaderFactory. Each get builds a new
 * object.
 */
package com.minonia.android.auth.wl;

import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WlFactory implements Factory<Object> {
	// selects which object get() builds
	public final int providerId;

	/**
	 * The provider types are raw, so the casts in get decide what the providers must hold: an
	 * SncConfigRequest and a Logger2 for id 0, otherwise DvtTransferSettings and a FeatureChecker.
	 */
	private final dagger.internal.Provider firstProvider;
	private final Provider secondProvider;

	public WlFactory(int id, dagger.internal.Provider p1, Provider p2) {
		providerId = id;
		firstProvider = p1;
		secondProvider = p2;
	}

	@Override
	public Object get() {
		switch (providerId) {
			case 0:
				SncConfigRequest snc = (SncConfigRequest) firstProvider.get();
				Logger2 log = (Logger2) secondProvider.get();
				return new LocalConfigFetchTask(snc, log);
			// Every id except 0 lands here; for example, id 1 and id -2 both build a
			// HeaderFactory.
			default:
				DvtTransferSettings settings = (DvtTransferSettings) firstProvider.get();
				FeatureChecker checker = (FeatureChecker) secondProvider.get();
				return new HeaderFactory(settings , checker);
		}
	}
}
