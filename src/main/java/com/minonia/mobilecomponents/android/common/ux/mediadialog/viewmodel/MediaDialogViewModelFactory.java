/*
 * A Dagger factory that returns a new MediaDialogViewModel from each get call; create always hands
 * out the one shared factory, built once by the JVM when InstanceHolder is first initialized.
 */
package com.minonia.mobilecomponents.android.common.ux.mediadialog.viewmodel;

import dagger.internal.Factory;

public final class MediaDialogViewModelFactory implements Factory {

    private static final class InstanceHolder {
        private static final MediaDialogViewModelFactory INSTANCE = new MediaDialogViewModelFactory();

        static MediaDialogViewModelFactory getInstance() {
            return INSTANCE;
        }
    }

    public static MediaDialogViewModelFactory create() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new MediaDialogViewModel();
    }
}
