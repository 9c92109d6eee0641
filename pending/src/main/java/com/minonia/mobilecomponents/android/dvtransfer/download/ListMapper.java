package com.minonia.mobilecomponents.android.dvtransfer.download;

import androidx.compose.runtime.h1;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.util.ArrayList;

/**
 * A factory that forwards the selected child items to the given delegate. create wraps a new
 * mapper in an instance provider.
 */
public final class ListMapper implements DownloadFolderItems.Factory {
    private final h1 delegate;

    ListMapper(h1 delegate2) {
        this.delegate = delegate2;
    }

    public static ApplicationInstanceProvider create(h1 delegate2) {
        return ApplicationInstanceProvider.ofInstance(new ListMapper(delegate2));
    }

    @Override
    public final DownloadFolderItems create(ArrayList selectedChildItems) {
        return this.delegate.g1(selectedChildItems);
    }
}
