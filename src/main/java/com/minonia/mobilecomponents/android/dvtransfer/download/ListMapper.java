/*
 * Adapts a DownloadFolderItems_Factory to the DownloadFolderItems.Factory interface by forwarding
 * each create call, with its selected child items, to the delegate's get.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download;


import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.util.ArrayList;

public final class ListMapper implements DownloadFolderItems.Factory {
    private final DownloadFolderItems_Factory delegate;

    ListMapper(DownloadFolderItems_Factory delegate2) {
        this.delegate = delegate2;
    }

    /**
     * Hands callers the result of ApplicationInstanceProvider.ofInstance built around a new
     * mapper, not the mapper itself.
     */
    public static ApplicationInstanceProvider create(DownloadFolderItems_Factory delegate2) {
        return ApplicationInstanceProvider.ofInstance(new ListMapper(delegate2));
    }

    @Override
    public final DownloadFolderItems create(ArrayList selectedChildItems) {
        return this.delegate.get(selectedChildItems);
    }
}
