package com.minonia.android.features.settings.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.features.settings.backup.model.HowToBackUpSetting;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing Wi-Fi and mobile data on the how-to-back-up screen stores that setting, and the screen reports a change as it closes. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph and injects the screen, as on a device.
public class HowToBackUpActivityTest {

    @Test
    public void choosingWifiAndMobileStoresItAndReportsAChange() {
        // the app is running, as after its launcher
        ApplicationComponentImpl graph = AppGraphAccess.component();
        ApplicationComponentImpl.getConfigurationBinding(graph).get().setApplicationState(ApplicationState.RUNNING);
        ApplicationComponentImpl.getSncConfigManagerProvider(graph).get().initLaunchForCleanState();
        HowToBackUpSettingHelper helper = ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(graph).get();
        helper.setSetting(HowToBackUpSetting.WIFI);

        HowToBackUpActivity activity = Robolectric.buildActivity(HowToBackUpActivity.class).setup().get();
        RadioGroup options = (RadioGroup) ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildAt(0);
        RadioButton wifiAndMobile = (RadioButton) options.getChildAt(1);
        wifiAndMobile.performClick();

        assertEquals(HowToBackUpSetting.WIFI_AND_MOBILE, helper.getSetting());
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
