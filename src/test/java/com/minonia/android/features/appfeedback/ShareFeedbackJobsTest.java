package com.minonia.android.features.appfeedback;

import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static com.minonia.android.testsupport.HomeScreen.nextScreen;
import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.SubscriptionManager;

import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.appfeedback.view.FeedbackDialog;
import com.bridato.syncdrive.android.ui.appfeedback.view.RateUsDialog;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.share.ux.ShareSheetActivity;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/** Sharing and the rating prompt's feedback from the home screen reached through sign-in, against the replacements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class ShareFeedbackJobsTest {

    /**
     * A changed setting earns the points the served configuration gives it, which reach the prompt's threshold: back
     * on the home screen the rating prompt shows; the user chooses to give feedback, writes it and sends it, and the
     * feedback stand-in keeps the post.
     */
    @Test
    public void aChangedSettingBringsTheRatingPromptWhoseFeedbackTheStandInKeeps() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        // a phone with its SIM line, whose number the feedback names
        android.app.Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "4f3c2b1a00d9e8f7");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SubscriptionManager subscriptions = app.getSystemService(SubscriptionManager.class);
        Shadows.shadowOf(subscriptions).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        Shadows.shadowOf(subscriptions).setPhoneNumber(1, "5551234567");
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            // the app's start matches the line to the user's number
            AppGraphAccess.component().getB_getDeviceInfoProvider$personalcloud().get().selectSubscriptionByNumber("5551234567");
            Activity home = signedIn.home;
            while (Shadows.shadowOf(home.getApplication()).getNextStartedActivity() != null) {
                // the start's own screens
            }
            HomeScreen.clickText(home, "Settings");
            Activity settings = nextScreen(home.getApplication());
            assertEquals(NabSettingsActivity.class, settings.getClass());
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);

            // What to back up: messages too; the screen hands the choice back to the settings as it closes.
            HomeScreen.tapRow(settings, android.R.id.list, row -> ((SettingsRow) row).getId() == 2);
            Activity whatToBackUp = nextScreen(home.getApplication());
            HomeScreen.tick(whatToBackUp, whatToBackUp.getString(R.string.dataclass_messages));
            HomeScreen.grantAskedPermissions(whatToBackUp);
            Shadows.shadowOf(whatToBackUp).clickMenuItem(android.R.id.home);
            Shadows.shadowOf(settings).receiveResult(whatToBackUp.getIntent(), Shadows.shadowOf(whatToBackUp).getResultCode(),
                    Shadows.shadowOf(whatToBackUp).getResultIntent());
            idleAndWait();

            // Back on the home screen, the rating prompt.
            settings.finish();
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
            idleAndWait();
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(prompt), prompt instanceof RateUsDialog && prompt.isShowing());
            prompt.findViewById(R.id.feedback).performClick();
            idleAndWait();
            Dialog feedback = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(feedback), feedback instanceof FeedbackDialog && feedback.isShowing());
            ((android.widget.EditText) feedback.findViewById(R.id.discard_message)).setText("Messages too, please");
            feedback.findViewById(R.id.send).performClick();

            Path posts = data.resolve("posts/feedback.jsonl");
            for (int i = 0; i < 50 && !Files.exists(posts); i++) {
                idleAndWait();
            }
            String kept = Files.readString(posts);
            assertTrue(kept, kept.contains("\"feedback_message\":\"Messages too, please\"") && kept.contains("\"mdn\":\"15551234567\""));
        }
    }

    /**
     * Pictures another device put into the cloud show on the photos tab; the user holds one tile, taps another and
     * chooses Share in the selection's menu, agrees to share their location, and the share sheet's Share via link makes
     * the link, which the app copies; the share replacement answers the link with the two pictures. The share sheet
     * sits behind feature switches that are off in the resources: the device's debug configuration file switches them
     * on.
     */
    @Test
    public void twoPicturesSharedFromThePhotosTabMakeALinkThatAnswersWithThem() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        Files.writeString(Environment.getExternalStorageDirectory().toPath().resolve("config.properties"),
                "shareSheetEnabled=true\nshareViaLinkEnabled=true\n");
        Path pictures = Files.createDirectories(data.resolve("cloud-storage/localuser/MobileBackup/Pictures"));
        for (String name : new String[] {"beach.jpg", "lake.jpg"}) {
            try (java.io.OutputStream out = Files.newOutputStream(pictures.resolve(name))) {
                Bitmap.createBitmap(new int[] {name.hashCode() | 0xff000000}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            BottomBarActivity home = signedIn.home;
            while (Shadows.shadowOf(home.getApplication()).getNextStartedActivity() != null) {
                // the start's own screens
            }
            HomeScreen.clickText(home, home.getString(R.string.navigation_menu_photos));
            RecyclerView gallery = null;
            for (int i = 0; i < 20 && (gallery == null || gallery.getChildCount() == 0); i++) {
                idleAndWait();
                HomeScreen.saveScreenshot(home.getWindow().getDecorView(), "target/share-photos-tab.png");
                gallery = home.findViewById(R.id.photos_fragment_container).findViewById(R.id.recycler_view);
            }
            show(home, "target/share-photos-tab.png");
            // the month's header, then the two pictures' tiles
            assertEquals(3, gallery.getAdapter().getItemCount());
            // the user holds one tile, then taps the other: the two are selected
            HomeScreen.touch(gallery, HomeScreen.row(gallery, 1), 1000);
            HomeScreen.touch(gallery, HomeScreen.row(gallery, 2), 50);
            HomeScreen.saveScreenshot(home.getWindow().getDecorView(), "target/share-selected.png");
            assertTrue(home.getActionMode().getMenu().performIdentifierAction(R.id.context_share, 0));
            idleAndWait();
            show(home, "target/share-location-warning.png");
            ShadowDialog.getLatestDialog().findViewById(R.id.yes_remind_button).performClick();

            Activity sheet = nextScreen(home.getApplication());
            assertEquals(ShareSheetActivity.class, sheet.getClass());
            show(sheet, "target/share-sheet.png");
            sheet.findViewById(R.id.share_sheet_share_via_link).performClick();
            android.content.ClipboardManager clipboard = home.getSystemService(android.content.ClipboardManager.class);
            for (int i = 0; i < 20 && !clipboard.hasPrimaryClip(); i++) {
                idleAndWait();
            }
            String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(link).openConnection();
            assertEquals(200, connection.getResponseCode());
            String shared = new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(shared, shared.contains("\"totalResourceCount\":2") && shared.split("\"subType\":\"image\"", -1).length == 3);
        }
    }
}
