/*
 * Builds one of five object types, chosen by the providerId fixed at construction, from the same
 * four injected providers. Each get call reads all four providers in order, first to fourth, casts
 * their results to the types the chosen constructor takes and returns a new instance; nothing is
 * cached, so two calls yield two objects. Which type each provider must supply depends on the id,
 * so the providers and the id have to be matched when this object is created.
 */
package com.torsavio.android.systeminfo;

import android.content.ContentResolver;
import android.content.Context;

import androidx.compose.ui.text.font.FontFamily;

import com.bridato.syncdrive.android.model.gui.description.local.DescriptionItemFactory;
import com.bridato.syncdrive.android.model.util.GridSizeUtils;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.assetscanner.integration.util.SongQueryHelper;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.FileManagerLibraryIndexCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenViewModelFactory;
import com.minonia.android.messaging.MessagingManager;
import com.minonia.android.messaging.ui.MessagingNotifier;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper;
import com.minonia.mobilecomponents.android.clientsync.features.sync.SyncRequester;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.SdkVersion;

import javax.inject.Provider;

public final class SwitchingProvider implements dagger.internal.Factory {
    public final int providerId;
    private final Provider firstProvider;
    private final Provider thirdProvider;
    private final Provider secondProvider;
    private final Provider fourthProvider;

    /**
     * Arguments arrive as first, second, third, fourth and then the id, and get passes the
     * providers' values to every constructor in that same first-to-fourth order; the differing
     * field declaration order has no effect.
     */
    public SwitchingProvider(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, int providerId) {
        this.providerId = providerId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        // Id 0 builds SubscriptionManager2, 1 SongQueryHelper, 2
        // FileManagerLibraryIndexCapability, 3 MessagingNotifier.
        int i = this.providerId;
        // Each cast checks a provider's result only at run time, so a provider that returns some
        // other type makes get throw ClassCastException rather than failing when this object is
        // constructed.
        if (i == 0) {
            return new SubscriptionManager2((Logger2) this.firstProvider.get(), (Context) this.secondProvider.get(), (PreferenceManager) this.thirdProvider.get(), (SdkVersion) this.fourthProvider.get());
        }
        if (i == 1) {
            return new SongQueryHelper((DescriptionItemFactory) this.firstProvider.get(), (StorageManager2) this.secondProvider.get(), (Logger2) this.thirdProvider.get(), (ContentResolver) this.fourthProvider.get());
        }
        if (i == 2) {
            return new FileManagerLibraryIndexCapability((LibraryScreenViewModelFactory) this.firstProvider.get(), (FontFamily) this.secondProvider.get(), (GridSizeUtils) this.thirdProvider.get(), (BundleWrapper) this.fourthProvider.get());
        }
        // Any id other than 0 to 3, including negatives, falls through to SyncRequester.
        if (i != 3) {
            // Because of this test, 3 is the only id that reaches MessagingNotifier below; for
            // example, an id of 7 builds a SyncRequester from a Logger2, Context, IntentFactory
            // and SyncAdapterHelper.
            return new SyncRequester((Logger2) this.firstProvider.get(), (Context) this.secondProvider.get(), (IntentFactory) this.thirdProvider.get(), (SyncAdapterHelper) this.fourthProvider.get());
        }
        return new MessagingNotifier((Context) this.firstProvider.get(), (Logger2) this.secondProvider.get(), (NotificationManager) this.thirdProvider.get(), (MessagingManager) this.fourthProvider.get());
    }
}
