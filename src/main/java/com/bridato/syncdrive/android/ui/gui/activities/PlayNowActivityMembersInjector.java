/*
 * Fills six fields of a PlayNowActivity. Each injectMembers call resolves all six providers with
 * get(), in alphabetical field order, and writes the results through the static setters, so none
 * is stored unresolved. The constructor and create take the providers in that same order and only
 * keep them.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;

import dagger.MembersInjector;

/**
 * Provider fields are final, so the same injector can fill several activities in turn.
 */
public final class PlayNowActivityMembersInjector implements MembersInjector<PlayNowActivity> {
    private final dagger.internal.Provider<DescriptionItemHelper> descriptionItemUtilsProvider;
    private final dagger.internal.Provider<DownloadHelper> downloadHelperProvider;
    private final dagger.internal.Provider<MenuVisibilityHelper> mFragmentMenuHelperProvider;
    private final dagger.internal.Provider<PreferencesApi> mPreferencesEndPointProvider;
    private final dagger.internal.Provider<UserPermissionRequester> permissionHandlerProvider;
    private final dagger.internal.Provider<PrivateFolderNavigator> privateFolderManagerApiProvider;

    /**
     * No provider is called during construction.
     */
    public PlayNowActivityMembersInjector(dagger.internal.Provider<DescriptionItemHelper> descriptionItemUtilsProvider, dagger.internal.Provider<DownloadHelper> downloadHelperProvider, dagger.internal.Provider<MenuVisibilityHelper> mFragmentMenuHelperProvider, dagger.internal.Provider<PreferencesApi> mPreferencesEndPointProvider, dagger.internal.Provider<UserPermissionRequester> permissionHandlerProvider, dagger.internal.Provider<PrivateFolderNavigator> privateFolderManagerApiProvider) {
        this.descriptionItemUtilsProvider = descriptionItemUtilsProvider;
        this.downloadHelperProvider = downloadHelperProvider;
        this.mFragmentMenuHelperProvider = mFragmentMenuHelperProvider;
        this.mPreferencesEndPointProvider = mPreferencesEndPointProvider;
        this.permissionHandlerProvider = permissionHandlerProvider;
        this.privateFolderManagerApiProvider = privateFolderManagerApiProvider;
    }

    /**
     * Does the same as the constructor with the same argument order.
     */
    public static MembersInjector<PlayNowActivity> create(dagger.internal.Provider<DescriptionItemHelper> descriptionItemUtilsProvider, dagger.internal.Provider<DownloadHelper> downloadHelperProvider, dagger.internal.Provider<MenuVisibilityHelper> mFragmentMenuHelperProvider, dagger.internal.Provider<PreferencesApi> mPreferencesEndPointProvider, dagger.internal.Provider<UserPermissionRequester> permissionHandlerProvider, dagger.internal.Provider<PrivateFolderNavigator> privateFolderManagerApiProvider) {
        return new PlayNowActivityMembersInjector(descriptionItemUtilsProvider, downloadHelperProvider, mFragmentMenuHelperProvider, mPreferencesEndPointProvider, permissionHandlerProvider, privateFolderManagerApiProvider);
    }

    /**
     * If a get() throws partway, the fields set before it keep their values and the later ones
     * stay unset.
     */
    @Override
    public void injectMembers(PlayNowActivity instance) {
        injectDescriptionItemUtils(instance, descriptionItemUtilsProvider.get());
        injectDownloadHelper(instance, downloadHelperProvider.get());
        injectMFragmentMenuHelper(instance, mFragmentMenuHelperProvider.get());
        injectMPreferencesEndPoint(instance, mPreferencesEndPointProvider.get());
        injectPermissionHandler(instance, permissionHandlerProvider.get());
        injectPrivateFolderManagerApi(instance, privateFolderManagerApiProvider.get());
    }

    public static void injectDescriptionItemUtils(PlayNowActivity instance,
            DescriptionItemHelper descriptionItemUtils) {
        // The DescriptionItemHelper is stored in descriptionItemUtils, so the field name and its
        // type differ.
        instance.descriptionItemUtils = descriptionItemUtils;
    }

    public static void injectDownloadHelper(PlayNowActivity instance,
            DownloadHelper downloadHelper) {
        // Stores the DownloadHelper resolved in injectMembers. A later call replaces it.
        instance.downloadHelper = downloadHelper;
    }

    public static void injectMFragmentMenuHelper(PlayNowActivity instance,
            MenuVisibilityHelper mFragmentMenuHelper) {
        // SongsActivityMembersInjector sets a MenuVisibilityHelper field with this same name on
        // its activity.
        instance.mFragmentMenuHelper = mFragmentMenuHelper;
    }

    public static void injectMPreferencesEndPoint(PlayNowActivity instance,
            PreferencesApi mPreferencesEndPoint) {
        // OneTouchUploadActivityMembersInjector fills a PreferencesApi field of the same name on
        // its own activity.
        instance.mPreferencesEndPoint = mPreferencesEndPoint;
    }

    public static void injectPermissionHandler(PlayNowActivity instance,
            UserPermissionRequester permissionHandler) {
        // The UserPermissionRequester is stored in permissionHandler.
        instance.permissionHandler = permissionHandler;
    }

    public static void injectPrivateFolderManagerApi(PlayNowActivity instance,
            PrivateFolderNavigator privateFolderManagerApi) {
        // The PrivateFolderNavigator is stored in privateFolderManagerApi, the last of the six
        // fields set.
        instance.privateFolderManagerApi = privateFolderManagerApi;
    }
}
