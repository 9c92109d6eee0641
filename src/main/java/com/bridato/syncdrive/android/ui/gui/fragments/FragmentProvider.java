/*
 * Hands out a BackupActionFragment; ConnectionsViewPagerFragment receives an implementation by
 * field injection.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

public interface FragmentProvider {

	BackupActionFragment getScreenFactory();

}
