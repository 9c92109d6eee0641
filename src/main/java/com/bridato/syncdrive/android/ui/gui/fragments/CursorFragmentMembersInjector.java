/*
 * Static helpers that each copy one dependency into a single field of a StoryListFragment. There
 * is no injectMembers here, so a caller must invoke every helper it needs; any field left
 * unassigned keeps its Java default of null. Each method declares its own type parameter, so it
 * accepts a StoryListFragment of any AbstractCursorDescriptionItem subtype. Method names often do
 * not match the field they write, so trace a dependency by the assigned field. The helpers hold no
 * state, so reinjecting a fragment simply overwrites the earlier values.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.ui.adapters.StoryGridAdapter;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper;
import com.bridato.syncdrive.android.ui.util.AlbumPickerHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;
import com.minonia.android.features.stories.views.StoryViewHelper;
import com.minonia.android.notification.NotificationController;
import com.minonia.android.util.AppInfo;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.syncdrive.android.ui.util.ViewUtils;

import dagger.MembersInjector;

public final class CursorFragmentMembersInjector<T extends AbstractCursorDescriptionItem> {
    /**
     * Stores the AdapterCreator in adapterFactory; like every helper here, it assigns without a
     * null check, so passing null clears the field.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectAdapterCallback(StoryListFragment<T> storyListFragment, StoryGridAdapter.AdapterCreator adapterCreator) {
        storyListFragment.adapterFactory = adapterCreator;
    }

    /**
     * The FileUriIntentFactory is stored in the field intentFactory.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectStorageUtil(StoryListFragment<T> storyListFragment, FileUriIntentFactory fileUriIntentFactory) {
        storyListFragment.intentFactory = fileUriIntentFactory;
    }

    /**
     * The ContentWrapper goes into the field named contextHelper.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectContentResolverWrapper(StoryListFragment<T> storyListFragment, ContentWrapper contentWrapper) {
        storyListFragment.contextHelper = contentWrapper;
    }

    public static <T extends AbstractCursorDescriptionItem> void injectLocalBroadcastManager(StoryListFragment<T> storyListFragment, LocalBroadcastWrapper localBroadcastWrapper) {
        storyListFragment.localBroadcastManager = localBroadcastWrapper;
    }

    public static <T extends AbstractCursorDescriptionItem> void injectAuthenticator(StoryListFragment<T> storyListFragment, AtpAuthSession atpAuthSession) {
        storyListFragment.atpAuthSession = atpAuthSession;
    }

    /**
     * The click-visitor Factory is stored under actionModeFactory, not under a visitor-named
     * field.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectDescriptionVisitor(StoryListFragment<T> storyListFragment, DescriptionItemClickVisitor.Factory factory) {
        storyListFragment.actionModeFactory = factory;
    }

    /**
     * The FavoriteDialogActionFactory is stored in fileActionsHelper.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectFileActionsFactory(StoryListFragment<T> storyListFragment, FavoriteDialogAction.FavoriteDialogActionFactory favoriteDialogActionFactory) {
        storyListFragment.fileActionsHelper = favoriteDialogActionFactory;
    }

    /**
     * The ThumbnailViewCreator is stored in viewFactory.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectViewFactory(StoryListFragment<T> storyListFragment, ThumbnailViewCreator thumbnailViewCreator) {
        storyListFragment.viewFactory = thumbnailViewCreator;
    }

    /**
     * The AlbumPickerHelper goes into addToAlbumHelper.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectUtilHelper(StoryListFragment<T> storyListFragment, AlbumPickerHelper albumPickerHelper) {
        storyListFragment.addToAlbumHelper = albumPickerHelper;
    }

    /**
     * Despite the method name, this writes a ViewUtils into storageHelper; nothing sync-related is
     * set.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectSyncSettings(StoryListFragment<T> storyListFragment, ViewUtils storageHelper) {
        storyListFragment.storageHelper = storageHelper;
    }

    /**
     * Despite the method name, this stores a MessageLooperThread in messageHandlerProvider.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectSettingsUtil(StoryListFragment<T> storyListFragment, MessageLooperThread messageLooperThread) {
        storyListFragment.messageHandlerProvider = messageLooperThread;
    }

    public static <T extends AbstractCursorDescriptionItem> void injectNabUiUtils(StoryListFragment<T> storyListFragment, NabUiUtils nabUiUtils) {
        storyListFragment.nabUiUtils = nabUiUtils;
    }

    public static <T extends AbstractCursorDescriptionItem> void injectCloudAppNabUtil(StoryListFragment<T> storyListFragment, CloudAppNabUtil cloudAppNabUtil) {
        storyListFragment.cloudAppNabUtil = cloudAppNabUtil;
    }

    /**
     * Writes the VaultSyncManager to syncListener; injectSyncEvents writes one to
     * syncStateNotifier, and the two fields hold the same object only if the caller passes the
     * same instance to both.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectSyncOperations(StoryListFragment<T> storyListFragment, VaultSyncManager vaultSyncManager) {
        storyListFragment.syncListener = vaultSyncManager;
    }

    public static <T extends AbstractCursorDescriptionItem> void injectMessagePresenter(StoryListFragment<T> storyListFragment, MessagePresenter messagePresenter) {
        storyListFragment.messagePresenter = messagePresenter;
    }

    /**
     * The AlbumActionsHelperFactory is kept in albumDialogFactory.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectDialogHelper(StoryListFragment<T> storyListFragment, AlbumActionsHelper.AlbumActionsHelperFactory albumActionsHelperFactory) {
        storyListFragment.albumDialogFactory = albumActionsHelperFactory;
    }

    /**
     * The AppInfo is stored in the field intentActionHelper.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectEventHelper(StoryListFragment<T> storyListFragment, AppInfo appInfo) {
        storyListFragment.intentActionHelper = appInfo;
    }

    /**
     * The PrivateFolderNavigator goes into privateFolderHelper.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectPrivateFolder(StoryListFragment<T> storyListFragment, PrivateFolderNavigator privateFolderNavigator) {
        storyListFragment.privateFolderHelper = privateFolderNavigator;
    }

    /**
     * The StoryComponentProvider is stored in storiesRepoProvider.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectStoriesListener(StoryListFragment<T> storyListFragment, StoryComponentProvider storyComponentProvider) {
        storyListFragment.storiesRepoProvider = storyComponentProvider;
    }

    /**
     * The StoryViewHelper is stored in storyDeleteDialogHelper.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectStoriesView(StoryListFragment<T> storyListFragment, StoryViewHelper storyViewHelper) {
        storyListFragment.storyDeleteDialogHelper = storyViewHelper;
    }

    /**
     * The NotificationController is stored in notificationHelper.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectNotificationManager(StoryListFragment<T> storyListFragment, NotificationController notificationController) {
        storyListFragment.notificationHelper = notificationController;
    }

    /**
     * Second VaultSyncManager slot: sets syncStateNotifier, a field separate from the syncListener
     * written by injectSyncOperations.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectSyncEvents(StoryListFragment<T> storyListFragment, VaultSyncManager vaultSyncManager) {
        storyListFragment.syncStateNotifier = vaultSyncManager;
    }

    /**
     * Assigns networkStatus; calling it again on the same fragment overwrites the earlier value.
     */
    public static <T extends AbstractCursorDescriptionItem> void injectNetworkStatus(StoryListFragment<T> storyListFragment, NetworkStatus networkStatus) {
        storyListFragment.networkStatus = networkStatus;
    }
}
