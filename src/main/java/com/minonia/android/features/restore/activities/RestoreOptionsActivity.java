/*
 * Shows a restore prompt with Restore and Not now buttons, but only if the launching intent
 * carries certificate bytes that the injected matcher accepts; otherwise it logs and closes.
 * onCreate runs in this order: base setup, the signature check, the layout, the button wiring,
 * then cancelling a notification. Restore forwards the from-notification flag to the restore
 * activity and closes this screen, and Not now just closes it.
 */
package com.minonia.android.features.restore.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

public class RestoreOptionsActivity extends BaseActivity {
    private static final String LOG_TAG = "RestoreOptionsActivity";
    /**
     * These package-private fields are filled by RestoreOptionsActivityMembersInjector and are
     * read from onCreate on, so they must be set before it runs.
     */
    RestoreAnalytics analyticsRestore;
    UxMarker fontNames;
    DialogFactory mDialogFactory;
    TypefaceLoader mFontUtil;
    Logger2 mLog;
    StoredBytesMatcher mPackageSignatureHelper;
    NotificationManager notificationManager;
    ResourceFormatter placeholderHelper;

    private void buttonCallbacks() {
        ((TextView) findViewById(R.id.text)).setText(this.placeholderHelper.formatResource(R.string.restore_options_msg));
        Button restoreButton = (Button) findViewById(R.id.btn_restore);
        restoreButton.setText(this.placeholderHelper.formatResource(R.string.restore_options_btn_restore));
        TypefaceLoader typefaceLoader = this.mFontUtil;
        // Throws NullPointerException if fontNames is null, before any typeface is loaded.
        this.fontNames.getClass();
        restoreButton.setTypeface(typefaceLoader.loadTypeface("RobotoBold.ttf"));
        Button notNowButton = (Button) findViewById(R.id.btn_not_now);
        TypefaceLoader typefaceLoader2 = this.mFontUtil;
        this.fontNames.getClass();
        notNowButton.setTypeface(typefaceLoader2.loadTypeface("RobotoBold.ttf"));
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Bundle bundle = new Bundle();
                RestoreOptionsActivity restoreOptionsActivity = RestoreOptionsActivity.this;
                // Copies the flag, which defaults to false when the extra is missing, so the
                // restore screen receives the same value this one was started with.
                bundle.putBoolean("called_from_notification", restoreOptionsActivity.getIntent().getBooleanExtra("called_from_notification", false));
                restoreOptionsActivity.activityLauncher.startRestoreActivity(restoreOptionsActivity, bundle);
                // Finishing after the launch drops this prompt from the back stack, so leaving the
                // restore screen does not return here.
                restoreOptionsActivity.finish();
            }
        });
        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RestoreOptionsActivity.this.finish();
            }
        });
    }

    protected boolean hasValidSignature() {
        // A missing cert_bytes extra makes getByteArrayExtra return null, and the result then
        // depends on how the matcher treats null.
        return this.mPackageSignatureHelper.matches(getIntent().getByteArrayExtra("cert_bytes"));
    }

    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState applicationState) {
        // Accepts every application state except CRASHED.
        return ApplicationState.CRASHED != applicationState;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Routed through an overridable method so a subclass can replace the base onCreate call.
        superOnCreate(bundle);
        // Returns here when the base class reports the activity has exited, which skips the
        // signature check and the layout.
        if (getExited()) {
            return;
        }
        if (!hasValidSignature()) {
            this.mLog.log(LOG_TAG, "not valid signature, finishing");
            finish();
            return;
        }
        setContentView(R.layout.restore_options_activity);
        setActionBarTitle(R.string.restore_options_title);
        buttonCallbacks();
        // Reached only on a valid start, so an exited or rejected launch leaves the notification
        // in place.
        this.notificationManager.cancel(6559521);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, not just the first, so each return to the screen counts again.
        this.analyticsRestore.trackOptionsScreen();
    }

    @Override
    protected void setAllowConnectivityWarnings(boolean allow) {
        // Launches from a notification ignore the request, so the base class's current setting
        // stays unchanged.
        if (getIntent().getBooleanExtra("called_from_notification", false)) {
            return;
        }
        super.setAllowConnectivityWarnings(allow);
    }

    protected void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
