/*
 * Supplies the contact sync settings through the SyncSettings interface. The account name is
 * looked up from a string resource through the given Context, and each getFragment call builds a
 * new AccountSelectionDialogFragment.
 */
package com.minonia.android.nabsyncvox.ui;

import android.content.Context;

import com.att.personalcloud.R;
import com.minonia.android.nabsyncvox.ui.fragments.AccountSelectionDialogFragment;
import com.minonia.nab.settings.SyncSettings;

public final class ContactSettings implements SyncSettings {
    
    private final Context context;
    
    public ContactSettings(Context context) {
        this.context = context;
    }

    @Override
    public final String getAccountName() {
        return context.getString(R.string.nabsyncvoxui_contact_setting_name);
    }

    @Override
    public final AccountSelectionDialogFragment getFragment() {
        return new AccountSelectionDialogFragment();
    }
}
