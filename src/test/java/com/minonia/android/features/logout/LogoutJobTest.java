package com.minonia.android.features.logout;

import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static com.minonia.android.testsupport.HomeScreen.nextScreen;
import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.att.personalcloud.R;
import com.minonia.android.features.music.MusicService;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;
import com.minonia.android.ui.application.ATTStartUpLauncherActivity;
import com.minonia.auth.wl.activities.AuthWebUiActivity;

import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Log out, from the home screen reached through sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class LogoutJobTest {

    /**
     * Settings lists Log out by that name; its confirmation removes the account and closes the app's screens, and the
     * logout's background work runs to its end (it stops the music service last) without an uncaught exception. The
     * launcher, started again, offers Get started, which opens the sign-in screen.
     */
    @Test
    public void logOutEndsTheSessionAndTheNextStartAsksForSignIn() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        try (HomeScreen signedIn = HomeScreen.reach(Files.createTempDirectory("stand-in-data"))) {
            Activity home = signedIn.home;
            Application app = home.getApplication();
            while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
                // the start's own screens
            }
            HomeScreen.clickText(home, "Settings");
            Activity settings = nextScreen(app);
            show(settings, "target/logout-settings.png");
            ListView list = settings.findViewById(android.R.id.list);
            View row = HomeScreen.rowShowing(list, "Log out");
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            String prompt = show(settings, "target/logout-prompt.png");
            assertTrue(prompt, prompt.contains(settings.getString(R.string.logout_Prompt)));

            // Robolectric's threads have no default handler to hand the app's crash handler: the test takes its place.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
            HomeScreen.tapDialogButton(settings.getString(R.string.sign_out_alert_dialog_button_text));
            Intent stopMusic = null;
            for (int i = 0; i < 30 && stopMusic == null && uncaught.isEmpty(); i++) {
                idleAndWait();
                for (Intent service; (service = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
                    stopMusic = MusicService.class.getName().equals(service.getComponent().getClassName()) ? service : stopMusic;
                }
            }
            idleAndWait();
            assertEquals(List.of(), uncaught);
            assertNotNull(stopMusic);
            assertTrue(settings.isFinishing() && home.isFinishing());
            assertNull(Shadows.shadowOf(app).getNextStartedActivity());

            Activity again = Robolectric.buildActivity(ATTStartUpLauncherActivity.class).setup().get();
            // Get started is offered; the user taps it once the launcher has downloaded the configuration again.
            Button getStarted = HomeScreen.getStarted(again);
            show(again, "target/logout-next-start.png");
            getStarted.performClick();
            Intent next = HomeScreen.nextStarted(again);
            assertEquals(AuthWebUiActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        }
    }
}
