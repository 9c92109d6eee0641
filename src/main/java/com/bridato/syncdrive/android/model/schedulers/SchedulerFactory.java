/*
 * Dagger factory that builds one of three unrelated objects from five injected providers, with
 * providerId choosing which. The second constructor lets the caller pick the id, while the first
 * fixes it at 2. Each get() call builds a fresh object, asks the providers it needs for their
 * current values, and casts each value to the type that object's constructor expects.
 */
package com.bridato.syncdrive.android.model.schedulers;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.capsyl.settings.backup.scanpath.DeviceFoldersDeepLinkPolicy;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.features.stories.StoriesNotificationIntents;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.stories.tasks.FlashbackSwimLaneTask;
import com.minonia.android.notification.applaunch.AppLaunchIntentProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.app.AppWrapper;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.internal.Factory;

public final class SchedulerFactory implements Factory {
    /**
     * The five providers are positional: what each one supplies, and the cast applied to its
     * value, depend on providerId.
     */
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider thirdProvider;
    private final javax.inject.Provider fourthProvider;
    private final javax.inject.Provider fifthProvider;
    /**
     * 0 selects StorageUpgradeIntentProvider, 1 selects DeviceFoldersDeepLinkPolicy, and any other
     * value selects FlashbackSwimLaneTask.
     */
    public final int providerId;

    public SchedulerFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider,
            javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, DispatcherProviderFactory dispatcherProviderFactory) {
        // 2 matches neither case, so a factory made by this constructor always builds
        // FlashbackSwimLaneTask.
        providerId = 2;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    public SchedulerFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider,
              javax.inject.Provider fifthProvider, int providerId) {
        this.providerId = providerId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public final Object get() {
        // A provider of the wrong type is only detected here, as a ClassCastException when get()
        // runs, not when the factory is constructed.
        switch (providerId) {
            case 0:
                // The arguments follow the constructor's order: context, app wrapper, intent
                // factory, stories intents, app-launch provider.
                return new StorageUpgradeIntentProvider((Context) firstProvider.get(), (AppWrapper) secondProvider.get(), (IntentFactory) thirdProvider.get(), (StoriesNotificationIntents) fourthProvider.get(), (AppLaunchIntentProvider) fifthProvider.get());
            case 1:
                return new DeviceFoldersDeepLinkPolicy((FeatureConfig) firstProvider.get(), (ActivityLauncher) secondProvider.get(), (IntentFactory) thirdProvider.get(), (DeepLinkResolver) fourthProvider.get(), (Context) fifthProvider.get());
            default:
                // secondProvider is passed itself rather than its value, so FlashbackSwimLaneTask
                // receives the provider. A new DispatcherProvider is made on each call.
                return new FlashbackSwimLaneTask((StoryComponentProvider) firstProvider.get(), secondProvider, (FormatUtils) thirdProvider.get(), (Resources) fourthProvider.get(), (Logger2) fifthProvider.get(), new DispatcherProvider());
        }
    }
}
