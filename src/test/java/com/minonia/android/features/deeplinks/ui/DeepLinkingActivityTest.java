package com.minonia.android.features.deeplinks.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivity;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A link the app takes, opened from a web page or another app, reaches the deep link screen, which opens the linked screen. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph, registers its link policies and injects the screens, as on a device.
public class DeepLinkingActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @After
    public void forgetTheSettingsDatabase() {
        AppGraphAccess.forgetSettings();
    }

    /** The screen a browsable link opens, as the system resolves it through the manifest and starts it. */
    private Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = application.getPackageManager().resolveActivity(view, 0);
        assertEquals(link, DeepLinkingActivity.class.getName(), target.activityInfo.name);
        assertTrue(target.activityInfo.exported);
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Robolectric.buildActivity(DeepLinkingActivity.class, view).create();
        return shadowOf(application).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachKindOfLinkOpensItsScreen() {
        // provisioning stores app state 1 in the settings
        ApplicationComponentImpl component = AppGraphAccess.component();
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(1, "app.state");

        // a route policy's link
        Intent home = follow("internal://home");
        assertEquals(BottomBarActivity.class.getName(), screen(home));
        assertEquals("home", home.getStringExtra("extraRoute"));
        // a link no policy takes, which the resolver maps to a screen
        Intent inbox = follow("internal://localyticsinbox");
        assertEquals(MessageCenterActivity.class.getName(), screen(inbox));
        assertEquals("localyticsinbox", inbox.getStringExtra("deepLinkUrl"));
        // a picture's link opens the picture screen, which says when the picture is not there
        Intent photo = follow("internal://photo/abc123");
        assertEquals(PhotosAndVideosDeeplinkingActivity.class.getName(), screen(photo));
        assertEquals(106, photo.getIntExtra("deepLinkConstant", 0));
        Robolectric.buildActivity(PhotosAndVideosDeeplinkingActivity.class, photo).create();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // a link no screen takes launches the app
        assertEquals(screen(follow("internal://nowhere")),
                screen(ApplicationComponentImpl.getActivityLauncher(component).get().createIntentForAppLaunch(application)));

        // links of other schemes are not the app's
        assertNull(application.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/home")).addCategory(Intent.CATEGORY_BROWSABLE), 0));
    }
}
