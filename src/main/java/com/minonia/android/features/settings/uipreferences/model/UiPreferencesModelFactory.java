/*
 * Picks one of four objects to build from a type code set at construction: 0 gives a
 * UiPreferencesSettingHelper, 1 a StoryBuilder, 2 an AtpConfigRegistrar, and any other value a
 * RequestBuilder. The three untyped providers are resolved and cast in the order each constructor
 * expects, so what they supply differs by code. For example, firstProvider yields a Context for 0
 * but a Logger2 for 1, 2 and any other code.
 */
package com.minonia.android.features.settings.uipreferences.model;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase;
import com.minonia.android.features.stories.builder.MediaItemBuilder;
import com.minonia.android.features.stories.builder.StoryBuilder;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig;
import com.minonia.mobilecomponents.android.authentication.atpapi.snc.AtpConfigRegistrar;
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade;
import com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailConfig;
import com.minonia.mobilecomponents.android.thumbnailmanager.model.RequestBuilder;
import com.minonia.mobilecomponents.android.thumbnailmanager.network.HeaderProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UiPreferencesModelFactory implements Factory {
	public final int type;
	private final Provider firstProvider;
	private final Provider secondProvider;
	private final Provider thirdProvider;

	public UiPreferencesModelFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int type) {
		this.type = type;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.thirdProvider = thirdProvider;
	}

	@Override
	public final Object get() {
		switch(this.type) {
		case 0:
			// Only the first two providers are resolved here; thirdProvider is passed as a
			// provider, so the helper resolves it itself.
			return new UiPreferencesSettingHelper((Context)this.firstProvider.get(), (PreferenceManager)this.secondProvider.get(), this.thirdProvider);
		case 1:
			return new StoryBuilder((Logger2)this.firstProvider.get(), (MediaItemBuilder)this.secondProvider.get(), (ClientSyncItemSourceBase)this.thirdProvider.get());
		case 2:
			return new AtpConfigRegistrar((Logger2)this.firstProvider.get(), (SncConfigurationFacade)this.secondProvider.get(), (AtpSessionConfig)this.thirdProvider.get());
		// Reached for code 3 and for any other code outside 0 to 2, such as -1.
		default:
			return new RequestBuilder((Logger2)this.firstProvider.get(), (HeaderProvider)this.secondProvider.get(), (ThumbnailConfig)this.thirdProvider.get());
		}
	}
}
