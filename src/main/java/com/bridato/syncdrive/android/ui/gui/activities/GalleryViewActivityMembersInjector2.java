/*
 * Writes dependencies into a GalleryViewActivity through static setters. Each setter takes the
 * activity and one value and assigns that value straight to a field of the same activity,
 * returning nothing. The setters share no state beyond the activity passed in, and each one writes
 * a different field, so they can be called in any order and a repeat call only replaces the
 * earlier value. No setter checks its value, so null is stored as given, while a null activity
 * throws a NullPointerException at the assignment.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.WindowManager;

import com.bridato.syncdrive.android.model.datalayer.store.LocalStore;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.manager.FileCache;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.ScreenSizeProvider;
import com.bridato.syncdrive.android.model.util.UriParamsBuilder;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.bridato.syncdrive.android.ui.adapters.StoryPagingMechanism;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.description.visitor.util.PictureLoadListener;
import com.bridato.syncdrive.android.ui.description.visitor.util.ThumbnailLoadListener;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction;
import com.bridato.syncdrive.android.ui.gui.helpers.DownloadCallbacks;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper;
import com.bridato.syncdrive.android.ui.util.DateFormatterUtil;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.accessibility.ContextMenuDescriptionHelper;
import com.minonia.android.features.details.model.TagInfoAction;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.move.utils.MoveFilesHelper;
import com.minonia.android.features.printservice.util.PrintSelectionListener;
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler;
import com.minonia.android.features.printservice.util.PrintServiceGalleryHandler;
import com.minonia.android.features.printservice.util.PrintServiceListener;
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.stories.StoriesLauncher;
import com.minonia.android.features.stories.builder.StoryBuilder;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.stories.player.StoryPlayer;
import com.minonia.android.features.video.VideoPlaybackManager;
import com.minonia.android.share.sdk.ShareService;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.util.Converter;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.graphics.BitmapUtils;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

/**
 * Every setter declares its own T, which hides the class's T, and Java infers it from the activity
 * argument, so calls need no type arguments and no instance of this class.
 */
public final class GalleryViewActivityMembersInjector2<T extends AbstractDescriptionItem> {
    /**
     * The LocalStore goes to mLocalFileManager despite the differing names, so code reading
     * mLocalFileManager sees this store.
     */
    public static <T extends AbstractDescriptionItem> void setLocalFileManager(GalleryViewActivity<T> galleryViewActivity, LocalStore localStore) {
        galleryViewActivity.mLocalFileManager = localStore;
    }

    /**
     * The parameter is a TagInfoAction.TagInfoActionFactory, while the field is named
     * mRetrieveDetailsActionFactory.
     */
    public static <T extends AbstractDescriptionItem> void setRetrieveDetailsActionFactory(GalleryViewActivity<T> galleryViewActivity, TagInfoAction.TagInfoActionFactory tagInfoActionFactory) {
        galleryViewActivity.mRetrieveDetailsActionFactory = tagInfoActionFactory;
    }

    /**
     * mUpdateItemInfoActionFactory takes an ItemDetailsAction.Factory and is separate from
     * mRetrieveDetailsActionFactory, which takes TagInfoAction.TagInfoActionFactory, so the two
     * details factories are set by different calls.
     */
    public static <T extends AbstractDescriptionItem> void setUpdateItemInfoActionFactory(GalleryViewActivity<T> galleryViewActivity, ItemDetailsAction.Factory factory) {
        galleryViewActivity.mUpdateItemInfoActionFactory = factory;
    }

    /**
     * The field keeps the caller's WindowManager instance, and nothing here fetches one from the
     * system or the activity.
     */
    public static <T extends AbstractDescriptionItem> void setWindowManager(GalleryViewActivity<T> galleryViewActivity, WindowManager windowManager) {
        galleryViewActivity.mWindowManager = windowManager;
    }

