package com.minonia.android.features.uxrefreshia.privatefolder.actionsheet;

import androidx.collection.c;

import dagger.internal.Factory;

/**
 * Dagger factory that creates a new, empty {@link c} on every {@link #get()}.
 */
public final class ActionSheetListFactory implements Factory {
    @Override
    public final Object get() {
        // A fresh empty collection per call, so no injection site sees another's entries.
        return new c();
    }

    /**
     * Returns the one shared factory, created when the holder class is first initialized.
     */
    public static ActionSheetListFactory getInstance() {
        return ActionSheetListFactory.Holder.getInstance();
    }

    /**
     * Holds the single shared factory instance.
     */
    private static final class Holder {
        private static final ActionSheetListFactory INSTANCE = new ActionSheetListFactory();

        static ActionSheetListFactory getInstance() {
            return INSTANCE;
        }
    }
}
