/*
 * Defines what other screens call to enter the private folder: building launch intents from
 * generic, description or folder-item lists, handing over items or file paths, opening it with
 * string parameters, with a library index or for deletion, reporting a chosen folder path and
 * checking whether the feature is enabled.
 */
package com.minonia.android.features.privatefolder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.PrivateFolderLibraryIndexCapability;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface PrivateFolderNavigator {
    Intent createLaunchIntent(final List items, Activity startingActivity);

    /**
     * Deprecated through Kotlin's annotation with an empty message, so callers get no replacement
     * hint; the intent-returning methods below take item lists instead.
     */
    @kotlin.Deprecated(message = "")
    void handleItems(List<? extends DescriptionItem> items, final Activity activity, boolean fromMsisdn);

    Intent createIntentForItems(List<?> items, final Activity startingActivity);

    Intent createIntentForFolderItems(List<? extends FolderItem> selectedItems,
                                      final Activity startingActivity);

    /**
     * Also deprecated with an empty message; startPrivateFolder takes a path list as well.
     */
    @kotlin.Deprecated(message = "")
    void handleFiles(final Activity activity, final ArrayList paths, boolean fromMsisdn);

    void setupLauncher(AbstractLauncherActivity launcher);

    void startPrivateFolder(FragmentActivity activity, ArrayList filePathList);

    /** Opens the private folder to delete the items. */
    void delete(List<?> items, Activity activity);

    void openWithParams(Activity activity, HashMap<String, String> params);

    void openLibraryIndex(Activity activity, HashMap params, PrivateFolderLibraryIndexCapability capability);

    void onFolderSelected(String path);

    boolean isPrivateFolderEnabled();
}