    /**
     * mediaStoreHelper holds a MediaFileUtils, whatever its name suggests.
     */
    public static <T extends AbstractDescriptionItem> void setMediaStoreHelper(GalleryViewActivity<T> galleryViewActivity, MediaFileUtils mediaFileUtils) {
        galleryViewActivity.mediaStoreHelper = mediaFileUtils;
    }

    /**
     * menuAccessibilityUtil holds a ContextMenuDescriptionHelper.
     */
    public static <T extends AbstractDescriptionItem> void setMenuAccessibilityUtil(GalleryViewActivity<T> galleryViewActivity, ContextMenuDescriptionHelper contextMenuDescriptionHelper) {
        galleryViewActivity.menuAccessibilityUtil = contextMenuDescriptionHelper;
    }

    /**
     * moveFilesUtil holds a MoveFilesHelper.
     */
    public static <T extends AbstractDescriptionItem> void setMoveFilesUtil(GalleryViewActivity<T> galleryViewActivity, MoveFilesHelper moveFilesHelper) {
        galleryViewActivity.moveFilesUtil = moveFilesHelper;
    }

    /**
     * networkRequestListenerImplFactory takes ThumbnailLoadListener.ThumbnailListenerCreator,
     * while localRequestListenerImplFactory takes PictureLoadListener.PictureListenerCreator. The
     * two creator types differ, so each must go through its own setter.
     */
    public static <T extends AbstractDescriptionItem> void setNetworkRequestListenerImplFactory(GalleryViewActivity<T> galleryViewActivity, ThumbnailLoadListener.ThumbnailListenerCreator thumbnailListenerCreator) {
        galleryViewActivity.networkRequestListenerImplFactory = thumbnailListenerCreator;
    }

    /**
     * newAlbumHelperFactory holds an AlbumActionsHelper.AlbumActionsHelperFactory.
     */
    public static <T extends AbstractDescriptionItem> void setNewAlbumHelperFactory(GalleryViewActivity<T> galleryViewActivity, AlbumActionsHelper.AlbumActionsHelperFactory albumActionsHelperFactory) {
        galleryViewActivity.newAlbumHelperFactory = albumActionsHelperFactory;
    }

    /**
     * onlyLocalAssetsSelectedDialog holds a LocalContentWarningDialogs object rather than a single
     * dialog.
     */
    public static <T extends AbstractDescriptionItem> void setOnlyLocalAssetsSelectedDialog(GalleryViewActivity<T> galleryViewActivity, LocalContentWarningDialogs localContentWarningDialogs) {
        galleryViewActivity.onlyLocalAssetsSelectedDialog = localContentWarningDialogs;
    }

    /**
     * playStoryUtil receives the StoriesLauncher. It is one of several story fields, alongside
     * storyPlayerBuilder, storyPlayerHelper, storyQueryControllerFactory, storiesFeatureFlag and
     * mConverter, and each of these takes a distinct type.
     */
    public static <T extends AbstractDescriptionItem> void setPlayStoryUtil(GalleryViewActivity<T> galleryViewActivity, StoriesLauncher storiesLauncher) {
        galleryViewActivity.playStoryUtil = storiesLauncher;
    }

    /**
     * The four print fields take four different types: printFolderHelper a
     * PrintServiceGalleryHandler, printOptionsListener a PrintServiceListener,
     * printServiceCoordinatorUtil a PrintServiceActivityHandler and printServiceInfo a
     * PrintSelectionListener.
     */
    public static <T extends AbstractDescriptionItem> void setPrintFolderHelper(GalleryViewActivity<T> galleryViewActivity, PrintServiceGalleryHandler printServiceGalleryHandler) {
        galleryViewActivity.printFolderHelper = printServiceGalleryHandler;
    }

    public static <T extends AbstractDescriptionItem> void setPrintOptionsListener(GalleryViewActivity<T> galleryViewActivity, PrintServiceListener printServiceListener) {
        galleryViewActivity.printOptionsListener = printServiceListener;
    }

