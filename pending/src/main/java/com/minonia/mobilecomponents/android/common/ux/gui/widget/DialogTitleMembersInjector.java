package com.minonia.mobilecomponents.android.common.ux.gui.widget;

import android.view.LayoutInflater;

import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

/**
 * Field setters used by injection. They only assign, and DialogTitle reads the inflater and
 * typeface loader as soon as it is built.
 */
public final class DialogTitleMembersInjector implements dagger.MembersInjector<DialogTitle> {

    public static void injectUiHelper(DialogTitle instance, UxMarker uiHelper) {
        instance.uiHelper = uiHelper;
    }

    public static void injectTypefaceProvider(DialogTitle instance, TypefaceLoader typefaceProvider) {
        instance.typefaceProvider = typefaceProvider;
    }

    public static void injectLayoutInflater(DialogTitle instance, LayoutInflater layoutInflater) {
        instance.layoutInflater = layoutInflater;
    }
}
