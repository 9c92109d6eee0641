/*
 * Fills eleven package-visible fields of PhotosAndVideosDeeplinkingActivity from Dagger providers.
 * injectMembers asks each provider once, in the alphabetical order of the inject methods, and
 * assigns the result directly, so none of those activity fields can be private. The converter,
 * visitor factory, thumbnail view creator, repository and hero image loader that onCreate uses
 * after its super call all come from here, so injection must be done by then. The static inject
 * methods set one field each and can be used alone.
 */
package com.minonia.android.features.deeplinks.ui;

import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.minonia.android.features.flashbacks.HeroImageLoader;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;

import dagger.MembersInjector;

public final class PhotosAndVideosDeeplinkingActivityMembersInjector implements MembersInjector<PhotosAndVideosDeeplinkingActivity> {
    private final dagger.internal.Provider<ActivityLayoutAndDialogHelper> baseActivityUtilsProvider;
    private final dagger.internal.Provider<BundleWrapper> bundleFactoryProvider;
    private final dagger.internal.Provider<DescriptionItemClickVisitor.Factory> descriptionFilesVisitorFactoryProvider;
    private final dagger.internal.Provider<DialogFactory> dialogFactoryProvider;
    private final dagger.internal.Provider<ThumbnailViewCreator> filesFactoryProvider;
    private final dagger.internal.Provider<HeroImageLoader> heroImageLoaderProvider;
    private final dagger.internal.Provider<DescriptionIntentFactory> intentBuilderProvider;
    private final dagger.internal.Provider<IntentFactory> intentFactoryProvider;
    private final dagger.internal.Provider<LocalCacheValidator.ValidatorFactory> localCacheValidatorFactoryProvider;
    private final dagger.internal.Provider<ThumbnailRepository> localFileDaoProvider;
    private final dagger.internal.Provider<StoryItemConverter> storyToDescItemConverterProvider;

    /**
     * Stores the providers without resolving any; values are fetched only in injectMembers.
     */
    public PhotosAndVideosDeeplinkingActivityMembersInjector(dagger.internal.Provider<ActivityLayoutAndDialogHelper> baseActivityUtilsProvider, dagger.internal.Provider<BundleWrapper> bundleFactoryProvider, dagger.internal.Provider<DescriptionItemClickVisitor.Factory> descriptionFilesVisitorFactoryProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<ThumbnailViewCreator> filesFactoryProvider, dagger.internal.Provider<HeroImageLoader> heroImageLoaderProvider, dagger.internal.Provider<DescriptionIntentFactory> intentBuilderProvider, dagger.internal.Provider<IntentFactory> intentFactoryProvider, dagger.internal.Provider<LocalCacheValidator.ValidatorFactory> localCacheValidatorFactoryProvider, dagger.internal.Provider<ThumbnailRepository> localFileDaoProvider, dagger.internal.Provider<StoryItemConverter> storyToDescItemConverterProvider) {
        this.baseActivityUtilsProvider = baseActivityUtilsProvider;
        this.bundleFactoryProvider = bundleFactoryProvider;
        this.descriptionFilesVisitorFactoryProvider = descriptionFilesVisitorFactoryProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.filesFactoryProvider = filesFactoryProvider;
        this.heroImageLoaderProvider = heroImageLoaderProvider;
        this.intentBuilderProvider = intentBuilderProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.localCacheValidatorFactoryProvider = localCacheValidatorFactoryProvider;
        this.localFileDaoProvider = localFileDaoProvider;
        this.storyToDescItemConverterProvider = storyToDescItemConverterProvider;
    }

    /**
     * Equivalent to the constructor, but typed as the MembersInjector interface.
     */
    public static MembersInjector<PhotosAndVideosDeeplinkingActivity> create(dagger.internal.Provider<ActivityLayoutAndDialogHelper> baseActivityUtilsProvider, dagger.internal.Provider<BundleWrapper> bundleFactoryProvider, dagger.internal.Provider<DescriptionItemClickVisitor.Factory> descriptionFilesVisitorFactoryProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<ThumbnailViewCreator> filesFactoryProvider, dagger.internal.Provider<HeroImageLoader> heroImageLoaderProvider, dagger.internal.Provider<DescriptionIntentFactory> intentBuilderProvider, dagger.internal.Provider<IntentFactory> intentFactoryProvider, dagger.internal.Provider<LocalCacheValidator.ValidatorFactory> localCacheValidatorFactoryProvider, dagger.internal.Provider<ThumbnailRepository> localFileDaoProvider, dagger.internal.Provider<StoryItemConverter> storyToDescItemConverterProvider) {
        return new PhotosAndVideosDeeplinkingActivityMembersInjector(baseActivityUtilsProvider, bundleFactoryProvider, descriptionFilesVisitorFactoryProvider, dialogFactoryProvider, filesFactoryProvider, heroImageLoaderProvider, intentBuilderProvider, intentFactoryProvider, localCacheValidatorFactoryProvider, localFileDaoProvider, storyToDescItemConverterProvider);
    }

