/*
 * Dagger members injector that assigns a TypefaceLoader to a BackupActionView's fontLoader field.
 * injectMembers takes a value from the provider on each call and passes it to the static
 * injectUtil, which can also be called directly with a loader already in hand. The field is
 * written directly from this class, so it must stay visible within this package.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

import dagger.MembersInjector;

public final class BackupActionViewMembersInjector
 implements MembersInjector<BackupActionView> {
    private final dagger.internal.Provider<TypefaceLoader> utilProvider;

    public BackupActionViewMembersInjector(dagger.internal.Provider<TypefaceLoader> utilProvider) {
        this.utilProvider = utilProvider;
    }

    public static MembersInjector<BackupActionView> create(dagger.internal.Provider<TypefaceLoader> utilProvider) {
        return new BackupActionViewMembersInjector(utilProvider);
    }

    @Override
    public void injectMembers(BackupActionView instance) {
        injectUtil(instance, utilProvider.get());
    }

    public static void injectUtil(BackupActionView backupActionView, TypefaceLoader typefaceLoader) {
        backupActionView.fontLoader = typefaceLoader;
    }
}
