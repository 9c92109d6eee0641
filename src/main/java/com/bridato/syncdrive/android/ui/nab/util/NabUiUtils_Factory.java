/*
 * Builds NabUiUtils objects for Dagger from ten injected providers. The factory keeps one Provider
 * for each dependency and does not touch them until get is called. At that point each provider is
 * asked for a value, and the values go to newInstance, which calls the NabUiUtils constructor.
 * create and newInstance are static entry points. create wraps the providers in a factory.
 * newInstance takes ready values and skips the providers.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.stories.api.StoryState;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.java.io.FileFactory;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NabUiUtils_Factory implements Factory<NabUiUtils> {
    /**
     * The fields hold providers rather than resolved values, so building the factory creates no
     * dependencies. Their declaration order differs from the constructor's, which has no effect.
     */
    private final Provider<TextStyleUtils> spanTokensHelperProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    private final Provider<CloudAppNabUtil> nabUtilProvider;
    private final Provider<AppConfig> apiConfigManagerProvider;
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<StoryState> storyPreferencesProvider;
    private final Provider<Context> contextProvider;
    private final Provider<CloudAccountHelper> androidAccountHelperProvider;
    private final Provider<FileFactory> fileFactoryProvider;
    private final Provider<Logger> logProvider;

    /**
     * Only stores the providers. The parameter order here matches newInstance and the NabUiUtils
     * constructor, and create passes arguments through in the same order.
     */
    public NabUiUtils_Factory(Provider<Context> contextProvider, Provider<DialogFactory> dialogFactoryProvider, Provider<FileFactory> fileFactoryProvider, Provider<CloudAppNabUtil> nabUtilProvider, Provider<CloudAccountHelper> androidAccountHelperProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<Logger> logProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<TextStyleUtils> spanTokensHelperProvider, Provider<StoryState> storyPreferencesProvider) {
        this.contextProvider = contextProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.fileFactoryProvider = fileFactoryProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.androidAccountHelperProvider = androidAccountHelperProvider;
        this.apiConfigManagerProvider = apiConfigManagerProvider;
        this.logProvider = logProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.spanTokensHelperProvider = spanTokensHelperProvider;
        this.storyPreferencesProvider = storyPreferencesProvider;
    }

    @Override
    public NabUiUtils get() {
        // Every call asks each of the ten providers once, in constructor-parameter order, and
        // always returns a new NabUiUtils. Whether the dependencies inside it are fresh or shared
        // depends on how each provider is bound.
        return newInstance(this.contextProvider.get(), this.dialogFactoryProvider.get(), this.fileFactoryProvider.get(), this.nabUtilProvider.get(), this.androidAccountHelperProvider.get(), this.apiConfigManagerProvider.get(), this.logProvider.get(), this.placeholderHelperProvider.get(), this.spanTokensHelperProvider.get(), this.storyPreferencesProvider.get());
    }

    /**
     * Static creation path that does the same as the constructor. No provider is invoked here, so
     * nothing is resolved until get runs.
     */
    public static NabUiUtils_Factory create(Provider<Context> contextProvider, Provider<DialogFactory> dialogFactoryProvider, Provider<FileFactory> fileFactoryProvider, Provider<CloudAppNabUtil> nabUtilProvider, Provider<CloudAccountHelper> androidAccountHelperProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<Logger> logProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<TextStyleUtils> spanTokensHelperProvider, Provider<StoryState> storyPreferencesProvider) {
        return new NabUiUtils_Factory(contextProvider, dialogFactoryProvider, fileFactoryProvider, nabUtilProvider, androidAccountHelperProvider, apiConfigManagerProvider, logProvider, placeholderHelperProvider, spanTokensHelperProvider, storyPreferencesProvider);
    }

    /**
     * Takes already-resolved values and passes them straight to the NabUiUtils constructor, in the
     * same order that get resolves them.
     */
    public static NabUiUtils newInstance(Context context, DialogFactory dialogFactory, FileFactory fileFactory, CloudAppNabUtil nabUtil, CloudAccountHelper androidAccountHelper, AppConfig apiConfigManager, Logger log, ResourceFormatter placeholderHelper, TextStyleUtils spanTokensHelper, StoryState storyPreferences) {
        return new NabUiUtils(context, dialogFactory, fileFactory, nabUtil, androidAccountHelper, apiConfigManager, log, placeholderHelper, spanTokensHelper, storyPreferences);
    }
}
