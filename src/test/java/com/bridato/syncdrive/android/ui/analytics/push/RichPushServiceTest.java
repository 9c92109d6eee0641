package com.bridato.syncdrive.android.ui.analytics.push;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push the service shows stays in the notification shade once the service has stopped. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph and injects the service as it is created, as on a device.
public class RichPushServiceTest {

    @Test
    public void aPushWithoutAttachmentStaysShownAfterTheServiceStops() {
        Context context = RuntimeEnvironment.getApplication();
        Intent push = new Intent(context, RichPushService.class);
        push.putExtra("title", "Your photos");
        push.putExtra("message", "New memories are ready");

        Robolectric.buildService(RichPushService.class, push).create().startCommand(0, 1).destroy();

        // the rich push notification's id 6566675 is posted under its bits 8 to 15
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(6566675 >> 8 & 0xff));
    }
}
