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

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message that no handler takes, or that has nothing to show, shows no notification (DeepLinkPushJobsTest: one that does). */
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
    public void aPushOfNoHandlerOrWithoutMessageShowsNothing() throws Exception {
        // not an analytics push: no handler takes it
        assertTrue(deliver("message", "Hello", "url", "internal://localyticsinbox").isEmpty());
        // an analytics push without a message has nothing to show
        assertTrue(deliver("ll", "{\"ca\":7}", "url", "internal://localyticsinbox").isEmpty());
    }
}
