package com.minonia.android.push.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message the push service delivers shows the app's notification, whose tap opens the screen its link names. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph and registers its push handlers; the service is the one the manifest declares.
public class AndroidFirebaseMessagingServiceTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @After
    public void forgetTheSettingsDatabase() {
        AppGraphAccess.forgetSettings();
    }

    /** The notifications shown after the push service delivers a message with these data. */
    private List<Notification> deliver(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        AndroidFirebaseMessagingService service = Robolectric.buildService(AndroidFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        return shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aPushShowsItsMessageAndItsTapOpensTheLinkedScreen() throws Exception {
        // provisioning stores app state 1 in the settings
        ApplicationComponentImpl component = AppGraphAccess.component();
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(1, "app.state");

        List<Notification> shown = deliver("ll", "{\"ca\":7}", "message", "Your new offers are waiting",
                "url", "internal://localyticsinbox");

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(application.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your new offers are waiting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageCenterActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("internal://localyticsinbox", tap.getStringExtra("url"));

        notification.contentIntent.send();
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushOfNoHandlerOrWithoutMessageShowsNothing() {
        // not an analytics push: no handler takes it
        assertTrue(deliver("message", "Hello", "url", "internal://localyticsinbox").isEmpty());
        // an analytics push without a message has nothing to show
        assertTrue(deliver("ll", "{\"ca\":7}", "url", "internal://localyticsinbox").isEmpty());
    }
}
