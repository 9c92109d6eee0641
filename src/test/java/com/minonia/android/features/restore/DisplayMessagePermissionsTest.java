/*
 * Checks that the graph's messaging permission handler gives a storage answer based on the media
 * permissions and not on an unrelated permission that has been granted.
 */
package com.minonia.android.features.restore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.gui.activities.DisplayMessageActivity;
import com.minonia.android.messaging.MessagingPermissionHandler;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The messaging screen's permission checks answer for the permissions they name. */
@RunWith(RobolectricTestRunner.class)
// The handler comes from the app's graph, as the messaging screen gets it injected.
public class DisplayMessagePermissionsTest {

    /**
     * Fetched from the graph's provider once per test instance.
     */
    private final MessagingPermissionHandler permissions =
            ApplicationComponentImpl.applicationPermissionsProvider(AppGraphAccess.component()).get();

    @Test
    public void theStorageCheckAnswersForStorageNotForCalls() {
        // Only get(), with no lifecycle calls: the check needs the activity only as a context.
        DisplayMessageActivity activity = Robolectric.buildActivity(DisplayMessageActivity.class).get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With only CALL_PHONE granted the check is false, so having some permission is not
        // enough.
        assertFalse(permissions.checkStoragePermission(activity));

        // the user allows all photos and videos
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // The three media permissions are granted on top of CALL_PHONE; the test does not show
        // which subset of them the check needs.
        assertTrue(permissions.checkStoragePermission(activity));
    }
}
