package com.minonia.mobilecomponents.android.assetscanner.interfaces;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.ArrayList;

/**
 * Receives the folder items a media store scan found.
 */
public interface ResultsCallback {
    public abstract void onResults(ArrayList<FolderItem> newItems);
}
