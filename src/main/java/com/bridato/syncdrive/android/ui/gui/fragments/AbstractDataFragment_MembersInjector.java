/*
 * Provides static setters that each write one collaborator into a field of an
 * AbstractDataFragment, so whoever builds the fragment can supply its dependencies one at a time.
 * Every method takes the fragment and a single value and assigns that value without checking it. A
 * null argument therefore leaves the field null, and a second call for the same field replaces the
 * first value. The methods share no state and need no call order among themselves; the fragment
 * instance they all write to is their only link. The fields must be visible from this package,
 * because the assignments reach them directly.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.details.DetailsLoader;
import com.minonia.android.features.move.utils.MoveFilesHelper;
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler;
import com.minonia.android.features.share.ShareUnsyncHandler;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.builder.StoryBuilder;
import com.minonia.android.features.stories.converter.AlbumCreator;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.interfaces.StoryActionsProvider;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.share.sdk.ShareService;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

/**
 * Has no fields and no instance methods; every member is a static setter, so nothing is kept
 * between calls and no instance is needed.
 */
public final class AbstractDataFragment_MembersInjector<T extends AbstractDescriptionItem> {
    /**
     * Writes the StoryDescriptionCache into storyDescriptionCache. Like every setter here it does
     * no null check, so passing null clears the field.
     */
    public static <T extends AbstractDescriptionItem> void injectStoriesConfig(AbstractDataFragment<T> abstractDataFragment, StoryDescriptionCache storyDescriptionCache) {
        abstractDataFragment.storyDescriptionCache = storyDescriptionCache;
    }

    /**
     * Sets mimeTypeMapper from the given MimeTypeMapper; a later call with another mapper replaces
     * it.
     */
    public static <T extends AbstractDescriptionItem> void injectDescriptionHolder(AbstractDataFragment<T> abstractDataFragment, MimeTypeMapper mimeTypeMapper) {
        abstractDataFragment.mimeTypeMapper = mimeTypeMapper;
    }

    /**
     * Stores the ItemDetailsAction.Factory as itemDetailsActionFactory.
     */
    public static <T extends AbstractDescriptionItem> void injectFileActionsHandler(AbstractDataFragment<T> abstractDataFragment, ItemDetailsAction.Factory factory) {
        abstractDataFragment.itemDetailsActionFactory = factory;
    }

    /**
     * Stores the factory nested in UpdatePlaylistsAlbumsAction as
     * updatePlaylistsAlbumsActionFactory; the type is written with its full package in the
     * signature instead of being imported.
     */
    public static <T extends AbstractDescriptionItem> void injectFileActionsListener(AbstractDataFragment<T> abstractDataFragment, com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory factory) {
        abstractDataFragment.updatePlaylistsAlbumsActionFactory = factory;
    }

    /**
     * Sets messagePresenter to the given MessagePresenter instance.
     */
    public static <T extends AbstractDescriptionItem> void injectHelper(AbstractDataFragment<T> abstractDataFragment, MessagePresenter messagePresenter) {
        abstractDataFragment.messagePresenter = messagePresenter;
    }

    /**
     * Sets viewModelFactory to an androidx ViewModelProvider.Factory, the lifecycle library type
     * through which ViewModel instances are created.
     */
    public static <T extends AbstractDescriptionItem> void injectViewModelFactory(AbstractDataFragment<T> abstractDataFragment, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
        abstractDataFragment.viewModelFactory = viewModelFactory;
    }

    /**
     * Hands the MoveFilesHelper to the fragment's moveFilesHelper field.
     */
    public static <T extends AbstractDescriptionItem> void injectMoveUtils(AbstractDataFragment<T> abstractDataFragment, MoveFilesHelper moveFilesHelper) {
        abstractDataFragment.moveFilesHelper = moveFilesHelper;
    }

    /**
     * Stores the Android PackageManager in packageManager.
     */
    public static <T extends AbstractDescriptionItem> void injectPackageManager(AbstractDataFragment<T> abstractDataFragment, PackageManager packageManager) {
        abstractDataFragment.packageManager = packageManager;
    }

    /**
     * Stores the PrintServiceActivityHandler in printServiceActivityHandler.
     */
    public static <T extends AbstractDescriptionItem> void injectPrintUtils(AbstractDataFragment<T> abstractDataFragment, PrintServiceActivityHandler printServiceActivityHandler) {
        abstractDataFragment.printServiceActivityHandler = printServiceActivityHandler;
    }

