/*
 * One Dagger factory class for three bindings, chosen by variant, which each constructor fixes: 1,
 * 0 and 2 in declaration order. The constructors store their arguments in nine provider fields
 * whose names do not follow argument order. get casts each field's value to the type the chosen
 * constructor call needs, so every binding depends on that field mapping. Nothing is resolved
 * until get runs, and each call builds a new object.
 */
package com.bridato.syncdrive.android.model.util;

import android.app.AlarmManager;
import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.ContextDataStore;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.minonia.android.analytics.service.sip.network.SipServiceFactory;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.flashbacks.HeroImageLoader;
import com.minonia.android.features.image.editor.ImageEditorUriProvider;
import com.minonia.android.features.stories.visitor.impl.StoryVisitorImpl;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.viewmodel.FlashbackViewModel;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.lang.MockableObject;

public final class ServiceProviderFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider thirdProvider;
    private final javax.inject.Provider fourthProvider;
    private final javax.inject.Provider fifthProvider;
    /**
     * The only field typed as dagger.internal.Provider; every constructor fills it.
     */
    private final dagger.internal.Provider delegateProvider;
    private final javax.inject.Provider sixthProvider;
    private final javax.inject.Provider seventhProvider;
    private final javax.inject.Provider eighthProvider;
    /**
     * Set once by the constructor: 0 builds an AlarmTimerManager, 1 an ImageEditorUriProvider, and
     * any other value, as set by the third constructor, a StoryVisitorImpl.
     */
    public final int variant;

    /**
     * Variant 1: the fourth argument lands in eighthProvider and the fifth in fourthProvider, and
     * get reads them as FileUriIntentFactory and TextWrapper; the sixth, in fifthProvider, is
     * handed on unresolved.
     */
    public ServiceProviderFactory(javax.inject.Provider alarmInterface, javax.inject.Provider preferencesEndPoint, javax.inject.Provider logger,
            SipServiceFactory configInterface, javax.inject.Provider alarmHelper,
            javax.inject.Provider sdkWrapper, javax.inject.Provider backgroundAnalyticsService, dagger.internal.Provider snc,
            javax.inject.Provider coroutines) {
        this.variant = 1;
        this.contextProvider = alarmInterface;
        this.secondProvider = preferencesEndPoint;
        this.thirdProvider = logger;
        this.eighthProvider = configInterface;
        this.fourthProvider = alarmHelper;
        this.fifthProvider = sdkWrapper;
        this.sixthProvider = backgroundAnalyticsService;
        this.delegateProvider = snc;
        this.seventhProvider = coroutines;
    }

    /**
     * Variant 0: arguments fill the fields in order, with the sixth going to delegateProvider; get
     * reads them as Context, PreferencesEndPoint, Logger, ConfigurationProperties, AlarmManager,
     * SncConfigManager, SdkVersion, BackgroundAnalyticsTracker and BaseFeatureConfig.
     */
    public ServiceProviderFactory(javax.inject.Provider logger, javax.inject.Provider threadExecutor, javax.inject.Provider postExecutionThread, javax.inject.Provider trigger, javax.inject.Provider controller, dagger.internal.Provider accountFacade, javax.inject.Provider cache, javax.inject.Provider serviceHelper, javax.inject.Provider preferences) {
        this.variant = 0;
        this.contextProvider = logger;
        this.secondProvider = threadExecutor;
        this.thirdProvider = postExecutionThread;
        this.fourthProvider = trigger;
        this.fifthProvider = controller;
        this.delegateProvider = accountFacade;
        this.sixthProvider = cache;
        this.seventhProvider = serviceHelper;
        this.eighthProvider = preferences;
    }

    /**
     * Variant 2: the sixth argument goes to eighthProvider, the seventh and eighth to
     * sixthProvider and seventhProvider, and the ninth to delegateProvider; the default branch
     * reads these as ThumbnailLoader, StoriesFeature, MemoryConfig and FlashbackViewModel.
     */
    public ServiceProviderFactory(javax.inject.Provider logger, javax.inject.Provider fileUtils, javax.inject.Provider privacySettingHelper, javax.inject.Provider analyticsManager, javax.inject.Provider sipRequest, javax.inject.Provider dtncAnalyticsManager, javax.inject.Provider uxPreferences, javax.inject.Provider nabRequest, dagger.internal.Provider taskHandlerArchiveFactory, DispatcherProviderFactory dispatcherProviderFactory) {
        this.variant = 2;
        this.contextProvider = logger;
        this.secondProvider = fileUtils;
        this.thirdProvider = privacySettingHelper;
        this.fourthProvider = analyticsManager;
        this.fifthProvider = sipRequest;
        this.eighthProvider = dtncAnalyticsManager;
        this.sixthProvider = uxPreferences;
        this.seventhProvider = nabRequest;
        this.delegateProvider = taskHandlerArchiveFactory;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                // Provider values are fetched left to right as the arguments are evaluated, one
                // get per provider per call.
                return new AlarmTimerManager((Context) contextProvider.get(),
                        (PreferencesEndPoint) secondProvider.get(), (com.minonia.android.util.Logger) thirdProvider.get(),
                        (ConfigurationProperties) fourthProvider.get(),
                        (AlarmManager) fifthProvider.get(), (SncConfigManager) delegateProvider.get(),
                        (SdkVersion) sixthProvider.get(),
                        (BackgroundAnalyticsTracker) seventhProvider.get(),
                        (BaseFeatureConfig) eighthProvider.get());
            case 1:
                // fifthProvider is passed as a provider, not a value, so resolving it is left to
                // the built object.
                return new ImageEditorUriProvider(
                        (Logger2) contextProvider.get(),
                        (Resources) secondProvider.get(),
                        (ThumbnailRepository) thirdProvider.get(),
                        (FileUriIntentFactory) eighthProvider.get(),
                        (TextWrapper) fourthProvider.get(),
                        fifthProvider,
                        (ContextDataStore) sixthProvider.get(),
                        (DataStorage2) delegateProvider.get(),
                        (MockableObject) seventhProvider.get());
            default:
                // A fresh DispatcherProvider is created on every call to this branch.
                return new StoryVisitorImpl((Context) contextProvider.get(),
                        (Logger2) secondProvider.get(), (GridSizeUtils) thirdProvider.get(),
                        (StoryDescriptionHelper) fourthProvider.get(),
                        (HeroImageLoader) fifthProvider.get(),
                        (ThumbnailLoader) eighthProvider.get(),
                        (StoriesFeature) sixthProvider.get(),
                        (MemoryConfig) seventhProvider.get(),
                        (FlashbackViewModel) delegateProvider.get(),
                        new DispatcherProvider());
        }
    }
}
