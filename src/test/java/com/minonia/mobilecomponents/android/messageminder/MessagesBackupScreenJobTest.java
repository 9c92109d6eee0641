package com.minonia.mobilecomponents.android.messageminder;

import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static com.minonia.android.testsupport.HomeScreen.nextScreen;
import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The messages backup job from the home screen reached through sign-in: the user's choice of what to back up, then
 * Back up now, which backs up the device's text messages and calls to the messages replacement, and the library's
 * connections, which show how many the store holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class MessagesBackupScreenJobTest {

    /**
     * Settings, What to back up: the data classes offered include messages and call logs; the user ticks both, allows
     * the app to read them, and the choice is kept for the backup; Back up now on the home screen backs up the device's
     * three text messages and two calls, which the library's connections then count.
     */
    @Test
    public void messagesAndCallLogsChosenInTheSettingsAreBackedUpByBackUpNow() throws Exception {
        MessagesBackupTest.threeTextMessagesAndTwoCalls();
        Path data = Files.createTempDirectory("stand-in-data");
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            Activity home = signedIn.home;
            while (Shadows.shadowOf(home.getApplication()).getNextStartedActivity() != null) {
                // the start's own screens
            }
            HomeScreen.clickText(home, "Settings");
            Activity settings = nextScreen(home.getApplication());
            assertEquals(NabSettingsActivity.class, settings.getClass());
            HomeScreen.tapRow(settings, android.R.id.list, row -> ((SettingsRow) row).getId() == 2);
            Activity whatToBackUp = nextScreen(home.getApplication());
            String offered = show(whatToBackUp, "target/messages-what-to-back-up.png");
            assertTrue(offered, offered.contains(whatToBackUp.getString(R.string.dataclass_messages))
                    && offered.contains(whatToBackUp.getString(R.string.dataclass_calls)));
            HomeScreen.tick(whatToBackUp, whatToBackUp.getString(R.string.dataclass_messages));
            HomeScreen.grantAskedPermissions(whatToBackUp);
            HomeScreen.tick(whatToBackUp, whatToBackUp.getString(R.string.dataclass_calls));
            HomeScreen.grantAskedPermissions(whatToBackUp);
            // back to the settings: the choice is kept for the backup
            whatToBackUp.onBackPressed();
            idleAndWait();
            SyncConfigurationPrefHelper chosen = AppGraphAccess.component().getB_getSyncConfigPrefHelper$personalcloud().get();
            assertTrue(chosen.isSettingEnabled("messages.sync") && chosen.isSettingEnabled("calllogs.sync"));

            // home again, Back up now in the top bar's backup status: the app backs up the messages and calls chosen
            settings.onBackPressed();
            idleAndWait();
            show(home, "target/messages-before-back-up.png");
            // the device's battery is charged
            HomeScreen.chargedBattery();
            HomeScreen.clickText(home, home.getString(R.string.backup_status_backup_now_button));
            Path held = data.resolve("messages/localuser/messages.json");
            for (int i = 0; i < 30 && !(Files.exists(held) && Files.readString(held).split("\"type\":\"call\"").length == 3); i++) {
                HomeScreen.runStartedServices(home.getApplication());
                idleAndWait();
            }
            show(home, "target/messages-backed-up.png");
            assertEquals(3, Files.readString(held).split("\"type\":\"sms\"").length - 1);
            assertEquals(2, Files.readString(held).split("\"type\":\"call\"").length - 1);

            // the library's connections show the counts the app reads back from the messages store
            HomeScreen.clickText(home, home.getString(R.string.navigation_menu_library));
            String calls = home.getResources().getQuantityString(R.plurals.backup_action_calllog_to_backup, 2, "2");
            String messages = home.getResources().getQuantityString(R.plurals.backup_action_message_to_backup, 3, "3");
            String library = show(home, "target/messages-library.png");
            for (int i = 0; i < 10 && !(library.contains(calls) && library.contains(messages)); i++) {
                library = show(home, "target/messages-library.png");
            }
            assertTrue(library, library.contains(calls) && library.contains(messages));
        }
    }
}
