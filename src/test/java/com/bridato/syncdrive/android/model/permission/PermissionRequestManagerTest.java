package com.bridato.syncdrive.android.model.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On Android 14 and later, photos the user picked count as media access (limited, not full), and a denied permission is remembered for its category only. */
@RunWith(RobolectricTestRunner.class)
// The permission manager comes from the app's own graph, as the onboarding screens and the backup get it.
public class PermissionRequestManagerTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final PermissionRequestManager permissions = ApplicationComponentImpl.getPermissionManagerProvider(AppGraphAccess.component()).get();

    @Test
    public void pickedPhotosGiveLimitedMediaAccessAndAllPhotosFullAccess() {
        assertTrue(permissions.hasNoMediaAccess(application));
        assertFalse(permissions.checkPermission(application, Manifest.permission.READ_MEDIA_IMAGES));

        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        assertTrue(permissions.hasLimitedMediaAccess(application));
        assertFalse(permissions.hasFullMediaAccess(application));
        assertFalse(permissions.hasNoMediaAccess(application));
        // what the user picked counts for the storage permissions the backup checks
        assertTrue(permissions.checkPermission(application, Manifest.permission.READ_MEDIA_IMAGES));
        assertTrue(permissions.hasMediaImagesPermission());
        // partial media access does not stand in for other permissions
        assertFalse(permissions.checkPermission(application, Manifest.permission.READ_CONTACTS));

        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        assertTrue(permissions.hasFullMediaAccess(application));
        assertFalse(permissions.hasLimitedMediaAccess(application));
    }

    @Test
    public void theMusicRequestIsNamedByItsTitleAndDescribedByItsMessage() {
        PermissionRequest music = permissions.createMusicRequest();
        assertEquals(application.getString(R.string.music_permission_request_title), music.getName());
        assertEquals(application.getString(R.string.music_permission_request_message), music.getDescription());
    }

    @Test
    public void aDenialIsRememberedForItsCategoryOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertFalse(PermissionRequestManager.isPermissionDenied(activity, "checked_storage_deny"));

        permissions.markPermissionDenied(activity, Manifest.permission.READ_MEDIA_VIDEO);
        assertTrue(PermissionRequestManager.isPermissionDenied(activity, "checked_storage_deny"));
        assertFalse(PermissionRequestManager.isPermissionDenied(activity, "checked_contacts_deny"));
        assertFalse(permissions.isCallPermissionDenied(activity));

        permissions.markPermissionDenied(activity, Manifest.permission.READ_PHONE_STATE);
        assertTrue(permissions.isCallPermissionDenied(activity));
        // a permission of no category changes nothing
        permissions.markPermissionDenied(activity, Manifest.permission.INTERNET);
        assertFalse(PermissionRequestManager.isPermissionDenied(activity, "checked_camera_deny"));
        assertFalse(PermissionRequestManager.isPermissionDenied(activity, "checked_location_deny"));
    }
}
