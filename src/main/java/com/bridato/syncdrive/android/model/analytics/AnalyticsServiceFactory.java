/*
 * Acts as a multi-product factory: four providers and an id are fixed at construction, and each
 * get() call switches on the id to build one of six objects, ids 0 to 4 plus a default branch that
 * catches every other value. The role of each provider depends on its position and changes by
 * branch, so whoever wires this factory must supply the providers in the order the chosen branch
 * reads them. Each branch constructs a fresh object at call time and nothing is cached, so
 * repeated get() calls yield distinct instances.
 */
package com.bridato.syncdrive.android.model.analytics;

import android.content.ContentResolver;
import android.content.Context;

import androidx.compose.ui.text.font.FontFamily;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.GridSizeUtils;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandler;
import com.minonia.android.analytics.api.InboxManager;
import com.minonia.android.features.stories.impl.legacy.LegacyStoryRepository;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.ConnectionsLibraryIndexCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenViewModelFactory;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsMessageHelper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;
import com.minonia.mockable.android.os.BundleWrapper;

public final class AnalyticsServiceFactory implements dagger.internal.Factory<Object> {
    /**
     * Holds whatever the chosen branch reads first: an inbox manager, story component provider,
     * paused transfer message provider, library screen view model factory, logger or RCS feature
     * checker.
     */
    private final javax.inject.Provider firstProvider;
    /**
     * Second argument of each branch; for id 4 it is handed over unresolved instead of being
     * called.
     */
    private final javax.inject.Provider secondProvider;
    /**
     * Third argument of each branch; like the second, id 4 passes the provider itself rather than
     * its value.
     */
    private final javax.inject.Provider thirdProvider;
    /**
     * Fourth argument of each branch, ranging from a logger to a bundle wrapper, a feature checker
     * or a network wrapper.
     */
    private final javax.inject.Provider fourthProvider;
    public final int id;

    /**
     * Here the id comes last. The four providers keep the positional meaning that each branch of
     * get() reads them with.
     */
    public AnalyticsServiceFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, int id) {
        this.id = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        // Only ids 0 and 4 assign this and break to the shared return; every other branch returns
        // directly.
        Object instance;
        switch (this.id) {
            case 0:
                instance = new NotificationAnalytics((InboxManager) this.firstProvider.get(), (PreferencesApi) this.secondProvider.get(), (NotificationManager) this.thirdProvider.get(), (Logger2) this.fourthProvider.get());
                break;
            case 1:
                // The providers are copied to locals and resolved in first-to-fourth order before
                // construction, so any side effects of their get() calls happen in that order.
                javax.inject.Provider storyComponentProviderSource = this.firstProvider;
                javax.inject.Provider legacyStoryRepositorySource = this.secondProvider;
                javax.inject.Provider bundleWrapperSource = this.thirdProvider;
                javax.inject.Provider intentFactorySource = this.fourthProvider;
                StoryComponentProvider storyComponentProvider = (StoryComponentProvider) storyComponentProviderSource.get();
                LegacyStoryRepository legacyStoryRepository = (LegacyStoryRepository) legacyStoryRepositorySource.get();
                BundleWrapper bundleWrapper = (BundleWrapper) bundleWrapperSource.get();
                IntentFactory intentFactory = (IntentFactory) intentFactorySource.get();
                return new StoryDescriptionHelper(storyComponentProvider, legacyStoryRepository, bundleWrapper, intentFactory);
            case 2:
                javax.inject.Provider pausedTransferMessageProviderSource = this.firstProvider;
                javax.inject.Provider loggerSource = this.secondProvider;
                javax.inject.Provider contextSource = this.thirdProvider;
                javax.inject.Provider notificationManagerSource = this.fourthProvider;
                PausedTransferMessageProvider pausedTransferMessageProvider = (PausedTransferMessageProvider) pausedTransferMessageProviderSource.get();
                Logger2 logger2 = (Logger2) loggerSource.get();
                Context context = (Context) contextSource.get();
                NotificationManager notificationManager = (NotificationManager) notificationManagerSource.get();
                return new MmNotificationHandler(pausedTransferMessageProvider, logger2, context, notificationManager);
            case 3:
                javax.inject.Provider libraryScreenViewModelFactorySource = this.firstProvider;
                // This provider must yield the compose font type FontFamily, not a Typeface.
                javax.inject.Provider fontResolverSource = this.secondProvider;
                javax.inject.Provider gridSizeUtilsSource = this.thirdProvider;
                javax.inject.Provider capabilityBundleWrapperSource = this.fourthProvider;
                LibraryScreenViewModelFactory libraryScreenViewModelFactory = (LibraryScreenViewModelFactory) libraryScreenViewModelFactorySource.get();
                FontFamily fontResolver = (FontFamily) fontResolverSource.get();
                GridSizeUtils gridSizeUtils = (GridSizeUtils) gridSizeUtilsSource.get();
                BundleWrapper capabilityBundleWrapper = (BundleWrapper) capabilityBundleWrapperSource.get();
                return new ConnectionsLibraryIndexCapability(libraryScreenViewModelFactory, fontResolver, gridSizeUtils, capabilityBundleWrapper);
            case 4:
                // Only the logger and the feature checker are resolved now. The middle two
                // providers are passed unresolved, so UploadTaskProvider decides when to call
                // them.
                instance = new UploadTaskProvider((Logger2) this.firstProvider.get(), this.secondProvider, this.thirdProvider, (FeatureChecker) this.fourthProvider.get());
                break;
            default:
                // Reached for id 5 and for any other id outside 0 to 4, building an RCS message
                // helper from the four resolved values.
                javax.inject.Provider rcsFeatureCheckerSource = this.firstProvider;
                javax.inject.Provider rcsLoggerSource = this.secondProvider;
                javax.inject.Provider contentResolverSource = this.thirdProvider;
                javax.inject.Provider netWrapperSource = this.fourthProvider;
                RcsFeatureChecker rcsFeatureChecker = (RcsFeatureChecker) rcsFeatureCheckerSource.get();
                Logger2 rcsLogger = (Logger2) rcsLoggerSource.get();
                ContentResolver contentResolver = (ContentResolver) contentResolverSource.get();
                NetWrapper netWrapper = (NetWrapper) netWrapperSource.get();
                return new RcsMessageHelper(rcsFeatureChecker, rcsLogger, contentResolver, netWrapper);
        }
        // Returns the object built by case 0 or case 4.
        return instance;
    }
}
