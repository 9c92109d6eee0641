package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;

/**
 * The screen of the song playing now. A launcher activity like the other top-level screens, so
 * the root, base and launcher members are injected into it before its own.
 */
public class PlayNowActivity extends AbstractLauncherActivity {

    DescriptionItemHelper descriptionItemUtils;
    DownloadHelper downloadHelper;
    MenuVisibilityHelper mFragmentMenuHelper;
    PreferencesApi mPreferencesEndPoint;
    UserPermissionRequester permissionHandler;
    PrivateFolderNavigator privateFolderManagerApi;

    /**
     * The screen has no views that depend on the authentication stage.
     */
    @Override
    protected void setUpViews(Constants.AuthResponseStage authResponseStage, boolean configLoaded) {
    }

    /**
     * Nothing on this screen changes with the online state.
     */
    @Override
    protected void refreshViews(boolean wasOnline) {
    }
}
