package com.minonia.android.push.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.gui.activities.ConnectionsViewPager;
import com.google.firebase.messaging.FirebaseMessagingService;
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

    /** The notifications shown after the push service delivers a message with these data to the service it resolves. */
    private List<Notification> deliver(String... keysAndValues) throws Exception {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        ResolveInfo resolved = application.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.getPackageName()), 0);
        assertEquals(AndroidFirebaseMessagingService.class.getName(), resolved.serviceInfo.name);
        FirebaseMessagingService service = Robolectric.buildService(
                Class.forName(resolved.serviceInfo.name).asSubclass(FirebaseMessagingService.class)).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        return shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aPushShowsItsMessageAndItsTapOpensTheLinkedScreen() throws Exception {
        // provisioning stores app state 1 in the settings
        ApplicationComponentImpl component = AppGraphAccess.component();
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(1, "app.state");

        List<Notification> shown = deliver("ll", "{\"ca\":7}", "message", "Your new offers are waiting",
                "url", "internal://connections/calls");

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(application.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your new offers are waiting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ConnectionsViewPager.class.getName(), tap.getComponent().getClassName());
        assertEquals("CALL_LOGS", tap.getStringExtra("navigation_from"));

        notification.contentIntent.send();
        assertEquals(ConnectionsViewPager.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushOfNoHandlerOrWithoutMessageShowsNothing() throws Exception {
        // not an analytics push: no handler takes it
        assertTrue(deliver("message", "Hello", "url", "internal://localyticsinbox").isEmpty());
        // an analytics push without a message has nothing to show
        assertTrue(deliver("ll", "{\"ca\":7}", "url", "internal://localyticsinbox").isEmpty());
    }
}
