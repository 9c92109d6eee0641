package com.bridato.syncdrive.android.ui.gui.widget;

import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

import dagger.MembersInjector;

public final class BackupActionViewMembersInjector
 implements MembersInjector<BackupActionView> {

    public static void injectUtil(BackupActionView backupActionView, TypefaceLoader typefaceLoader) {
        // Assigns the font loader field directly, for dagger's member injection.
        backupActionView.fontLoader = typefaceLoader;
    }
}
