package com.bridato.syncdrive.android.ui.util;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

import javax.inject.Provider;

public final class CopyrightShareWarningFactory implements dagger.internal.Factory {
    /**
     * These fields are read in both modes; in mode 1 they hold the providers listed in the second
     * constructor, so dialogFactoryProvider then supplies a FragmentQueryLogicHelper.
     */
    private final Provider dialogFactoryProvider;
    private final Provider devicePreferencesProvider;

    private final Provider preferenceStoreProvider;

    private final Provider copyrightHelperProvider;
    private final dagger.internal.Provider configProvider;

    private final Provider configProvider2;

    private final Provider nabUtilProvider;
    private final Provider systemInfoProvider;

    public final int switchId;

    /**
     * Java tells the two constructors apart by where the dagger.internal.Provider parameter sits:
     * fifth here, fourth in the other. dSModelProvider is passed on unresolved as the warning's
     * configurationProvider, so it must supply FeatureConfig objects, which is checked only when
     * the warning calls get() on it.
     */
    public CopyrightShareWarningFactory(final Provider minkeDialogFactoryProvider,
                                         final Provider devicePreferencesProvider,
                                         final Provider preferenceStoreProvider,
                                         final Provider copyrightHelperProvider,
                                         final dagger.internal.Provider sncConfigManagerProvider,
                                         final Provider dSModelProvider,
                                         final Provider nabUtilProvider,
                                         final Provider androidSystemInfoProvider) {
        switchId = 0;

        dialogFactoryProvider = minkeDialogFactoryProvider;
        this.devicePreferencesProvider = devicePreferencesProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.copyrightHelperProvider = copyrightHelperProvider;
        configProvider = sncConfigManagerProvider;
        configProvider2 = dSModelProvider;
        this.nabUtilProvider = nabUtilProvider;
        systemInfoProvider = androidSystemInfoProvider;
    }

    public CopyrightShareWarningFactory(final Provider fragmentQueryLogicHelperProvider,
                                         final Provider mimeTypeMapperProvider,
                                         final Provider contextProvider,
                                         final dagger.internal.Provider appConfigProvider,
                                         final Provider storiesFeatureProvider,
                                         final Provider storyComponentProviderProvider,
                                         final Provider logger2Provider,
                                         final Provider featureConfigProvider) {
        switchId = 1;

        dialogFactoryProvider = fragmentQueryLogicHelperProvider;
        devicePreferencesProvider = mimeTypeMapperProvider;
        preferenceStoreProvider = contextProvider;
        configProvider = appConfigProvider;
        copyrightHelperProvider = storiesFeatureProvider;
        configProvider2 = storyComponentProviderProvider;
        nabUtilProvider = logger2Provider;
        systemInfoProvider = featureConfigProvider;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0:
                // Field injection happens only after the constructor returns, so the warning's
                // fields stay null until this block finishes.
                CopyrightShareWarning copyrightShareWarning = new CopyrightShareWarning(((DialogFactory) dialogFactoryProvider.get()));
                copyrightShareWarning.devicePreferences = ((PreferencesApi) devicePreferencesProvider.get());
                copyrightShareWarning.preferenceStore = ((PreferenceManager) preferenceStoreProvider.get());
                copyrightShareWarning.copyrightHelper = ((FileUtils) copyrightHelperProvider.get());
                copyrightShareWarning.configuration = ((SncConfigManager) configProvider.get());
                // Kept as a provider, so the feature flag is looked up each time a warning is
                // requested rather than once here.
                copyrightShareWarning.configurationProvider = configProvider2;
                copyrightShareWarning.nabUtil = ((NabUtil) nabUtilProvider.get());
                copyrightShareWarning.systemInfo = ((AndroidSystemInfo) systemInfoProvider.get());
                return copyrightShareWarning;
            default:
                // The last provider goes to MenuVisibilityHelper unresolved, and that class reads
                // it itself.
                return new MenuVisibilityHelper((FragmentQueryLogicHelper) dialogFactoryProvider.get(),
                        (MimeTypeMapper) devicePreferencesProvider.get(),
                        (Context) preferenceStoreProvider.get(),
                        (AppConfig) configProvider.get(),
                        (StoriesFeature) copyrightHelperProvider.get(),
                        (StoryComponentProvider) configProvider2.get(),
                        (Logger2) nabUtilProvider.get(),
                        this.systemInfoProvider);
        }
    }
}