    /**
     * Takes the fragment as a raw AbstractDataFragment with no type argument. Unlike the other
     * setters, it therefore accepts a fragment of any item type without generic checking; it sets
     * shareService.
     */
    public static void injectShareSdk(AbstractDataFragment abstractDataFragment, ShareService shareService) {
        abstractDataFragment.shareService = shareService;
    }

    /**
     * Sets storiesFeature to the given StoriesFeature.
     */
    public static <T extends AbstractDescriptionItem> void injectStoriesApi(AbstractDataFragment<T> abstractDataFragment, StoriesFeature storiesFeature) {
        abstractDataFragment.storiesFeature = storiesFeature;
    }

    /**
     * Sets albumCreator. The StoryItemConverter from the same converter package goes through
     * injectStoriesConverterAlt instead.
     */
    public static <T extends AbstractDescriptionItem> void injectStoriesConverter(AbstractDataFragment<T> abstractDataFragment, AlbumCreator albumCreator) {
        abstractDataFragment.albumCreator = albumCreator;
    }

    /**
     * Stores the StoryActionsProvider in storyActionsProvider.
     */
    public static <T extends AbstractDescriptionItem> void injectStoriesInterface(AbstractDataFragment<T> abstractDataFragment, StoryActionsProvider storyActionsProvider) {
        abstractDataFragment.storyActionsProvider = storyActionsProvider;
    }

    /**
     * Stores the StoryBuilder in storyBuilder.
     */
    public static <T extends AbstractDescriptionItem> void injectStoriesBuilder(AbstractDataFragment<T> abstractDataFragment, StoryBuilder storyBuilder) {
        abstractDataFragment.storyBuilder = storyBuilder;
    }

    /**
     * Sets storyComponentProvider from the given StoryComponentProvider.
     */
    public static <T extends AbstractDescriptionItem> void injectStoriesHandler(AbstractDataFragment<T> abstractDataFragment, StoryComponentProvider storyComponentProvider) {
        abstractDataFragment.storyComponentProvider = storyComponentProvider;
    }

    /**
     * Sets storyDescriptionHelper from the given StoryDescriptionHelper.
     */
    public static <T extends AbstractDescriptionItem> void injectVisitorUtils(AbstractDataFragment<T> abstractDataFragment, StoryDescriptionHelper storyDescriptionHelper) {
        abstractDataFragment.storyDescriptionHelper = storyDescriptionHelper;
    }

    /**
     * Stores the TextWrapper in textWrapper.
     */
    public static <T extends AbstractDescriptionItem> void injectTextUtils(AbstractDataFragment<T> abstractDataFragment, TextWrapper textWrapper) {
        abstractDataFragment.textWrapper = textWrapper;
    }

    /**
     * Stores the UriStringBuilder in uriStringBuilder.
     */
    public static <T extends AbstractDescriptionItem> void injectUriStringBuilder(AbstractDataFragment<T> abstractDataFragment, UriStringBuilder uriStringBuilder) {
        abstractDataFragment.uriStringBuilder = uriStringBuilder;
    }

    /**
     * Sets activityLauncher to the given ActivityLauncher.
     */
    public static <T extends AbstractDescriptionItem> void injectActivityLauncher(AbstractDataFragment<T> abstractDataFragment, ActivityLauncher activityLauncher) {
        abstractDataFragment.activityLauncher = activityLauncher;
    }

    /**
     * Sets appFeedbackManager to the given AppFeedbackManager.
     */
    public static <T extends AbstractDescriptionItem> void injectAppFeedbackManager(AbstractDataFragment<T> abstractDataFragment, AppFeedbackManager appFeedbackManager) {
        abstractDataFragment.appFeedbackManager = appFeedbackManager;
    }

    /**
     * Stores the AtpAuthSession in atpAuthSession.
     */
    public static <T extends AbstractDescriptionItem> void injectAtpAuthSession(AbstractDataFragment<T> abstractDataFragment, AtpAuthSession atpAuthSession) {
        abstractDataFragment.atpAuthSession = atpAuthSession;
    }

    /**
     * Stores the SdkVersion wrapper in sdkVersion.
     */
    public static <T extends AbstractDescriptionItem> void injectSdkVersion(AbstractDataFragment<T> abstractDataFragment, SdkVersion sdkVersion) {
        abstractDataFragment.sdkVersion = sdkVersion;
    }

