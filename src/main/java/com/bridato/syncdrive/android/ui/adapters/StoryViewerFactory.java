/*
 * Builds a FlashbackYearAdapter from the caller's fragment, activity, story list and mapper, plus
 * dependencies drawn from stored providers. Each create call resolves the providers again, casts
 * their untyped results to the types the adapter constructor takes, and builds a new
 * LowMemoryChecker; a provider that yields another type makes its cast throw ClassCastException.
 * descriptionProvider is handed to the adapter unresolved. DelegatingStoryViewerFactory forwards
 * its create calls here.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.ui.application.ApplicationCheckedProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragment;
import com.bridato.syncdrive.android.ui.util.AlbumPickerHelperFactory;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.bridato.syncdrive.android.ui.util.AlbumPickerHelper;
import com.minonia.android.features.flashbacks.util.FlashbackItemHolder;
import com.minonia.android.features.printservice.util.PrintSelectionListener;
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler;
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.util.Logger2;
import com.minonia.syncdrive.android.image.ImageLoader;
import com.minonia.syncdrive.android.image.util.LowMemoryChecker;

import java.util.List;

public final class StoryViewerFactory {
    /**
     * Passed to FlashbackYearAdapter as a provider rather than as a value, so the adapter decides
     * when to resolve it.
     */
    private final dagger.internal.Provider descriptionProvider;
    private final ApplicationInstanceProvider optionsProvider;
    private final ApplicationCheckedProvider printUtilProvider;
    private final dagger.internal.Provider printFactoryProvider;
    private final dagger.internal.Provider windowManagerProvider;
    private final dagger.internal.Provider flashbacksUtilProvider;
    private final AlbumPickerHelperFactory imageInfoProvider;
    private final dagger.internal.Provider widthUtilProvider;
    private final DependencyFactory2 imageProvider;
    private final dagger.internal.Provider configurationProvider;
    private final dagger.internal.Provider loggerProvider;
    private final MiscProviderFactory dimensionsProvider;

    /**
     * Only stores the providers; none is resolved until create, so building the factory has no
     * other effect.
     */
    public StoryViewerFactory(dagger.internal.Provider windowManagerProvider, dagger.internal.Provider flashbacksUtilProvider,
                              dagger.internal.Provider configurationProvider,
                              AlbumPickerHelperFactory albumPickerHelperFactory, dagger.internal.Provider widthUtilProvider,
                              dagger.internal.Provider loggerProvider,
                              DependencyFactory2 dependencyFactory2, MiscProviderFactory miscProviderFactory,
                              dagger.internal.Provider descriptionProvider, ApplicationInstanceProvider applicationInstanceProvider,
                              ApplicationCheckedProvider applicationCheckedProvider, dagger.internal.Provider printFactoryProvider) {
        this.windowManagerProvider = windowManagerProvider;
        this.flashbacksUtilProvider = flashbacksUtilProvider;
        this.configurationProvider = configurationProvider;
        this.imageInfoProvider = albumPickerHelperFactory;
        this.widthUtilProvider = widthUtilProvider;
        this.loggerProvider = loggerProvider;
        this.imageProvider = dependencyFactory2;
        this.dimensionsProvider = miscProviderFactory;
        this.descriptionProvider = descriptionProvider;
        this.optionsProvider = applicationInstanceProvider;
        this.printUtilProvider = applicationCheckedProvider;
        this.printFactoryProvider = printFactoryProvider;
    }

    /**
     * Resolves one value per provider on each call, and whether two calls share instances depends
     * on those providers; the caller's list and mapper go straight to the adapter constructor.
     */
    public final FlashbackYearAdapter create(FlashbacksFragment fragment, FragmentActivity activity,
                                             List<StoryDescriptionItem> items, StoryDescriptionItemMapper mapper) {
        // Raw dagger providers return Object, so each value is cast here, and each cast must match
        // the type the provider actually yields.
        WindowManager windowManager = (WindowManager) windowManagerProvider.get();
        FlashbackItemHolder flashbackItemHolder = (FlashbackItemHolder) flashbacksUtilProvider.get();
        SncConfigManager sncConfigManager = (SncConfigManager) configurationProvider.get();
        AlbumPickerHelper imageInfoUtil = (AlbumPickerHelper) imageInfoProvider.get();
        CopyrightShareWarning copyrightShareWarning = (CopyrightShareWarning) widthUtilProvider.get();
        Logger2 logger2 = (Logger2) loggerProvider.get();
        ImageLoader imageLoader = (ImageLoader) imageProvider.get();
        // Only checks the provider for null: getClass throws NullPointerException when it is null,
        // and no value from it is used.
        dimensionsProvider.getClass();
        LowMemoryChecker lowMemoryChecker = new LowMemoryChecker();
        // Must yield a FlashbackStoryGridAdapter.StoryGridAdapterCreator, or the cast throws
        // ClassCastException.
        FlashbackStoryGridAdapter.StoryGridAdapterCreator storyGridAdapterCreator = (FlashbackStoryGridAdapter.StoryGridAdapterCreator) optionsProvider.get();
        // The print handler and the selection listener come from separate providers and become the
        // last two constructor arguments.
        PrintServiceActivityHandler printServiceActivityHandler = (PrintServiceActivityHandler) printUtilProvider.get();
        PrintSelectionListener printSelectionListener = (PrintSelectionListener) printFactoryProvider.get();
        dagger.internal.Provider itemProvider = descriptionProvider;
        return new FlashbackYearAdapter(windowManager, flashbackItemHolder, sncConfigManager, imageInfoUtil,
                copyrightShareWarning, logger2, imageLoader, lowMemoryChecker, itemProvider, storyGridAdapterCreator,
                fragment, activity, items, mapper, printServiceActivityHandler, printSelectionListener);
    }
}