    public static <T extends AbstractDescriptionItem> void setPrintServiceCoordinatorUtil(GalleryViewActivity<T> galleryViewActivity, PrintServiceActivityHandler printServiceActivityHandler) {
        galleryViewActivity.printServiceCoordinatorUtil = printServiceActivityHandler;
    }

    public static <T extends AbstractDescriptionItem> void setPrintServiceInfo(GalleryViewActivity<T> galleryViewActivity, PrintSelectionListener printSelectionListener) {
        galleryViewActivity.printServiceInfo = printSelectionListener;
    }

    /**
     * Takes a raw GalleryViewActivity rather than GalleryViewActivity<T>, so it accepts an
     * activity of any type argument with nothing to infer. The field receives a
     * PrivateFolderComponentFactory.
     */
    public static void setPrivateFolderLocalCacheDatabaseProvider(GalleryViewActivity galleryViewActivity, PrivateFolderComponentFactory privateFolderComponentFactory) {
        galleryViewActivity.privateFolderLocalCacheDatabaseProvider = privateFolderComponentFactory;
    }

    /**
     * privateFolderManagerApi holds a PrivateFolderNavigator, a different type from the factory
     * set by setPrivateFolderLocalCacheDatabaseProvider.
     */
    public static <T extends AbstractDescriptionItem> void setPrivateFolderManagerApi(GalleryViewActivity<T> galleryViewActivity, PrivateFolderNavigator privateFolderNavigator) {
        galleryViewActivity.privateFolderManagerApi = privateFolderNavigator;
    }

    /**
     * queryLogicHelper holds a FragmentQueryLogicHelper.
     */
    public static <T extends AbstractDescriptionItem> void setQueryLogicHelper(GalleryViewActivity<T> galleryViewActivity, FragmentQueryLogicHelper fragmentQueryLogicHelper) {
        galleryViewActivity.queryLogicHelper = fragmentQueryLogicHelper;
    }

    /**
     * Only the reference is assigned, so the activity shares the caller's RequestBuilder object.
     */
    public static <T extends AbstractDescriptionItem> void setRequestBuilder(GalleryViewActivity<T> galleryViewActivity, RequestBuilder requestBuilder) {
        galleryViewActivity.requestBuilder = requestBuilder;
    }

    /**
     * screenUtils holds a ScreenSizeProvider.
     */
    public static <T extends AbstractDescriptionItem> void setScreenUtils(GalleryViewActivity<T> galleryViewActivity, ScreenSizeProvider screenSizeProvider) {
        galleryViewActivity.screenUtils = screenSizeProvider;
    }

    /**
     * screenshotsFileActionFactory holds a ScreenshotsFileAction.Factory.
     */
    public static <T extends AbstractDescriptionItem> void setScreenshotsFileActionFactory(GalleryViewActivity<T> galleryViewActivity, ScreenshotsFileAction.Factory factory) {
        galleryViewActivity.screenshotsFileActionFactory = factory;
    }

    /**
     * Like setPrivateFolderLocalCacheDatabaseProvider, this takes the raw activity type. The
     * ShareService goes to shareServiceApi.
     */
    public static void setShareServiceApi(GalleryViewActivity galleryViewActivity, ShareService shareService) {
        galleryViewActivity.shareServiceApi = shareService;
    }

    /**
     * storiesFeatureFlag holds a StoriesFeature object, not a boolean.
     */
    public static <T extends AbstractDescriptionItem> void setStoriesFeatureFlag(GalleryViewActivity<T> galleryViewActivity, StoriesFeature storiesFeature) {
        galleryViewActivity.storiesFeatureFlag = storiesFeature;
    }

    /**
     * storyPlayerBuilder holds a StoryBuilder, and storyPlayerHelper, set next, holds a
     * StoryPlayer.
     */
    public static <T extends AbstractDescriptionItem> void setStoryPlayerBuilder(GalleryViewActivity<T> galleryViewActivity, StoryBuilder storyBuilder) {
        galleryViewActivity.storyPlayerBuilder = storyBuilder;
    }

