/*
 * A Dagger factory that builds a new AlbumPickerHelper on each get() call. Each dependency is
 * taken from its provider at that moment. The FeatureConfig provider is the exception: it is
 * passed on itself, so the helper reads configuration lazily on each use.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.printservice.util.PrintServiceListener;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumPickerHelperFactory implements Factory {

    private final Provider<GroupDescriptionItemManager> descriptionMapperProvider;
    private final Provider<Logger2> minoniaUtilProvider;
    private final Provider<FragmentQueryLogicHelper> fragmentsHelperProvider;
    /**
     * Its get() result is cast to AlbumActionsHelper.AlbumActionsHelperFactory when the helper is
     * built, so it must supply that type.
     */
    private final ApplicationInstanceProvider pickerFactoryProvider;
    private final Provider<IntentFactory> contextWrapperProvider;
    private final Provider<PrivateFolderNavigator> privateFolderManagerProvider;
    private final Provider<PrintServiceListener> printServiceUtilProvider;
    private final Provider<FeatureConfig> configurationProviderProvider;

    /**
     * The actions-helper factory provider comes first here, unlike in the AlbumPickerHelper
     * constructor, so the argument order must not be copied between them.
     */
    public AlbumPickerHelperFactory(ApplicationInstanceProvider pickerFactoryProvider, Provider<GroupDescriptionItemManager> descriptionMapperProvider,
                               Provider<Logger2> minoniaUtilProvider,
                               Provider<FragmentQueryLogicHelper> fragmentsHelperProvider,
                               Provider<IntentFactory> contextWrapperProvider, Provider<PrivateFolderNavigator> privateFolderManagerProvider,
                               Provider<PrintServiceListener> printServiceUtilProvider, Provider<FeatureConfig> configurationProvider) {
        this.descriptionMapperProvider = descriptionMapperProvider;
        this.minoniaUtilProvider = minoniaUtilProvider;
        this.fragmentsHelperProvider = fragmentsHelperProvider;
        this.pickerFactoryProvider = pickerFactoryProvider;
        this.contextWrapperProvider = contextWrapperProvider;
        this.privateFolderManagerProvider = privateFolderManagerProvider;
        this.printServiceUtilProvider = printServiceUtilProvider;
        this.configurationProviderProvider = configurationProvider;

    }

    @Override
    public final Object get() {
        // Arguments follow the AlbumPickerHelper constructor's order, not this factory's
        // constructor order.
        return new AlbumPickerHelper(descriptionMapperProvider.get(), minoniaUtilProvider.get(),
                fragmentsHelperProvider.get(), (AlbumActionsHelper.AlbumActionsHelperFactory) pickerFactoryProvider.get(),
                contextWrapperProvider.get(), privateFolderManagerProvider.get(), printServiceUtilProvider.get(),
                configurationProviderProvider);
    }
}
