/*
 * Exercises broadcast receivers that need the app's injector. The first test hands
 * PermissionNotificationCancelledReceiver an intent that carries a broadcast PendingIntent and a
 * PermissionRequest. It then reads the broadcasts the Robolectric application recorded and expects
 * exactly one result, which lists both permissions as denied under request code 7. The second test
 * uses a nested subclass whose onReceive goes on only when inject(context) returns true. It sends
 * the same intent twice, toggling shouldInject between calls.
 */
package com.minonia.android.common.injection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bridato.syncdrive.android.model.permission.PermissionNotificationCancelledReceiver;
import com.bridato.syncdrive.android.model.permission.PermissionRequest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A receiver gets its members from the app's injector before it handles a broadcast; one the app cannot inject handles nothing. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application supplies the injector, as it does for the receivers of its manifest.
public class InjectedBroadcastReceiverTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void anInjectedReceiverReportsACancelledPermissionNotificationAsDenied() {
        // FLAG_MUTABLE lets the sender merge its own extras into this intent when it fires, and
        // the result's extras are checked below; setPackage keeps the callback inside the app.
        PendingIntent callback = PendingIntent.getBroadcast(application, 0,
                new Intent("test.PERMISSION_RESULT").setPackage(application.getPackageName()), PendingIntent.FLAG_MUTABLE);
        // The 7 given here must come back as the request code, and the two permissions must come
        // back in this order.
        Intent cancelled = new Intent("com.minonia.syncdrive.action.NOTIFICATION_CANCELLED")
                .putExtra("com.minonia.syncdrive.extra.PERMISSION_CALLBACK", callback)
                .putExtra("com.minonia.syncdrive.extra.PERMISSION_REQUEST", new PermissionRequest(7, "storage", "",
                        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO));

        // onReceive is called directly on a new instance with no registration, so the outcome is
        // seen only in the application's recorded broadcasts.
        new PermissionNotificationCancelledReceiver().onReceive(application, cancelled);

        List<Intent> sent = shadowOf(application).getBroadcastIntents();
        // Exactly one recorded broadcast: any extra sendBroadcast in the receiver would fail here.
        assertEquals(1, sent.size());
        Intent result = sent.get(0);
        assertEquals("test.PERMISSION_RESULT", result.getAction());
        assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                result.getStringArrayExtra("com.bridato.syncdrive.android.permission.extra.PERMISSIONS"));
        // There is one grant result per permission, index-aligned with the array above, and each
        // one is DENIED.
        assertArrayEquals(new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED},
                result.getIntArrayExtra("com.bridato.syncdrive.android.permission.extra.GRANT_RESULTS"));
        // The default of -1 tells a missing extra apart from the expected code.
        assertEquals(7, result.getIntExtra("com.bridato.syncdrive.android.permission.extra.REQUEST_CODE", -1));
    }

    /** A receiver the app's injector has no factory for. */
    static final class UnknownReceiver extends InjectedBroadcastReceiver {
        boolean handled;
        /**
         * It starts true, so the first receive asks for injection.
         */
        boolean injectionWanted = true;

        @Override
        public boolean shouldInject() {
            return injectionWanted;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The boolean from inject gates the handling; handled changes only on a true result.
            if (inject(context)) {
                handled = true;
            }
        }
    }

    @Test
    public void aReceiverThatCannotBeInjectedHandlesNothing() {
        UnknownReceiver receiver = new UnknownReceiver();
        // With injection wanted, inject returns false for this class, as the next assert requires.
        receiver.onReceive(application, new Intent("test.ANY"));
        assertFalse(receiver.handled);
        // one that asks for no injection goes on
        receiver.injectionWanted = false;
        // The same instance is reused, so handled can only turn true through this second call.
        receiver.onReceive(application, new Intent("test.ANY"));
        assertTrue(receiver.handled);
    }
}