    public static <T extends AbstractDescriptionItem> void setStoryPlayerHelper(GalleryViewActivity<T> galleryViewActivity, StoryPlayer storyPlayer) {
        galleryViewActivity.storyPlayerHelper = storyPlayer;
    }

    /**
     * storyQueryControllerFactory holds a StoryComponentProvider.
     */
    public static <T extends AbstractDescriptionItem> void setStoryQueryControllerFactory(GalleryViewActivity<T> galleryViewActivity, StoryComponentProvider storyComponentProvider) {
        galleryViewActivity.storyQueryControllerFactory = storyComponentProvider;
    }

    /**
     * bitMapUtils, with its capital M, holds the BitmapUtils, and both the setter and the field
     * keep that spelling.
     */
    public static <T extends AbstractDescriptionItem> void setBitMapUtils(GalleryViewActivity<T> galleryViewActivity, BitmapUtils bitmapUtils) {
        galleryViewActivity.bitMapUtils = bitmapUtils;
    }

    /**
     * typeRecognized holds a MimeTypeMapper.
     */
    public static <T extends AbstractDescriptionItem> void setTypeRecognized(GalleryViewActivity<T> galleryViewActivity, MimeTypeMapper mimeTypeMapper) {
        galleryViewActivity.typeRecognized = mimeTypeMapper;
    }

    /**
     * cloudAppConverter holds a FormatUtils. The separate converter and mConverter fields hold
     * Converter and StoryItemConverter, so the three must not be swapped.
     */
    public static <T extends AbstractDescriptionItem> void setCloudAppConverter(GalleryViewActivity<T> galleryViewActivity, FormatUtils formatUtils) {
        galleryViewActivity.cloudAppConverter = formatUtils;
    }

    /**
     * updatePlaylistsAlbumsActionFactory holds an UpdatePlaylistsAlbumsAction.Factory.
     */
    public static <T extends AbstractDescriptionItem> void setUpdatePlaylistsAlbumsActionFactory(GalleryViewActivity<T> galleryViewActivity, UpdatePlaylistsAlbumsAction.Factory factory) {
        galleryViewActivity.updatePlaylistsAlbumsActionFactory = factory;
    }

    /**
     * converter takes a Converter, while mConverter, set by setStoryConverter, takes a
     * StoryItemConverter, so setter names and field names do not line up one to one.
     */
    public static <T extends AbstractDescriptionItem> void setConverter(GalleryViewActivity<T> galleryViewActivity, Converter converter2) {
        galleryViewActivity.converter = converter2;
    }

    /**
     * uriHelper holds a UriParamsBuilder, while uriUtils, set by setUriUtils, holds a
     * UriStringBuilder. The two URI fields take different types.
     */
    public static <T extends AbstractDescriptionItem> void setUriHelper(GalleryViewActivity<T> galleryViewActivity, UriParamsBuilder uriParamsBuilder) {
        galleryViewActivity.uriHelper = uriParamsBuilder;
    }

    /**
     * The parameter is StoryPagingMechanism.StoryPagingMechanismFactory, while setDynamicListsPagingMechanismFactory
     * takes a different factory type.
     */
    public static <T extends AbstractDescriptionItem> void setCursorListPagingMechanismFactory(GalleryViewActivity<T> galleryViewActivity, StoryPagingMechanism.StoryPagingMechanismFactory storyPagingMechanismFactory) {
        galleryViewActivity.cursorListPagingMechanismFactory = storyPagingMechanismFactory;
    }

    public static <T extends AbstractDescriptionItem> void setUriUtils(GalleryViewActivity<T> galleryViewActivity, UriStringBuilder uriStringBuilder) {
        galleryViewActivity.uriUtils = uriStringBuilder;
    }

    public static <T extends AbstractDescriptionItem> void setDateFormatterUtil(GalleryViewActivity<T> galleryViewActivity, DateFormatterUtil dateFormatterUtil) {
        galleryViewActivity.dateFormatterUtil = dateFormatterUtil;
    }

