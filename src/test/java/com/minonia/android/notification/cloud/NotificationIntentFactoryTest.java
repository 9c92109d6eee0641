/*
 * Checks that the notification intent factory from the app's graph builds, for each of three
 * notification ids, an action intent that the manifest resolves to the transfer status activity.
 */
package com.minonia.android.notification.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on an upload, download or restore status notification opens the transfer status screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationIntentFactoryTest {

    @Test
    public void statusNotificationActionsOpenTheTransferStatusScreen() {
        NotificationIntentFactory factory =
                AppGraphAccess.component().getB_provideNotificationIntentFactory$personalcloud().get();
        // upload status, download status, restore cancellation
        for (int id : new int[] {6558724, 6559553, 6559569}) {
            // Only the id is passed; the factory alone decides the intent's action and target.
            Intent intent = factory.createActionIntent(id);
            // Resolution runs against the app's declared activities, so a missing match returns
            // null and the next line fails.
            ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            // The intent's action is the failure message, so a failing case shows which id went
            // wrong.
            assertEquals(intent.getAction(), UploadDownloadStatusActivity.class.getName(), screen.activityInfo.name);
        }
    }
}
