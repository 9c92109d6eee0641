/*
 * Connects SMS compose intents with the system's default SMS app setting. When this app is not the
 * default, onResume hands incoming SEND or SENDTO intents to the app that is the default and
 * closes. When it is the default, the change_sms_app button asks the system to switch back to the
 * app stored in preferences, or to the first other installed SMS app. Both paths compare
 * getPackageName() with Telephony.Sms.getDefaultSmsPackage at the moment they run.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.View;
import android.widget.Button;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.minonia.android.features.restore.SmsApplicationLister;
import com.minonia.android.features.restore.SmsApplicationLister.SmsApplicationData;

@SuppressLint("NewApi")
public class ComposeSmsActivity extends AbstractActivity {
    private static final String LOG_TAG = "ComposeSmsActivity";

    /**
     * Supplies the package name saved under previousDefaultSmsApp, which is read again on each
     * button click.
     */
    PreferenceStore mPep;

    public com.minonia.android.messaging.DefaultSmsAppHandler configurations;

    public com.minonia.android.messaging.DefaultSmsAppManager defaultSmsAppUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_message);
        log.d(LOG_TAG, "onCreate");

        // This is the change_sms_app button, and its click handler acts only while this app holds
        // the default SMS role.
        Button cancelButton = (Button) findViewById(R.id.change_sms_app);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(ComposeSmsActivity.this);
                // restore default sms application only if current our app is default SMS application
                if (getPackageName().equals(defaultSmsApp)) {
                    // A null result skips both the fallback search and the switch, so the click
                    // then does nothing.
                    String previousDefaultSmsApp = mPep.getString("previousDefaultSmsApp");
                    // an empty stored value falls back to the first other SMS application
                    if (previousDefaultSmsApp != null && previousDefaultSmsApp.isEmpty()) {
                        Iterable<SmsApplicationData> smsApps = SmsApplicationLister.listSmsApplications(ComposeSmsActivity.this);
                        for (SmsApplicationData smsApplicationData : smsApps) {
                            log.d(LOG_TAG, "smsApplicationData = %s", smsApplicationData);
                            // Skips this app's own entry, so the fallback never picks the app that
                            // is already the default.
                            if (!getPackageName().equals(smsApplicationData.packageName)) {
                                previousDefaultSmsApp = smsApplicationData.packageName;
                                break;
                            }
                        }
                    }
                    if (previousDefaultSmsApp != null && !previousDefaultSmsApp.isEmpty()) {
                        // ACTION_CHANGE_DEFAULT makes the system show its own prompt, and the
                        // default changes only if the user confirms there.
                        final Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, previousDefaultSmsApp);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // forward send intents to the default sms application if current application is not default sms application
        String defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(this);
        if (!getPackageName().equals(defaultSmsApp)) {
            log.d(LOG_TAG, "defaultSmsApp = " + defaultSmsApp);
            Intent intent = getIntent();
            if (intent != null) {
                log.d(LOG_TAG, "action=" + intent.getAction());
                log.d(LOG_TAG, "data=" + intent.getData());
                if (Intent.ACTION_SENDTO.equals(intent.getAction())
                        || Intent.ACTION_SEND.equals(intent.getAction())) {
                    // The new intent carries only the action and the data URI, and setting the
                    // package aims it at the current default app.
                    Intent sendIntent = new Intent(intent.getAction());
                    sendIntent.setData(intent.getData());
                    if (defaultSmsApp != null) {
                        sendIntent.setPackage(defaultSmsApp);
                    }
                    startActivity(sendIntent);
                    // Finishing right after forwarding leaves no empty compose screen behind.
                    finish();
                }
            }
        }
    }

}
