/*
 * Builds one DescriptionItemClickVisitor per call to create. It calls get on each of its fourteen
 * stored providers and combines the results with the screen's host, span count and data listener.
 * The constructor only stores the providers, so nothing is resolved until create runs. Several
 * providers are untyped or return a broader type, and their results are cast. A binding of the
 * wrong type therefore fails with ClassCastException inside create, not at construction.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.permission.DependencyFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.video.VideoPlaybackManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.syncdrive.android.image.ImageLoader;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

public final class DescriptionVisitorFactory {
    private final javax.inject.Provider<Logger2> loggerProvider;
    private final javax.inject.Provider<GroupDescriptionItemManager> descriptionHelperProvider;
    /**
     * Its get result is cast to ThumbnailCacheManager in create.
     */
    private final ThumbnailProviderFactory2 thumbnailManagerProvider;
    /**
     * Supplies the LocalCacheValidator.ValidatorFactory through a cast in create.
     */
    private final ApplicationInstanceProvider viewerFactoryProvider;
    /**
     * Untyped provider whose result is cast to AppConfig.
     */
    private final dagger.internal.Provider configurationProvider;
    private final javax.inject.Provider<ToastMaker> toastFactoryProvider;
    private final javax.inject.Provider<ActivityLayoutAndDialogHelper> layoutChooserProvider;
    /**
     * Untyped provider whose result is cast to AppFeedbackManager.
     */
    private final dagger.internal.Provider appFeedbackProvider;
    /**
     * Supplies the ImageLoader through a cast in create.
     */
    private final DependencyFactory2 imageViewerProvider;
    private final javax.inject.Provider<FileContentMapper> fileContentMapperProvider;
    private final javax.inject.Provider<DialogFactory> dialogFactoryProvider;
    /**
     * Supplies the DescriptionIntentFactory that builds every intent the visitor starts.
     */
    private final javax.inject.Provider<DescriptionIntentFactory> visitorUtilProvider;
    private final javax.inject.Provider<DescriptionItemHelper> mediaMapperProvider;
    /**
     * Supplies the VideoPlaybackManager through a cast in create.
     */
    private final DependencyFactory videoFeatureProvider;


    /**
     * Only stores the providers; each dependency is resolved later, on every call to create.
     */
    public DescriptionVisitorFactory(javax.inject.Provider<Logger2> loggerProvider,
                                     javax.inject.Provider<GroupDescriptionItemManager> descriptionHelperProvider,
                                     ThumbnailProviderFactory2 thumbnailManagerProvider,
                                     ApplicationInstanceProvider viewerFactoryProvider,
                                     dagger.internal.Provider configurationProvider,
                                     javax.inject.Provider<ToastMaker> toastFactoryProvider,
                                     javax.inject.Provider<ActivityLayoutAndDialogHelper> layoutChooserProvider,
                                     dagger.internal.Provider appFeedbackProvider,
                                     DependencyFactory2 imageViewerProvider,
                                     javax.inject.Provider<FileContentMapper> fileContentMapperProvider,
                                     javax.inject.Provider<DialogFactory> dialogFactoryProvider,
                                     javax.inject.Provider<DescriptionIntentFactory> visitorUtilProvider,
                                     javax.inject.Provider<DescriptionItemHelper> mediaMapperProvider,
                                     DependencyFactory videoFeatureProvider) {
        this.loggerProvider = loggerProvider;
        this.descriptionHelperProvider = descriptionHelperProvider;
        this.thumbnailManagerProvider = thumbnailManagerProvider;
        this.viewerFactoryProvider = viewerFactoryProvider;
        this.configurationProvider = configurationProvider;
        this.toastFactoryProvider = toastFactoryProvider;
        this.layoutChooserProvider = layoutChooserProvider;
        this.appFeedbackProvider = appFeedbackProvider;
        this.imageViewerProvider = imageViewerProvider;
        this.fileContentMapperProvider = fileContentMapperProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.visitorUtilProvider = visitorUtilProvider;
        this.mediaMapperProvider = mediaMapperProvider;
        this.videoFeatureProvider = videoFeatureProvider;
    }

    /**
     * Each call invokes get on every provider; whether visitors end up sharing instances depends
     * on how each provider is bound. The visitor takes its activity from pagingActivityCallback,
     * so that host must already be able to return its activity here.
     */
    public DescriptionItemClickVisitor create(
            PagingActivityCallbacks pagingActivityCallback,
            int spanCount,
            PagingDataListener<? extends AbstractDescriptionItem> dataListener) {

        Logger2 logger = loggerProvider.get();
        GroupDescriptionItemManager descriptionHelper = descriptionHelperProvider.get();
        // Each cast below fails here if a provider is bound to an object of another type.
        ThumbnailCacheManager thumbnailCacheManager = (ThumbnailCacheManager) thumbnailManagerProvider.get();
        LocalCacheValidator.ValidatorFactory validatorFactory = (LocalCacheValidator.ValidatorFactory) viewerFactoryProvider.get();
        AppConfig appConfig = (AppConfig) configurationProvider.get();
        ToastMaker toastFactory = toastFactoryProvider.get();
        ActivityLayoutAndDialogHelper layoutHelperAndAlertDialog = layoutChooserProvider.get();
        AppFeedbackManager appFeedbackManager = (AppFeedbackManager) appFeedbackProvider.get();
        ImageLoader imageViewer = (ImageLoader) imageViewerProvider.get();
        FileContentMapper fileContentMapper = fileContentMapperProvider.get();
        DialogFactory dialogFactory = dialogFactoryProvider.get();
        DescriptionIntentFactory mediaVisitorUtil = visitorUtilProvider.get();
        DescriptionItemHelper mediaDescriptionItemMapper = mediaMapperProvider.get();
        VideoPlaybackManager videoFeature = (VideoPlaybackManager) videoFeatureProvider.get();

        // Arguments are positional and must follow the visitor constructor's order exactly.
        // Because the types differ, most mix-ups fail to compile, but the int span count and the
        // two listener-like parameters should still be checked when the order changes.
        return new DescriptionItemClickVisitor(logger,
                descriptionHelper,
                thumbnailCacheManager,
                validatorFactory,
                appConfig,
                toastFactory,
                layoutHelperAndAlertDialog,
                appFeedbackManager, imageViewer,
                fileContentMapper,
                dialogFactory,
                pagingActivityCallback,
                spanCount,
                dataListener,
                mediaVisitorUtil,
                mediaDescriptionItemMapper,
                videoFeature);
    }
}
