/*
 * Adapts a j0 delegate to the ClientSyncGroupedFolderItemSourceFactory interface.
 * createGroupedFolderItemSource passes all four arguments, in the same order, to the delegate's e
 * method and returns its result. The constructor is package-private, so outside callers go through
 * wrap, which returns the new instance inside an ApplicationInstanceProvider from ofInstance.
 */
package com.minonia.mobilecomponents.android.clientsync.models;

import androidx.compose.ui.node.j0;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute;

import java.util.HashSet;
import java.util.LinkedHashSet;

public final class ForwardingFolderItemSourceFactory implements ClientSyncGroupedFolderItemSourceFactory {

    private final j0 delegate;

    ForwardingFolderItemSourceFactory(j0 delegate) {
        this.delegate = delegate;
    }

    public static ApplicationInstanceProvider wrap(j0 delegate) {
        return ApplicationInstanceProvider.ofInstance(new ForwardingFolderItemSourceFactory(delegate));
    }

    @Override
    public final ClientSyncGroupedFolderItemSource createGroupedFolderItemSource(
            final ClientSyncAttribute cursor, final HashSet columns,
            final Matcher clientGeneratedMediaMatcher,
            final LinkedHashSet loadedKeys) {
        return delegate.e(cursor, columns, clientGeneratedMediaMatcher, loadedKeys);
    }
}
