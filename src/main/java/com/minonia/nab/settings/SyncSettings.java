/*
 * Interface that exposes an account name and an AccountSelectionDialogFragment to whoever
 * implements it.
 */
package com.minonia.nab.settings;

import com.minonia.android.nabsyncvox.ui.fragments.AccountSelectionDialogFragment;

public interface SyncSettings {

	String getAccountName();
	AccountSelectionDialogFragment getFragment();
}
