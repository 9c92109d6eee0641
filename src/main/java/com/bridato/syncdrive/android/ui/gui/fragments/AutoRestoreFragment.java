package com.bridato.syncdrive.android.ui.gui.fragments;

import com.minonia.android.features.restore.fragments.RestoreFragment;

/**
 * The restore screen of the automatic restore offered after sign-in. It shows the scan results as
 * the restore screen does; the restore activity tells the two apart to pick its title.
 */
public class AutoRestoreFragment extends RestoreFragment {
}
