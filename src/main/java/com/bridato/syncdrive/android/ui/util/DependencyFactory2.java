/*
 * Dagger factory that builds one of thirteen kinds of object from two providers, selected by
 * switchId in get(). Ids 0 to 11 each have a case, and any other id builds a ConfigMerger. Each
 * get() call resolves the providers it needs at that moment and returns a new object. Because of
 * the casts, a provider of the wrong type fails with ClassCastException only then. The general
 * constructor takes the id directly, while two shorter ones fix it at 4 and 7 and do not keep
 * their AppModule or DispatcherProviderFactory argument.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;

import com.minonia.android.authentication.EncryptedTokenStore;
import com.minonia.android.authentication.att.setup.AttSetupController;
import com.minonia.android.contentcleanup.ContentCleanUp;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.di.AppModule;
import com.minonia.android.encryption.TextCipher;
import com.minonia.android.features.flashbacks.FlashbacksLogHelper;
import com.minonia.android.features.locations.data.LocationsDataStore;
import com.minonia.android.features.locations.mapview.helpers.MapActionHandler;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.workers.SmartAlbumLoader;
import com.minonia.android.notification.utils.NotificationServiceFactory;
import com.minonia.android.setup.att.ManageStorageSetupAdapter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.features.retry.RetryAfterParser;
import com.minonia.mobilecomponents.android.dvtransfer.features.unavailable.ServiceUnavailableHandler2;
import com.minonia.mobilecomponents.android.pwalauncher.interfaces.PwaConfigurable;
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaModel;
import com.minonia.mobilecomponents.android.snc.store.ConfigMerger;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.graphics.BitmapUtils;
import com.minonia.mockable.android.os.StorageWrapper;
import com.minonia.syncdrive.android.image.util.GlideHelper;

import javax.inject.Provider;

public final class DependencyFactory2 implements dagger.internal.Factory {

	/**
	 * The meaning of these depends on switchId; get() casts them to whatever the chosen case
	 * needs.
	 */
	private final Provider firstProvider;
	private final Provider secondProvider;
	public final int switchId;

	/**
	 * switchId is not range-checked, so a value outside 0 to 11 lands in the default case.
	 */
	public DependencyFactory2(Provider firstProvider, Provider secondProvider, int switchId) {
		this.switchId = switchId;

		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
	}

	/**
	 * Fixes the id at 4, so get() reads the two providers as case 4 does.
	 */
	public DependencyFactory2(AppModule appModule,
			Provider locationsStoreProvider,
			Provider mapToMapItemConverterProvider) {
		this.switchId = 4;

		this.firstProvider = locationsStoreProvider;
		this.secondProvider = mapToMapItemConverterProvider;
	}

	/**
	 * Fixes the id at 7; the SmartAlbumLoader built there gets a fresh DispatcherProvider rather
	 * than anything from dispatcherProviderFactory.
	 */
	public DependencyFactory2(Provider commonxDialogFactoryProvider,
			Provider appConfigProvider,
			DispatcherProviderFactory dispatcherProviderFactory) {
		this.switchId = 7;

		this.firstProvider = commonxDialogFactoryProvider;
		this.secondProvider = appConfigProvider;
	}

	@Override
	public Object get() {
		switch (this.switchId) {
		case 0:
			// The second provider is handed over unresolved, so FolderHeaderHelper decides when to
			// resolve it.
			return new FolderHeaderHelper((ResourceHelper) this.firstProvider
					.get(), this.secondProvider);
		case 1:
			return new PrimaryUserChecker((Context) this.firstProvider.get(),
					(StorageWrapper) this.secondProvider.get());
		case 2:
			return new EncryptedTokenStore((Context) this.firstProvider.get(),
					(TextCipher) this.secondProvider.get());
		case 3: {
			final IntentFactory intentFactory = (IntentFactory) this.firstProvider.get();
			return new ContentCleanUp(intentFactory,
					(com.minonia.android.util.Logger) this.secondProvider.get());
		}
		case 4:
			// A new DispatcherProvider is created for each GlideHelper instead of being taken from
			// a provider.
			return new GlideHelper((Logger2) this.firstProvider.get(),
					(BitmapUtils) this.secondProvider.get(),
					new DispatcherProvider());
		case 5:
			// the first dependency is resolved but not handed to the helper
			this.firstProvider.get();
			return new FlashbacksLogHelper((Logger2) this.secondProvider.get());
		case 6:
			return new MapActionHandler((Logger2) this.firstProvider.get(),
					(LocationsDataStore) this.secondProvider.get());
		case 7:
			return new SmartAlbumLoader((Logger2) this.firstProvider.get(),
					(StoryItemConverter) this.secondProvider.get(),
					new DispatcherProvider());
		case 8:
			return new NotificationServiceFactory((Context) this.firstProvider.get(),
			        (Logger2) this.secondProvider.get());
		case 9:
			return new ManageStorageSetupAdapter((Logger2) this.firstProvider.get(),
			        (AttSetupController) this.secondProvider.get());
		case 10:
			return new ServiceUnavailableHandler2((Logger2) this.firstProvider.get(),
			        (RetryAfterParser) this.secondProvider.get());
        case 11:
            return new PwaModel((Logger2) this.firstProvider.get(), (PwaConfigurable) this.secondProvider.get());

        default: {
			final Logger2 logger = (Logger2) this.firstProvider.get();
			// the second dependency is resolved but not handed to the store
			this.secondProvider.get();
			return new ConfigMerger(logger);
		}
		}
	}
}
