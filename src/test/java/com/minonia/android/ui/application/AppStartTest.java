package com.minonia.android.ui.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.util.Arrays;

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
     * timer has run, asks for the permissions the app needs before it goes on. Once they are granted
     * on an online device it checks the network and downloads its global SNC configuration; the test
     * prints what comes next (the next screen, or the dialog over the launcher) and saves it to
     * target/next-screen.png.
     */
    @Test
    @Config(shadows = PlayServicesDeviceShadow.class, instrumentedPackages = "com.google.android.gms.security")
    public void withPlayServicesTheLauncherShowsGetStartedAndAsksForPermissions() throws Exception {
        Activity launcher = Robolectric.buildActivity(ATTStartUpLauncherActivity.class).setup().get();
        StringBuilder text = new StringBuilder();
        collectText(launcher.getWindow().getDecorView(), text);
        System.out.println("Screen " + launcher.getClass().getSimpleName() + " with Play services:\n" + text);
        saveScreenshot(launcher.getWindow().getDecorView(), "target/get-started-screen.png");

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        String[] asked = org.robolectric.Shadows.shadowOf(launcher).getLastRequestedPermission() == null
                ? new String[0] : org.robolectric.Shadows.shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        System.out.println("Permissions asked for: " + Arrays.toString(asked));
        assertTrue(asked.length > 0);

        // The device is online: its default network is in the foreground, as the app's reachability check requires.
        android.net.ConnectivityManager connectivity = launcher.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(online).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        org.robolectric.Shadows.shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.Shadows.shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_FOREGROUND);
        org.robolectric.Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        for (android.net.ConnectivityManager.NetworkCallback callback : org.robolectric.Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), online);
        }

        // The user grants them; the launcher goes on to its next screen.
        org.robolectric.Shadows.shadowOf(launcher.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        launcher.onRequestPermissionsResult(
                org.robolectric.Shadows.shadowOf(launcher).getLastRequestedPermission().requestCode, asked, granted);
        // The system's own permission prompt was the first activity started; the app's next screen
        // follows it once the launcher's network check, run on its own thread, has posted back.
        android.content.Intent next = null;
        for (int i = 0; i < 30 && (next == null || next.getComponent() == null); i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            next = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            } else {
                System.out.println("Started: " + next);
            }
        }
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity nextScreen = Robolectric.buildActivity(nextClass, next).setup().get();
            StringBuilder nextText = new StringBuilder();
            collectText(nextScreen.getWindow().getDecorView(), nextText);
            System.out.println("Screen " + nextClass.getSimpleName() + ":\n" + nextText);
            saveScreenshot(nextScreen.getWindow().getDecorView(), "target/next-screen.png");
            return;
        }
        // No next screen: the launcher's download of the global SNC configuration, which comes
        // before the sign-in screen, ended in an error shown over the launcher.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        StringBuilder dialogText = new StringBuilder();
        collectText(shown.getWindow().getDecorView(), dialogText);
        System.out.println("No next screen; dialog over the launcher:\n" + dialogText);
        saveScreenshot(shown.getWindow().getDecorView(), "target/next-screen.png");
    }

    private static void saveScreenshot(View root, String path) throws Exception {
        Bitmap screenshot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
