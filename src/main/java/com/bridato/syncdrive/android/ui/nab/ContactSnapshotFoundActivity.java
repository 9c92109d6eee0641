/*
 * Shows the contacts snapshot screen only when the intent carries certificate bytes that the
 * injected StoredBytesMatcher accepts; otherwise the activity finishes at once. Its two buttons
 * either just close the screen, or write the contacts.sync setting, show a toast and close.
 * Opening the screen also cancels a notification by id.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.os.Bundle;
import android.view.View;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

public class ContactSnapshotFoundActivity extends BaseActivity implements View.OnClickListener {
    
    private static final String LOG_TAG;
    StoredBytesMatcher mPackageSignatureHelper;
    NotificationManager notificationManager;
    SettingsDatabaseWrapper settingsDatabaseWrapper;
    ToastMaker mToastFactory;
    
    static {
        LOG_TAG = ContactSnapshotFoundActivity.class.getSimpleName();
    }
    
    // Checks the certificate bytes passed by the caller in the intent
    private boolean hasValidSignature() {
        final byte[] byteArrayExtra = this.getIntent().getByteArrayExtra("cert_bytes");
        // If the intent has no cert_bytes extra, getByteArrayExtra returns null, and that null is
        // what matches receives.
        return this.mPackageSignatureHelper.matches(byteArrayExtra);
    }
    
    @Override
    protected boolean isApplicationStateValidForActivity(final ApplicationState applicationState) {
        // Accepts every application state except CRASHED.
        return ApplicationState.CRASHED != applicationState;
    }
    
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.cancel) {
            this.finish();
        }
        else if (view.getId() == R.id.change_settings) {
            // The setting is written before the toast and finish, so the change is stored even
            // though the screen closes right after.
            this.settingsDatabaseWrapper.setSettingAsInt(1, "contacts.sync");
            this.mToastFactory.makeToastFromText(1, this.getString(R.string.hybrid_hux_contacts_vz_setting_changed)).show();
            this.finish();
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Stops here if the base class has already exited during super.onCreate, so neither the
        // check nor the layout runs.
        if (this.getExited()) {
            return;
        }
        // The signature check comes before setContentView, so a caller without matching bytes
        // never sees the layout or the buttons.
        if (!this.hasValidSignature()) {
            this.log.debug(ContactSnapshotFoundActivity.LOG_TAG, "not valid signature, finishing");
            this.finish();
            return;
        }
        this.setActionBarTitle(R.string.application_label);
        this.setContentView(R.layout.contacts_snapshot);
        this.findViewById(R.id.cancel).setOnClickListener(this);
        this.findViewById(R.id.change_settings).setOnClickListener(this);
        this.notificationManager.cancel(6560000);
    }
}
