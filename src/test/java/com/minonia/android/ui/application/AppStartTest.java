package com.minonia.android.ui.application;

import static com.minonia.android.testsupport.HomeScreen.collectText;
import static com.minonia.android.testsupport.HomeScreen.nextScreen;
import static com.minonia.android.testsupport.HomeScreen.saveScreenshot;
import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.features.uxrefreshia.capsyl.HomeLibraryJobsTest;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;
import com.minonia.auth.wl.activities.AuthWebUiActivity;

/**
 * The app starts as a device starts it: the manifest's Application injects itself through the graph,
 * then the launcher screen is created, started and resumed. The test prints the text the screen shows
 * (and the text of a dialog shown over it) and saves a screenshot of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void applicationInjectsItselfAndTheLauncherStarts() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof AttSyncDrive);
        assertNotNull(((AttSyncDrive) application).log);

        Activity launcher = Robolectric.buildActivity(ATTStartUpLauncherActivity.class).setup().get();
        View root = launcher.getWindow().getDecorView();
        assertTrue(root.isShown());

        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Screen " + launcher.getClass().getSimpleName() + ":\n" + text);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogText = new StringBuilder();
            collectText(dialog.getWindow().getDecorView(), dialogText);
            System.out.println("Dialog over it:\n" + dialogText);
        }

        saveScreenshot(root, "target/start-screen.png");
    }

    /**
     * On a device with Play services the launcher shows its get-started screen and, once its splash
     * timer has run, asks for the permissions the app needs. Once they are granted on an online device
     * it downloads its SNC configuration from the stand-ins (target/next-screen.png) and Get started opens
     * the sign-in screen, which opens the sign-in page the configuration names (target/signin-screen.png).
     * The test does the browser's part and hands the stand-in's redirect back to the app, which takes its
     * token, makes its default repository, asks for its data classes (target/data-classes-screen.png) and,
     * past its splash screen, shows its home screen with its cards (target/home-screen.png) and, on its photos tab, the
     * picture the cloud storage replacement holds (target/home-screen-photos.png); a second start of the launcher
     * goes straight home (target/second-start-home-screen.png). The replacements keep their data in the folder that
     * -Dstandin.data names, or else in a new folder holding one picture.
     */
    @Test
    @Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
    public void withPlayServicesTheStartSignsInAndReachesTheHomeScreen() throws Exception {
        String named = System.getProperty("standin.data");
        java.nio.file.Path data = named != null ? java.nio.file.Paths.get(named) : java.nio.file.Files.createTempDirectory("stand-in-data");
        if (named == null) {
            java.nio.file.Path pictures = java.nio.file.Files.createDirectories(data.resolve("cloud-storage/localuser/MobileBackup/Pictures"));
            java.nio.file.Files.write(pictures.resolve("beach.jpg"), HomeLibraryJobsTest.jpeg(64, 48));
        }
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            StringBuilder shown = new StringBuilder();
            collectText(signedIn.home.getWindow().getDecorView(), shown);
            String homeText = shown.toString();
            assertTrue(homeText.contains(signedIn.home.getString(com.att.personalcloud.R.string.navigation_menu_home)));
            assertTrue(homeText.contains(signedIn.home.getString(com.att.personalcloud.R.string.home_screen_recents_title)));

            // The photos tab shows what the cloud storage replacement holds: the picture's tile, with its thumbnail.
            androidx.recyclerview.widget.RecyclerView gallery = HomeLibraryJobsTest.photosTab(signedIn.home, "target/home-screen-photos.png");
            show(signedIn.home, "target/home-screen-photos.png");
            if (named == null) {
                HomeLibraryJobsTest.assertOrange(gallery.getChildAt(1));
            }

            // The user opens the app again: a provisioned user goes straight to the home screen.
            Activity again = Robolectric.buildActivity(ATTStartUpLauncherActivity.class).setup().get();
            Activity secondHome = nextScreen(again.getApplication(), AuthWebUiActivity.class);
            for (int i = 0; i < 3 && !(secondHome instanceof BottomBarActivity); i++) {
                show(secondHome, "target/second-start-" + secondHome.getClass().getSimpleName() + ".png");
                secondHome = nextScreen(again.getApplication(), AuthWebUiActivity.class);
            }
            show(secondHome, "target/second-start-home-screen.png");
            assertEquals(BottomBarActivity.class, secondHome.getClass());
        }
    }
}
