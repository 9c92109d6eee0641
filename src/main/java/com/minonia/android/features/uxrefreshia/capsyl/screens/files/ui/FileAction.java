/*
 * Defines five shared capability identifiers for file actions, each built once from a fixed label
 * and reachable either as a public static field or through its getter.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui;

import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier;

public final class FileAction {
    /**
     * The field and its getter return this one instance, which is created when the class loads.
     */
    public static final CapabilityIdentifier favoriteAction = new CapabilityIdentifier("FAVORITE");

    public static final CapabilityIdentifier shareAction = new CapabilityIdentifier("SHARE");

    /**
     * This label holds a space, unlike the other four single-word labels.
     */
    public static final CapabilityIdentifier makePrivateAction = new CapabilityIdentifier("MAKE PRIVATE");

    public static final CapabilityIdentifier downloadAction = new CapabilityIdentifier("DOWNLOAD");

    public static final CapabilityIdentifier deleteAction = new CapabilityIdentifier("DELETE");

    public static final CapabilityIdentifier getDeleteAction() {
        return deleteAction;
    }

    public static final CapabilityIdentifier getDownloadAction() {
        return downloadAction;
    }

    public static final CapabilityIdentifier getFavoriteAction() {
        return favoriteAction;
    }

    public static final CapabilityIdentifier getMakePrivateAction() {
        return makePrivateAction;
    }

    public static final CapabilityIdentifier getShareAction() {
        return shareAction;
    }
}
