/*
 * Writes the BundleWrapper straight into ListActivity's bundleFactory field, without any checks.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.mockable.android.os.BundleWrapper;

public final class ListActivityMembersInjector {
    public static void setBundleFactory(ListActivity instance, BundleWrapper bundleFactory) {
        instance.bundleFactory = bundleFactory;
    }
}
