package com.minonia.android.privatefolder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import com.att.personalcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The private folder's device-secure warning shows its dialog, which stays until its OK button closes the screen. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph and injects the screen, as on a device.
public class DeviceSecureWarningActivityTest {

    @Test
    public void showsTheWarningUntilOkClosesIt() {
        DeviceSecureWarningActivity activity = Robolectric.buildActivity(DeviceSecureWarningActivity.class).setup().get();

        assertTrue(activity.dialog.isShowing());
        assertEquals(activity.getString(R.string.device_security_detail_message),
                ((TextView) activity.dialog.findViewById(android.R.id.message)).getText().toString());
        // back does not dismiss it
        activity.dialog.onBackPressed();
        assertTrue(activity.dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.private_folder_ok),
                activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(activity.isFinishing());
    }
}
