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
     * timer has run, asks for the permissions the app needs before it goes on.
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
