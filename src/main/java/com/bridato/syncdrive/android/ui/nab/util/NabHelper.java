/*
 * Bundles small account and screen actions used from activities. These are a config service
 * request, a first-run preference flag, full-screen toggling, and two exits that launch a message
 * screen and then finish the calling activity. Its fields are package-private and are filled after
 * construction by the members injector. Every method that touches a field therefore needs a fully
 * injected instance.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.app.Activity;
import android.view.WindowManager;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.BasePreferences;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.callback.EmptyNabCallback;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import java.util.HashMap;

public class NabHelper {

    TextStyleUtils spanTokensHelper;

    ActivityLauncher activityLauncher;

    NabUtil nabUtil;

    MessageWrapper looperUtils;

    protected Logger2 log;

    protected SncConfigManager apiConfigManager;

    NativeIntegration injectIntentActivityManager;

    BasePreferences preferencesEndPoint;

    /**
     * Package-private, so instances come from NabHelper_Factory, which injects the fields
     * afterward.
     */
    NabHelper() {
    }

    public void getAccountProperties(NabSyncServiceHandlerFactory handler) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appInForeground", true);
        params.put("type", "config");
        // Request 26 is sent with the foreground and config parameters. The reply goes to a new
        // EmptyNabCallback, and nothing is returned to the caller.
        handler.create(new EmptyNabCallback()).makeServiceCall(26, params);
    }

    public void savePreferencesNotFirstRun() {
        preferencesEndPoint.putBoolean("not_first_run", true);
    }

    public boolean getPreferenceNotFirstRun() {
        return preferencesEndPoint.getBoolean2("not_first_run");
    }

    public void displayErrorForNABDeactivate(Activity activity) {
        // The screen is started before the current activity finishes, so the launch uses an
        // activity that is still live.
        activityLauncher.launchErrorForNABDeactivate(activity);
        activity.finish();
    }

    public void toggleFullScreenVisibility(boolean shouldEnable, Activity context) {
        // True clears FLAG_FULLSCREEN so the status bar shows; false sets it, hiding the bar.
        if (shouldEnable) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showNonOwnerMessage(Activity activity) {
        activityLauncher.launchShowWarningMessage(activity);
        activity.finish();
    }
}
