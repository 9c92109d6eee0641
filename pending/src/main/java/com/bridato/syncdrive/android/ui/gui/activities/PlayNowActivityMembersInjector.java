package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;

import dagger.MembersInjector;

/**
 * Static setters that write PlayNowActivity fields directly. They do not check for null.
 */
public final class PlayNowActivityMembersInjector implements MembersInjector<PlayNowActivity> {

    public static void injectDescriptionItemUtils(PlayNowActivity instance,
            DescriptionItemHelper descriptionItemUtils) {
        instance.descriptionItemUtils = descriptionItemUtils;
    }

    public static void injectDownloadHelper(PlayNowActivity instance,
            DownloadHelper downloadHelper) {
        instance.downloadHelper = downloadHelper;
    }

    public static void injectMFragmentMenuHelper(PlayNowActivity instance,
            MenuVisibilityHelper mFragmentMenuHelper) {
        instance.mFragmentMenuHelper = mFragmentMenuHelper;
    }

    public static void injectMPreferencesEndPoint(PlayNowActivity instance,
            PreferencesApi mPreferencesEndPoint) {
        instance.mPreferencesEndPoint = mPreferencesEndPoint;
    }

    /**
     * The permission requester is stored for later use; nothing is requested at injection time.
     */
    public static void injectPermissionHandler(PlayNowActivity instance,
            UserPermissionRequester permissionHandler) {
        instance.permissionHandler = permissionHandler;
    }

    /**
     * The field name privateFolderManagerApi holds a PrivateFolderNavigator; the name does not
     * match the type.
     */
    public static void injectPrivateFolderManagerApi(PlayNowActivity instance,
            PrivateFolderNavigator privateFolderManagerApi) {
        instance.privateFolderManagerApi = privateFolderManagerApi;
    }
}