    /**
     * videoPlayerLauncher holds a VideoPlaybackManager.
     */
    public static <T extends AbstractDescriptionItem> void setVideoPlayerLauncher(GalleryViewActivity<T> galleryViewActivity, VideoPlaybackManager videoPlaybackManager) {
        galleryViewActivity.videoPlayerLauncher = videoPlaybackManager;
    }

    /**
     * The DeleteFileAction.Factory type is written with its full package name because it has no
     * import, and the DescriptionItemClickVisitor.Factory setter below does the same.
     */
    public static <T extends AbstractDescriptionItem> void setDeleteFileActionFactory(GalleryViewActivity<T> galleryViewActivity, com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction.Factory factory) {
        galleryViewActivity.deleteFileActionFactory = factory;
    }

    /**
     * descriptionItemUtils holds a DescriptionItemHelper.
     */
    public static <T extends AbstractDescriptionItem> void setDescriptionItemUtils(GalleryViewActivity<T> galleryViewActivity, DescriptionItemHelper descriptionItemHelper) {
        galleryViewActivity.descriptionItemUtils = descriptionItemHelper;
    }

    /**
     * downloadHelper holds a ToastingDownloadHelper.
     */
    public static <T extends AbstractDescriptionItem> void setDownloadHelper(GalleryViewActivity<T> galleryViewActivity, ToastingDownloadHelper toastingDownloadHelper) {
        galleryViewActivity.downloadHelper = toastingDownloadHelper;
    }

    /**
     * dynamicListsPagingMechanismFactory takes DynamicListsPagingMechanism.Factory. The other
     * paging field, cursorListPagingMechanismFactory, takes the story paging factory.
     */
    public static <T extends AbstractDescriptionItem> void setDynamicListsPagingMechanismFactory(GalleryViewActivity<T> galleryViewActivity, DynamicListsPagingMechanism.Factory factory) {
        galleryViewActivity.dynamicListsPagingMechanismFactory = factory;
    }

    /**
     * fileProviderHandler holds a FileUriIntentFactory.
     */
    public static <T extends AbstractDescriptionItem> void setFileProviderHandler(GalleryViewActivity<T> galleryViewActivity, FileUriIntentFactory fileUriIntentFactory) {
        galleryViewActivity.fileProviderHandler = fileUriIntentFactory;
    }

    /**
     * fragmentMenuHelper holds a MenuVisibilityHelper.
     */
    public static <T extends AbstractDescriptionItem> void setFragmentMenuHelper(GalleryViewActivity<T> galleryViewActivity, MenuVisibilityHelper menuVisibilityHelper) {
        galleryViewActivity.fragmentMenuHelper = menuVisibilityHelper;
    }

    /**
     * imageEditorHelper holds a PhotoEditHelper.
     */
    public static <T extends AbstractDescriptionItem> void setImageEditorHelper(GalleryViewActivity<T> galleryViewActivity, PhotoEditHelper photoEditHelper) {
        galleryViewActivity.imageEditorHelper = photoEditHelper;
    }

    public static <T extends AbstractDescriptionItem> void setIntentFactory(GalleryViewActivity<T> galleryViewActivity, IntentFactory intentFactory) {
        galleryViewActivity.intentFactory = intentFactory;
    }

    public static <T extends AbstractDescriptionItem> void setLocalContentManager(GalleryViewActivity<T> galleryViewActivity, LocalContentManager localContentManager) {
        galleryViewActivity.localContentManager = localContentManager;
    }

    /**
     * localFileDao holds a ThumbnailRepository.
     */
    public static <T extends AbstractDescriptionItem> void setLocalFileDao(GalleryViewActivity<T> galleryViewActivity, ThumbnailRepository thumbnailRepository) {
        galleryViewActivity.localFileDao = thumbnailRepository;
    }

    /**
     * Pairs with setNetworkRequestListenerImplFactory, but this one takes the PictureLoadListener
     * creator.
     */
    public static <T extends AbstractDescriptionItem> void setLocalRequestListenerImplFactory(GalleryViewActivity<T> galleryViewActivity, PictureLoadListener.PictureListenerCreator pictureListenerCreator) {
        galleryViewActivity.localRequestListenerImplFactory = pictureListenerCreator;
    }

