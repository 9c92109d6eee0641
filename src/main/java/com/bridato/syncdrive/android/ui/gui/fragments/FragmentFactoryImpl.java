/*
 * FragmentProvider that returns a new BackupActionFragment on every call, so callers never share
 * an instance.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

public final class FragmentFactoryImpl implements FragmentProvider {
    @Override
    public final BackupActionFragment getScreenFactory() {
        return new BackupActionFragment();
    }
}
