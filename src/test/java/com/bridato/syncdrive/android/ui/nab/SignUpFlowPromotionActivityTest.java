package com.bridato.syncdrive.android.ui.nab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When the promo cards load, the sign-up promotion screen drops its progress dialog and enables Next. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph and injects the screen, as on a device.
public class SignUpFlowPromotionActivityTest {

    @Test
    public void loadedPromoCardsDismissTheProgressAndEnableNext() {
        // the app is running, as after its launcher
        ApplicationComponentImpl graph = AppGraphAccess.component();
        ApplicationComponentImpl.getConfigurationBinding(graph).get().setApplicationState(ApplicationState.RUNNING);
        ApplicationComponentImpl.getSncConfigManagerProvider(graph).get().initLaunchForCleanState();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpFlowPromotionActivity.class)
                .putExtra("sign_up_object_13_5", new SignUpObject());

        SignUpFlowPromotionActivity activity =
                Robolectric.buildActivity(SignUpFlowPromotionActivity.class, intent).setup().get();

        assertFalse(activity.dialog.isShowing());
        // what onPrepareOptionsMenu enables Next from
        assertTrue(activity.isAdLoaded);
    }
}
