/*
 * One Dagger factory class serving eleven branches: caseId picks which object get builds, and two
 * stored providers supply its constructor arguments. Each constructor only records the providers
 * and the case, so nothing is resolved until get is called, and each call builds a new instance.
 * Arguments are cast from the providers. A provider whose value does not fit the chosen case
 * therefore fails with ClassCastException at get time, not at construction.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.minonia.android.analytics.service.localytics.LocalyticsCampaignService;
import com.minonia.android.analytics.service.sip.SipAnalyticsManager;
import com.minonia.android.analytics.service.sip.network.SipRequestFactory;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.appfeedback.config.ConfigStore;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.workers.StoryListLoader;
import com.minonia.android.features.uxrefreshia.util.LastSortStore;
import com.minonia.android.image.editor.imgly.ExtensionSupportChecker;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.android.workmanager.factory.BackgroundTaskFactoryHolder;
import com.minonia.android.workmanager.factory.WorkerTaskFactory;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.QueueProgressStorage;

public final class DependencyFactory implements dagger.internal.Factory {
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;
    public final int caseId;

    /**
     * General form: caseId may be any value, and anything outside 0 to 9 falls to the default
     * branch.
     */
    public DependencyFactory(
            javax.inject.Provider context,
            javax.inject.Provider workerServiceFactory,
            int i) {
        this.caseId = i;
        this.firstProvider = context;
        this.secondProvider = workerServiceFactory;
    }

    /**
     * Takes the case from i like the first constructor; the two providers are stored in the same
     * order.
     */
    public DependencyFactory(
            javax.inject.Provider threadExecutor,
            javax.inject.Provider postExecutionThread,
            DispatcherProviderFactory dispatcherProviderFactory,
            int i) {
        this.caseId = i;
        this.firstProvider = threadExecutor;
        this.secondProvider = postExecutionThread;
    }

    /**
     * Fixed to case 5, which needs the file provider first and the story converter provider
     * second.
     */
    public DependencyFactory(
            javax.inject.Provider fileUtils,
            DispatcherProviderFactory dispatcherProviderFactory,
            javax.inject.Provider storyItemConverter) {
        this.caseId = 5;
        this.firstProvider = fileUtils;
        this.secondProvider = storyItemConverter;
    }

    @Override
    public final Object get() {
        switch (this.caseId) {
            case 0:
                return new AppVersionStore(
                        (PreferenceManager) this.firstProvider.get(),
                        (AppInfo) this.secondProvider.get());
            case 1:
                return new LocalyticsCampaignService(
                        (Context) this.firstProvider.get(),
                        (Logger2) this.secondProvider.get());
            case 2:
                // Hands over firstProvider itself rather than its value, so resolving it is left
                // to the built object; only the second provider is resolved now.
                return new SipRequestFactory(
                        this.firstProvider,
                        (SipAnalyticsManager) this.secondProvider.get());
            case 3: {
                // Here the logger comes from the first provider and the context from the second,
                // the reverse of the order the built object takes them, so providers must be
                // passed logger first.
                Logger2 logger = (Logger2) this.firstProvider.get();
                Context context = (Context) this.secondProvider.get();
                return new ServiceHelper(
                        context,
                        new DispatcherProvider(),
                        logger);
            }
            case 4:
                return new ConfigStore(
                        (Context) this.firstProvider.get(),
                        (com.minonia.android.util.Logger) this.secondProvider.get());
            case 5:
                // As in case 2, the first provider is passed unresolved, and a fresh
                // DispatcherProvider is made on each call.
                return new StoryListLoader(
                        this.firstProvider,
                        new DispatcherProvider(),
                        (StoryItemConverter) this.secondProvider.get());
            case 6:
                return new LastSortStore(
                        (DialogFactory) this.firstProvider.get(),
                        (PreferencesEndPoint) this.secondProvider.get());
            case 7: {
                // Same swapped order as case 3: logger first, Resources second.
                Logger2 logger = (Logger2) this.firstProvider.get();
                Resources resources = (Resources) this.secondProvider.get();
                return new ExtensionSupportChecker(
                        resources,
                        logger);
            }
            case 8: {
                // Case 8 reads the plain Logger type, not Logger2, from the first provider, then
                // the context.
                com.minonia.android.util.Logger logger = (com.minonia.android.util.Logger) this.firstProvider.get();
                Context context = (Context) this.secondProvider.get();
                return new SettingsDatabaseWrapper(
                        context,
                        new DispatcherProvider(),
                        logger);
            }
            case 9:
                return new BackgroundTaskFactoryHolder(
                        (Logger2) this.firstProvider.get(),
                        (WorkerTaskFactory) this.secondProvider.get());
            // Reached for case 10 and for any other value outside 0 to 9.
            default:
                return new QueueProgressStorage(
                        (Context) this.firstProvider.get(),
                        (Logger2) this.secondProvider.get());
        }
    }
}