    @Override
    public void injectMembers(PhotosAndVideosDeeplinkingActivity instance) {
        // A provider that throws stops injection part-way: fields set by earlier calls keep their
        // values, later ones stay unset.
        injectBaseActivityUtils(instance, baseActivityUtilsProvider.get());
        injectBundleFactory(instance, bundleFactoryProvider.get());
        injectDescriptionFilesVisitorFactory(instance, descriptionFilesVisitorFactoryProvider.get());
        injectDialogFactory(instance, dialogFactoryProvider.get());
        injectFilesFactory(instance, filesFactoryProvider.get());
        // heroImageLoader and localFileDao have null initializers in the activity, which run
        // during construction, before this call, so they do not undo these assignments.
        injectHeroImageLoader(instance, heroImageLoaderProvider.get());
        injectIntentBuilder(instance, intentBuilderProvider.get());
        injectIntentFactory(instance, intentFactoryProvider.get());
        injectLocalCacheValidatorFactory(instance, localCacheValidatorFactoryProvider.get());
        injectLocalFileDao(instance, localFileDaoProvider.get());
        injectStoryToDescItemConverter(instance, storyToDescItemConverterProvider.get());
    }

    public static void injectBaseActivityUtils(PhotosAndVideosDeeplinkingActivity photosAndVideosDeeplinkingActivity, ActivityLayoutAndDialogHelper activityLayoutAndDialogHelper) {
        // Used by onNoLocalCache to show the file-not-found dialog for items at or over the size
        // limit.
        photosAndVideosDeeplinkingActivity.mBaseActivityUtils = activityLayoutAndDialogHelper;
    }

    public static void injectBundleFactory(PhotosAndVideosDeeplinkingActivity photosAndVideosDeeplinkingActivity, BundleWrapper bundleWrapper) {
        // Stored as mBundleFctry; the activity calls only getClass() on it before building a plain
        // Bundle.
        photosAndVideosDeeplinkingActivity.mBundleFctry = bundleWrapper;
    }

    public static void injectDescriptionFilesVisitorFactory(PhotosAndVideosDeeplinkingActivity photosAndVideosDeeplinkingActivity, DescriptionItemClickVisitor.Factory factory) {
        // onCreate's valid branch uses it to create mDescriptionFileVisitor.
        photosAndVideosDeeplinkingActivity.mDescriptionFilesVisitorFactory = factory;
    }

    public static void injectDialogFactory(PhotosAndVideosDeeplinkingActivity photosAndVideosDeeplinkingActivity, DialogFactory dialogFactory) {
        // Stored as mDialogFtry and only null-checked; the dialog itself comes from the static
        // DialogFactory method.
        photosAndVideosDeeplinkingActivity.mDialogFtry = dialogFactory;
    }

    public static void injectFilesFactory(PhotosAndVideosDeeplinkingActivity photosAndVideosDeeplinkingActivity, ThumbnailViewCreator thumbnailViewCreator) {
        // A ThumbnailViewCreator stored as mFilesFactory; onCreate calls its create method to
        // build mFiles.
        photosAndVideosDeeplinkingActivity.mFilesFactory = thumbnailViewCreator;
    }

    public static void injectHeroImageLoader(PhotosAndVideosDeeplinkingActivity photosAndVideosDeeplinkingActivity, HeroImageLoader heroImageLoader) {
        photosAndVideosDeeplinkingActivity.heroImageLoader = heroImageLoader;
    }

    public static void injectIntentBuilder(PhotosAndVideosDeeplinkingActivity photosAndVideosDeeplinkingActivity, DescriptionIntentFactory descriptionIntentFactory) {
        photosAndVideosDeeplinkingActivity.mIntentBuilder = descriptionIntentFactory;
    }

    public static void injectIntentFactory(PhotosAndVideosDeeplinkingActivity photosAndVideosDeeplinkingActivity, IntentFactory intentFactory) {
        // mIntentFactory builds the main app intent in onClick and is only null-checked in the
        // gallery launch.
        photosAndVideosDeeplinkingActivity.mIntentFactory = intentFactory;
    }

    public static void injectLocalCacheValidatorFactory(PhotosAndVideosDeeplinkingActivity photosAndVideosDeeplinkingActivity, LocalCacheValidator.ValidatorFactory validatorFactory) {
        // The activity builds a new validator from this factory on each play tap.
        photosAndVideosDeeplinkingActivity.mLocalCacheValidatorFactory = validatorFactory;
    }

    public static void injectLocalFileDao(PhotosAndVideosDeeplinkingActivity photosAndVideosDeeplinkingActivity, ThumbnailRepository thumbnailRepository) {
        // Passed to the thumbnail view creator when onCreate builds mFiles.
        photosAndVideosDeeplinkingActivity.localFileDao = thumbnailRepository;
    }

    public static void injectStoryToDescItemConverter(PhotosAndVideosDeeplinkingActivity photosAndVideosDeeplinkingActivity, StoryItemConverter storyItemConverter) {
        // Used by onCreate to turn the stripped deep link token into a DescriptionItem.
        photosAndVideosDeeplinkingActivity.storyToDescItemCnvrtr = storyItemConverter;
    }
}
