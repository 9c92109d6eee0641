package com.minonia.mobilecomponents.android.common.ux.gui.widget;

import android.view.LayoutInflater;

import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

/**
 * Field setters used by injection. They only assign, so the constructor of DialogButtons must not
 * run before these are called.
 */
public final class DialogButtonsMembersInjector implements dagger.MembersInjector<DialogButtons> {

    public static void injectUiHelper(DialogButtons instance, UxMarker uiHelper) {
        instance.uiHelper = uiHelper;
    }

    public static void injectTypefaceProvider(DialogButtons instance, TypefaceLoader typefaceProvider) {
        instance.typefaceProvider = typefaceProvider;
    }

    public static void injectLayoutInflater(DialogButtons instance, LayoutInflater layoutInflater) {
        instance.layoutInflater = layoutInflater;
    }
}
