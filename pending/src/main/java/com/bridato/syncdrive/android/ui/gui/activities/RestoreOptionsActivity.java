/*
 * Shows a two-button restore prompt once the launching intent passes the same cert-bytes check as
 * RestoreActivity. "Restore" starts RestoreActivity and forwards both the notification flag and
 * the cert bytes, so that activity's signature check and notification handling see the same
 * values; then this screen closes. "Not now" only closes it. It also clears its own notification
 * and reports the screen to analytics on each resume.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

public class RestoreOptionsActivity extends BaseActivity {
    private static final String LOG_TAG = "RestoreOptionsActivity";

    RestoreAnalytics analyticsRestore;
    StoredBytesMatcher mPackageSignatureHelper;
    ResourceFormatter placeholderHelper;
    NotificationManager notificationManager;
    Logger mLog;
    TypefaceLoader mFontUtil;

    DialogFactory mDialogFactory;
    UxMarker fontNames;

    private void buttonCallbacks() {
        ((TextView) findViewById(com.evdavio.smartshow.R.id.text)).setText(placeholderHelper.getString(R.string.restore_options_msg));
        Button button = (Button) findViewById(R.id.btn_restore);
        button.setText(placeholderHelper.getString(R.string.restore_options_btn_restore));
        TypefaceLoader restoreFontUtil = mFontUtil;
        fontNames.getBoldFontName();
        button.setTypeface(restoreFontUtil.loadTypeface("RobotoBold.ttf"));
        Button button2 = (Button) findViewById(R.id.btn_not_now);
        TypefaceLoader notNowFontUtil = mFontUtil;
        fontNames.getBoldFontName();
        button2.setTypeface(notNowFontUtil.loadTypeface("RobotoBold.ttf"));
        button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Without the forwarded "cert_bytes", RestoreActivity's own signature check would
                // receive null and finish; finish() here drops this prompt from the back stack.
                Intent intent = new Intent(RestoreOptionsActivity.this.getApplicationContext(), RestoreActivity.class);
                intent.putExtra("called_from_notification", RestoreOptionsActivity.this.getIntent().getBooleanExtra("called_from_notification", false));
                intent.putExtra("cert_bytes", RestoreOptionsActivity.this.getIntent().getByteArrayExtra("cert_bytes"));
                RestoreOptionsActivity.this.startActivity(intent);
                RestoreOptionsActivity.this.finish();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                RestoreOptionsActivity.this.finish();
            }
        });
    }

    protected boolean hasValidSignature() {
        return mPackageSignatureHelper.matches(getIntent().getByteArrayExtra("cert_bytes"));
    }

    protected void onCreate(Bundle savedInstanceState) {
        superOnCreate(savedInstanceState);
        // Setup runs only while getExited() is false; a failed signature check finishes before any
        // layout is set.
        if (!getExited()) {
            if (!hasValidSignature()) {
                mLog.d(LOG_TAG, "not valid signature, finishing");
                finish();
                return;
            }
            setContentView(R.layout.restore_options_activity);
            setActionBarTitle(R.string.restore_options_title);
            buttonCallbacks();
            // Clears the notification with this fixed id; RestoreActivity clears the id one below
            // it.
            notificationManager.cancel(6559521);
        }
    }

    protected boolean isApplicationStateValidForActivity(ApplicationState appState) {
        boolean valid;
        // Only the CRASHED state is rejected.
        if (ApplicationState.CRASHED != appState) {
            valid = true;
        } else {
            valid = false;
        }
        return valid;
    }

    protected void setAllowConnectivityWarnings(boolean flag) {
        // When launched from a notification, the setting is never passed on to super.
        if (!getIntent().getBooleanExtra("called_from_notification", false)) {
            super.setAllowConnectivityWarnings(flag);
        }
    }

    protected void onResume() {
        super.onResume();
        analyticsRestore.trackOptionsScreen();
    }

    /**
     * Wrapper so onCreate reaches the base-class onCreate.
     */
    protected void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