    /**
     * locationsOptionsMenuHelper holds a DownloadCallbacks.
     */
    public static <T extends AbstractDescriptionItem> void setLocationsOptionsMenuHelper(GalleryViewActivity<T> galleryViewActivity, DownloadCallbacks downloadCallbacks) {
        galleryViewActivity.locationsOptionsMenuHelper = downloadCallbacks;
    }

    /**
     * mAuthenticationManager holds an AtpAuthSession.
     */
    public static <T extends AbstractDescriptionItem> void setAuthenticationManager(GalleryViewActivity<T> galleryViewActivity, AtpAuthSession atpAuthSession) {
        galleryViewActivity.mAuthenticationManager = atpAuthSession;
    }

    /**
     * setStoryConverter writes mConverter, while setConverter writes converter, so the two must
     * not be confused.
     */
    public static <T extends AbstractDescriptionItem> void setStoryConverter(GalleryViewActivity<T> galleryViewActivity, StoryItemConverter storyItemConverter) {
        galleryViewActivity.mConverter = storyItemConverter;
    }

    /**
     * mDescriptionFilesVisitorFactory holds a DescriptionItemClickVisitor.Factory.
     */
    public static <T extends AbstractDescriptionItem> void setDescriptionFilesVisitorFactory(GalleryViewActivity<T> galleryViewActivity, com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory factory) {
        galleryViewActivity.mDescriptionFilesVisitorFactory = factory;
    }

    /**
     * mFavoriteFileActionFactory holds a FavoriteDialogAction.FavoriteDialogActionFactory.
     */
    public static <T extends AbstractDescriptionItem> void setFavoriteFileActionFactory(GalleryViewActivity<T> galleryViewActivity, FavoriteDialogAction.FavoriteDialogActionFactory favoriteDialogActionFactory) {
        galleryViewActivity.mFavoriteFileActionFactory = favoriteDialogActionFactory;
    }

    /**
     * mFileCacheManager holds a FileCache.
     */
    public static <T extends AbstractDescriptionItem> void setFileCacheManager(GalleryViewActivity<T> galleryViewActivity, FileCache fileCache) {
        galleryViewActivity.mFileCacheManager = fileCache;
    }

    /**
     * mFileContentMapper holds a FileContentMapper.
     */
    public static <T extends AbstractDescriptionItem> void setFileContentMapper(GalleryViewActivity<T> galleryViewActivity, FileContentMapper fileContentMapper) {
        galleryViewActivity.mFileContentMapper = fileContentMapper;
    }

    /**
     * mFilesFactory holds a ThumbnailViewCreator.
     */
    public static <T extends AbstractDescriptionItem> void setFilesFactory(GalleryViewActivity<T> galleryViewActivity, ThumbnailViewCreator thumbnailViewCreator) {
        galleryViewActivity.mFilesFactory = thumbnailViewCreator;
    }

    /**
     * mIntentBuilder holds a DescriptionIntentFactory and is separate from intentFactory, which
     * holds an IntentFactory.
     */
    public static <T extends AbstractDescriptionItem> void setIntentBuilder(GalleryViewActivity<T> galleryViewActivity, DescriptionIntentFactory descriptionIntentFactory) {
        galleryViewActivity.mIntentBuilder = descriptionIntentFactory;
    }

    /**
     * mLocalCacheValidatorFactory holds a LocalCacheValidator.ValidatorFactory. It is written last
     * in this file, though the order of these setters has no effect.
     */
    public static <T extends AbstractDescriptionItem> void setLocalCacheValidatorFactory(GalleryViewActivity<T> galleryViewActivity, LocalCacheValidator.ValidatorFactory validatorFactory) {
        galleryViewActivity.mLocalCacheValidatorFactory = validatorFactory;
    }
}
