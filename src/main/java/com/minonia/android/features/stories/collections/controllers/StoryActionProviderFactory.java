/*
 * Assembles a StoryActionProviderImpl on each get() call by taking one instance from every held
 * provider. The instances are passed in the constructor order that StoryActionProviderImpl
 * declares.
 */
package com.minonia.android.features.stories.collections.controllers;

import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.stories.builder.StoryBuilder;
import com.minonia.android.features.stories.collections.converter.CollectionDescriptionConverter;
import com.minonia.android.features.stories.player.StoryPlayer;
import com.minonia.android.share.api.ShareLauncher;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelperFactory;

import javax.inject.Provider;

public final class StoryActionProviderFactory implements dagger.internal.Factory {
    private final Provider<FileUtils> resourceProvider;
    /**
     * Held as a ProviderSwitch; get() casts its result to ShareLauncher, so any other runtime type
     * fails there with ClassCastException.
     */
    private final ProviderSwitch shareProvider;
    /**
     * Its get() result is cast to DownloadHelper in the same way, with the same ClassCastException
     * risk.
     */
    private final DownloadHelperFactory downloadHelper;
    private final Provider<CollectionDescriptionConverter> storyConverter;
    private final Provider<StoryBuilder> storyBuilder;
    private final Provider<Logger2> logger;
    private final Provider<StoryItemQueryControllerImpl> storyItemQueryController;
    private final Provider<StoryQueryControllerImpl> storyQueryController;
    private final Provider<StoryPlayer> storyPlayer;

    /**
     * The order of these arguments differs from the order passed on to StoryActionProviderImpl, so
     * match positions by type when adding a dependency.
     */
    public StoryActionProviderFactory(Provider<StoryItemQueryControllerImpl> storyItemQueryController, Provider<CollectionDescriptionConverter> storyConverter, Provider<StoryQueryControllerImpl> storyQueryController, ProviderSwitch providerSwitch, DownloadHelperFactory downloadHelperFactory, Provider<StoryPlayer> storyPlayer, Provider<StoryBuilder> storyBuilder, Provider<FileUtils> resourceProvider, DispatcherProviderFactory dispatcherProviderFactory, Provider<Logger2> logger) {
        this.storyItemQueryController = storyItemQueryController;
        this.storyConverter = storyConverter;
        this.storyQueryController = storyQueryController;
        this.shareProvider = providerSwitch;
        this.downloadHelper = downloadHelperFactory;
        this.storyPlayer = storyPlayer;
        this.storyBuilder = storyBuilder;
        this.resourceProvider = resourceProvider;
        this.logger = logger;
    }

    @Override
    public final Object get() {
        // Each call asks every provider again, so whether instances are shared depends on those
        // providers' own scoping. The DispatcherProvider is created with new on every call instead
        // of coming from a provider.
        return new StoryActionProviderImpl(this.storyItemQueryController.get(), this.storyConverter.get(), this.storyQueryController.get(), (ShareLauncher) this.shareProvider.get(), (DownloadHelper) this.downloadHelper.get(), this.storyPlayer.get(), this.storyBuilder.get(), this.resourceProvider.get(), new DispatcherProvider(), this.logger.get());
    }
}
