package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The folder selection of the folders-and-files screen: its selection mode, the folder picked
 * there, and the listings a move or delete has made stale.
 */
public interface FolderSelectionHelper {

    /** Turns the folder selection mode on or off. */
    void setFolderSelectionMode(boolean selectionMode);

    /** Marks the listing of the group key as stale. */
    void invalidate(String groupKey);

    /** Handles the folder picked in the folder selection screen. */
    void handleFolderSelection(Intent data, Activity activity, Fragment fragment);
}
