/*
 * Assembles the legacy story actions object for dependency injection. The constructor only stores
 * the providers and factories it is given, and nothing is resolved until get runs. Each get call
 * resolves every dependency afresh and casts the untyped factory outputs to the types the actions
 * class expects. It then builds a new LegacyStoryActions, so each call returns a distinct instance
 * and any sharing depends on what the providers themselves return.
 */
package com.minonia.android.features.stories.impl.legacy;

import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.bridato.syncdrive.android.ui.application.ApplicationCheckedProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper;
import com.bridato.syncdrive.android.ui.util.AlbumPickerHelper;
import com.bridato.syncdrive.android.ui.util.AlbumPickerHelperFactory;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.printservice.util.PrintSelectionListener;
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler;
import com.minonia.android.features.stories.builder.StoryBuilder;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.player.StoryPlayer;
import com.minonia.android.share.api.ShareLauncher;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelperFactory;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.internal.Factory;

public final class LegacyStoriesFactory implements Factory {
    /**
     * These fields hold two kinds of object: javax.inject providers, which are read with get at
     * build time, and factories whose get returns Object and must be cast.
     */
    private final ApplicationCheckedProvider applicationCheckedProvider;
    private final ApplicationInstanceProvider applicationInstanceProvider;
    private final AlbumPickerHelperFactory albumPickerHelperFactory;
    private final javax.inject.Provider<CopyrightShareWarning> copyrightShareWarning;
    private final DownloadHelperFactory downloadHelperFactory;
    private final javax.inject.Provider<FileUtils> fileUtils;
    private final javax.inject.Provider<FragmentQueryLogicHelper> fragmentQueryLogicHelper;
    private final javax.inject.Provider<IntentFactory> intentFactory;
    private final javax.inject.Provider<Logger2> logger;
    private final javax.inject.Provider<StoriesRepository> storiesRepository;
    private final javax.inject.Provider<StoryBuilder> storyBuilder;
    private final javax.inject.Provider<StoryDescriptionHelper> storyDescriptionHelper;
    private final javax.inject.Provider<StoryItemConverter> storyItemConverter;
    private final javax.inject.Provider<StoryPlayer> storyPlayer;
    private final javax.inject.Provider<PrintSelectionListener> printSelectionListener;
    private final ProviderSwitch providerSwitch;

    /**
     * Parameter order here differs from the order in which get passes values to
     * LegacyStoryActions. Each parameter is matched to its field by assignment, so only callers of
     * this constructor depend on this order.
     */
    public LegacyStoriesFactory(javax.inject.Provider<IntentFactory> intentFactory, javax.inject.Provider<StoryPlayer> storyPlayer, javax.inject.Provider<StoryItemConverter> storyItemConverter, AlbumPickerHelperFactory albumPickerHelperFactory, javax.inject.Provider<CopyrightShareWarning> copyrightShareWarning, javax.inject.Provider<FragmentQueryLogicHelper> fragmentQueryLogicHelper, ProviderSwitch providerSwitch, DownloadHelperFactory downloadHelperFactory, ApplicationCheckedProvider applicationCheckedProvider, ApplicationInstanceProvider applicationInstanceProvider, javax.inject.Provider<StoryDescriptionHelper> storyDescriptionHelper, javax.inject.Provider<StoryBuilder> storyBuilder, javax.inject.Provider<FileUtils> fileUtils, javax.inject.Provider<Logger2> logger, DispatcherProviderFactory dispatcherProviderFactory, javax.inject.Provider<StoriesRepository> storiesRepository, javax.inject.Provider<PrintSelectionListener> printSelectionListener) {
        // Assignments are plain stores with no null checks, so a null provider fails only when get
        // first reads it.
        this.intentFactory = intentFactory;
        this.storyPlayer = storyPlayer;
        this.storyItemConverter = storyItemConverter;
        this.albumPickerHelperFactory = albumPickerHelperFactory;
        this.copyrightShareWarning = copyrightShareWarning;
        this.fragmentQueryLogicHelper = fragmentQueryLogicHelper;
        this.providerSwitch = providerSwitch;
        this.downloadHelperFactory = downloadHelperFactory;
        this.applicationCheckedProvider = applicationCheckedProvider;
        this.applicationInstanceProvider = applicationInstanceProvider;
        this.storyDescriptionHelper = storyDescriptionHelper;
        this.storyBuilder = storyBuilder;
        this.fileUtils = fileUtils;
        this.logger = logger;
        this.storiesRepository = storiesRepository;
        this.printSelectionListener = printSelectionListener;
    }

    @Override
    public final Object get() {
        // Arguments are positional and must stay in step with the LegacyStoryActions constructor.
        // Each cast, such as the provider switch output to ShareLauncher, throws
        // ClassCastException here if the factory returns another type. A fresh DispatcherProvider
        // is created directly rather than injected. The stories repository is passed as its
        // provider rather than as a resolved instance, while every other provider is resolved once
        // per call.
        return new LegacyStoryActions(this.intentFactory.get(), this.storyPlayer.get(), this.storyItemConverter.get(), (AlbumPickerHelper) this.albumPickerHelperFactory.get(), this.copyrightShareWarning.get(), this.fragmentQueryLogicHelper.get(), (ShareLauncher) this.providerSwitch.get(), (DownloadHelper) this.downloadHelperFactory.get(), (PrintServiceActivityHandler) this.applicationCheckedProvider.get(), (AlbumActionsHelper.AlbumActionsHelperFactory) this.applicationInstanceProvider.get(), this.storyDescriptionHelper.get(), this.storyBuilder.get(), this.fileUtils.get(), this.logger.get(), new DispatcherProvider(), this.storiesRepository, this.printSelectionListener.get());
    }
}