    /**
     * Fills dispatcherProvider. injectDefaultDispatcherProvider takes the same DispatcherProvider
     * type but writes defaultDispatcherProvider, so only the caller decides which instance lands
     * in which field.
     */
    public static <T extends AbstractDescriptionItem> void injectDispatcherProvider(AbstractDataFragment<T> abstractDataFragment, DispatcherProvider dispatcherProvider) {
        abstractDataFragment.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Sets formatUtils to the given FormatUtils.
     */
    public static <T extends AbstractDescriptionItem> void injectFormatUtils(AbstractDataFragment<T> abstractDataFragment, FormatUtils formatUtils) {
        abstractDataFragment.formatUtils = formatUtils;
    }

    /**
     * Writes defaultDispatcherProvider, the second DispatcherProvider field. Because both
     * parameters have the same type, swapping the arguments of this setter and
     * injectDispatcherProvider still compiles without error.
     */
    public static <T extends AbstractDescriptionItem> void injectDefaultDispatcherProvider(AbstractDataFragment<T> abstractDataFragment, DispatcherProvider dispatcherProvider) {
        abstractDataFragment.defaultDispatcherProvider = dispatcherProvider;
    }

    /**
     * Stores the DeleteFileAction.Factory in deleteFileActionFactory.
     */
    public static <T extends AbstractDescriptionItem> void injectDeleteFileActionFactory(AbstractDataFragment<T> abstractDataFragment, DeleteFileAction.Factory factory) {
        abstractDataFragment.deleteFileActionFactory = factory;
    }

    /**
     * Sets itemInfoPresenter to the given ItemInfoPresenter.
     */
    public static <T extends AbstractDescriptionItem> void injectItemInfoPresenter(AbstractDataFragment<T> abstractDataFragment, ItemInfoPresenter itemInfoPresenter) {
        abstractDataFragment.itemInfoPresenter = itemInfoPresenter;
    }

    /**
     * Sets detailsLoader to the given DetailsLoader.
     */
    public static <T extends AbstractDescriptionItem> void injectDetailsLoader(AbstractDataFragment<T> abstractDataFragment, DetailsLoader detailsLoader) {
        abstractDataFragment.detailsLoader = detailsLoader;
    }

    /**
     * Stores the ThumbnailViewCreator in thumbnailViewCreator.
     */
    public static <T extends AbstractDescriptionItem> void injectThumbnailViewCreator(AbstractDataFragment<T> abstractDataFragment, ThumbnailViewCreator thumbnailViewCreator) {
        abstractDataFragment.thumbnailViewCreator = thumbnailViewCreator;
    }

    /**
     * Stores the UxMarker in uxMarker.
     */
    public static <T extends AbstractDescriptionItem> void injectUxMarker(AbstractDataFragment<T> abstractDataFragment, UxMarker uxMarker) {
        abstractDataFragment.uxMarker = uxMarker;
    }

    /**
     * Sets storageUpgradeIntentProvider to the given StorageUpgradeIntentProvider.
     */
    public static <T extends AbstractDescriptionItem> void injectStorageUpgradeIntentProvider(AbstractDataFragment<T> abstractDataFragment, StorageUpgradeIntentProvider storageUpgradeIntentProvider) {
        abstractDataFragment.storageUpgradeIntentProvider = storageUpgradeIntentProvider;
    }

    /**
     * Sets storyItemConverter; this is the counterpart of injectStoriesConverter, which handles
     * the AlbumCreator.
     */
    public static <T extends AbstractDescriptionItem> void injectStoriesConverterAlt(AbstractDataFragment<T> abstractDataFragment, StoryItemConverter storyItemConverter) {
        abstractDataFragment.storyItemConverter = storyItemConverter;
    }

    /**
     * Stores the LocalBroadcastWrapper in localBroadcastWrapper.
     */
    public static <T extends AbstractDescriptionItem> void injectLocalBroadcastWrapper(AbstractDataFragment<T> abstractDataFragment, LocalBroadcastWrapper localBroadcastWrapper) {
        abstractDataFragment.localBroadcastWrapper = localBroadcastWrapper;
    }

    /**
     * Sets activityLayoutAndDialogHelper to the given ActivityLayoutAndDialogHelper.
     */
    public static <T extends AbstractDescriptionItem> void injectActivityLayoutAndDialogHelper(AbstractDataFragment<T> abstractDataFragment, ActivityLayoutAndDialogHelper activityLayoutAndDialogHelper) {
        abstractDataFragment.activityLayoutAndDialogHelper = activityLayoutAndDialogHelper;
    }

    /**
     * Stores the TypefaceLoader in typefaceLoader.
     */
    public static <T extends AbstractDescriptionItem> void injectTypefaceLoader(AbstractDataFragment<T> abstractDataFragment, TypefaceLoader typefaceLoader) {
        abstractDataFragment.typefaceLoader = typefaceLoader;
    }

    /**
     * Sets groupDescriptionItemManager to the given GroupDescriptionItemManager.
     */
    public static <T extends AbstractDescriptionItem> void injectGroupDescriptionItemManager(AbstractDataFragment<T> abstractDataFragment, GroupDescriptionItemManager groupDescriptionItemManager) {
        abstractDataFragment.groupDescriptionItemManager = groupDescriptionItemManager;
    }

    /**
     * Stores the LooperWrapper in looperWrapper.
     */
    public static <T extends AbstractDescriptionItem> void injectLooperWrapper(AbstractDataFragment<T> abstractDataFragment, LooperWrapper looperWrapper) {
        abstractDataFragment.looperWrapper = looperWrapper;
    }

    /**
     * Stores the IntentFactory in intentFactory.
     */
    public static <T extends AbstractDescriptionItem> void injectIntentFactory(AbstractDataFragment<T> abstractDataFragment, IntentFactory intentFactory) {
        abstractDataFragment.intentFactory = intentFactory;
    }

    /**
     * Sets validatorFactory to a LocalCacheValidator.ValidatorFactory. AlbumArtHeaderFragment uses
     * the same factory type to create its cache validators.
     */
    public static <T extends AbstractDescriptionItem> void injectValidatorFactory(AbstractDataFragment<T> abstractDataFragment, LocalCacheValidator.ValidatorFactory validatorFactory) {
        abstractDataFragment.validatorFactory = validatorFactory;
    }

    /**
     * Sets offlineModeManager to the given OfflineModeManager.
     */
    public static <T extends AbstractDescriptionItem> void injectOfflineModeManager(AbstractDataFragment<T> abstractDataFragment, OfflineModeManager offlineModeManager) {
        abstractDataFragment.offlineModeManager = offlineModeManager;
    }

    /**
     * Stores the Android Resources object in resources.
     */
    public static <T extends AbstractDescriptionItem> void injectResources(AbstractDataFragment<T> abstractDataFragment, Resources resources) {
        abstractDataFragment.resources = resources;
    }

    /**
     * Stores the TagInfoAction.TagInfoActionFactory, written with its full package in the
     * signature, in tagInfoActionFactory.
     */
    public static <T extends AbstractDescriptionItem> void injectTagInfoActionFactory(AbstractDataFragment<T> abstractDataFragment, com.minonia.android.features.details.model.TagInfoAction.TagInfoActionFactory tagInfoActionFactory) {
        abstractDataFragment.tagInfoActionFactory = tagInfoActionFactory;
    }

    /**
     * Sets shareUnsyncHandler to the given ShareUnsyncHandler.
     */
    public static <T extends AbstractDescriptionItem> void injectShareUnsyncHandler(AbstractDataFragment<T> abstractDataFragment, ShareUnsyncHandler shareUnsyncHandler) {
        abstractDataFragment.shareUnsyncHandler = shareUnsyncHandler;
    }

    /**
     * Writes the TextStyleUtils instance into textStyleUtils.
     */
    public static <T extends AbstractDescriptionItem> void injectUiUtils(AbstractDataFragment<T> abstractDataFragment, TextStyleUtils textStyleUtils) {
        abstractDataFragment.textStyleUtils = textStyleUtils;
    }

    /**
     * Stores the DescriptionItemHelper, named with its full package in the signature, in
     * descriptionItemHelper.
     */
    public static <T extends AbstractDescriptionItem> void injectDescriptionItemHelper(AbstractDataFragment<T> abstractDataFragment, com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper descriptionItemHelper) {
        abstractDataFragment.descriptionItemHelper = descriptionItemHelper;
    }

    /**
     * Sets contentWrapper to the given ContentWrapper, also written with its full package.
     */
    public static <T extends AbstractDescriptionItem> void injectContentWrapper(AbstractDataFragment<T> abstractDataFragment, com.minonia.mockable.android.content.ContentWrapper contentWrapper) {
        abstractDataFragment.contentWrapper = contentWrapper;
    }
}
