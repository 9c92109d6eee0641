/*
 * Declares one factory method that builds a ClientSyncGroupedFolderItemSource from a cursor
 * attribute, a set of columns, a matcher for client-generated media, and the ordered set of keys
 * already loaded.
 */
package com.minonia.mobilecomponents.android.clientsync.models;

import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute;

import java.util.HashSet;
import java.util.LinkedHashSet;

public interface ClientSyncGroupedFolderItemSourceFactory {
    ClientSyncGroupedFolderItemSource createGroupedFolderItemSource(
            final ClientSyncAttribute cursor, final HashSet columns,
            final Matcher clientGeneratedMediaMatcher,
            final LinkedHashSet loadedKeys);
}
