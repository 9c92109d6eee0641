/*
 * Static setters that each write one field of a given DetailsActivity, assigning the passed value
 * without checks; the class only holds these helpers.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.filedetails;

import android.view.LayoutInflater;

import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

/**
 * Sets the members DetailsActivity declares itself, for the application's injector.
 */
public final class DetailsActivityMembersInjector {

    /**
     * Private so the class is never instantiated.
     */
    private DetailsActivityMembersInjector() {
    }

    public static void injectInflater(DetailsActivity instance, LayoutInflater inflater) {
        instance.inflater = inflater;
    }

    public static void injectFontLoader(DetailsActivity instance, TypefaceLoader fontLoader) {
        instance.fontLoader = fontLoader;
    }

    /**
     * Writes layoutInflater, a field separate from inflater though both hold a LayoutInflater;
     * setting one leaves the other unchanged.
     */
    public static void injectLayoutInflater(DetailsActivity instance, LayoutInflater layoutInflater) {
        instance.layoutInflater = layoutInflater;
    }
}
