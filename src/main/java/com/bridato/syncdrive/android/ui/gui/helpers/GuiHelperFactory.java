/*
 * Supplies one shared Dagger factory whose get builds a new GuiHelper on every call.
 */
package com.bridato.syncdrive.android.ui.gui.helpers;

import dagger.internal.Factory;

public final class GuiHelperFactory implements Factory {
    /**
     * The JVM initialises this holder only on its first access, so INSTANCE is created lazily and
     * exactly once.
     */
    private static final class InstanceHolder {
        private static final GuiHelperFactory INSTANCE = new GuiHelperFactory();

        static GuiHelperFactory getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static GuiHelperFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new GuiHelper();
    }
}
