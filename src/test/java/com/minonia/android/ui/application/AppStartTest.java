package com.minonia.android.ui.application;

import static com.minonia.android.testsupport.HomeScreen.collectText;
import static com.minonia.android.testsupport.HomeScreen.nextScreen;
import static com.minonia.android.testsupport.HomeScreen.saveScreenshot;
import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.view.menu.MenuView;
import androidx.browser.customtabs.CustomTabsService;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.features.uxrefreshia.capsyl.HomeLibraryJobsTest;
import com.minonia.android.testsupport.DeviceKeyStore;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;
import com.minonia.auth.wl.activities.AuthWebUiActivity;

import standin.configserver.StandInServers;

/**
 * The app starts as a device starts it: the manifest's Application injects itself through the graph,
 * then the launcher screen is created, started and resumed. The test prints the text the screen shows
 * (and the text of a dialog shown over it) and saves a screenshot of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// By name: the walk by touch runs before the start that opens the photos tab, after which another home screen in the
// same process keeps showing its home tab's content when the user touches another tab.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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

    /**
     * On a phone of 360 by 740 dp the user goes in by touch as the start above does: Get started, the sign-in page (the
     * test does the browser's part), Next in the data classes step's menu; then each bottom tab of the home screen, and
     * from there the top bar's settings and their rows, a picture, the photos tab's albums page and an album, and the
     * library's rows. Each touch is given to the window on top at the middle of the control, which must be more than
     * 0 px, on the screen and not covered; on each screen reached, so must each clickable control shown, which must also
     * show a word, a picture or a shape; each word or picture shown must be more than 0 px and on the screen, and no text
     * in the colour behind it. Each screen's views (class, id, size and place) are printed and its picture saved
     * (target/walk-*.png).
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp", shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class},
            instrumentedPackages = "com.google.android.gms.security")
    public void byTouchOnA360By740dpPhoneEachScreenWithinThreeTouchesOfTheStartIsUsable() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        Files.write(Files.createDirectories(data.resolve("cloud-storage/localuser/MobileBackup/Pictures")).resolve("beach.jpg"),
                HomeLibraryJobsTest.jpeg(64, 48));
        DeviceKeyStore.install();
        try (StandInServers servers = new StandInServers(HomeScreen.configFiles(), data)) {
            Activity launcher = Robolectric.buildActivity(ATTStartUpLauncherActivity.class).setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            HomeScreen.goOnline();
            HomeScreen.grantAskedPermissions(launcher);
            Button getStarted = HomeScreen.getStarted(launcher);
            Walk.screen("walk-get-started");
            Walk.touch(getStarted);

            // Robolectric has no browser: the sign-in page opens as a browser view, and the test does the browser's part
            shadowOf(launcher.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            Activity signIn = Robolectric.buildActivity(AuthWebUiActivity.class,
                    HomeScreen.nextStarted(launcher).setClassName(launcher, AuthWebUiActivity.class.getName())).setup().get();
            Walk.screen("walk-sign-in");
            HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(signIn).getNextStartedActivity().getDataString()).openConnection();
            page.setInstanceFollowRedirects(false);
            Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE);
            Robolectric.buildActivity(AuthWebUiActivity.class, redirect.setClassName(launcher, AuthWebUiActivity.class.getName())).setup();

            Activity dataClasses = nextScreen(launcher.getApplication(), AuthWebUiActivity.class);
            HomeScreen.grantAskedPermissions(dataClasses);
            Walk.screen("walk-data-classes");
            Walk.menuItem(dataClasses, R.id.menu_next);
            Activity home = nextScreen(launcher.getApplication(), AuthWebUiActivity.class);
            for (int i = 0; i < 5 && !(home instanceof BottomBarActivity); i++) {
                home = nextScreen(launcher.getApplication(), AuthWebUiActivity.class);
            }
            HomeScreen.waitForInitialSync(launcher.getApplication());
            Walk.screen("walk-home");

            // each tab, then what it offers: ">" leads on from what the touch opened, "=" stays on the page it shows
            String settings = home.getString(R.string.settings) + ">What to back up>Manage storage>Notifications>Help>About";
            String[][] tabs = {
                {home.getString(R.string.navigation_menu_home), settings, "beach.jpg"},
                {home.getString(R.string.navigation_menu_photos), "=" + home.getString(R.string.fragment_params_picture_albums),
                        home.getString(R.string.fragment_params_favorites)},
                {home.getString(R.string.navigation_menu_library), home.getString(R.string.library_documents),
                        home.getString(R.string.library_file_manager), home.getString(R.string.library_private_folder),
                        home.getString(R.string.library_trash)}};
            for (String[] tab : tabs) {
                Walk.touchText(tab[0]);
                Walk.screen("walk-" + tab[0].replace(' ', '-'));
                for (int i = 1; i < tab.length; i++) {
                    Walk.walk(home, "walk-" + tab[0].replace(' ', '-'), tab[i]);
                }
            }
        } finally {
            AppGraphAccess.forgetSettings();
        }
    }

    /** The user's finger on the phone's screen, and what each screen shows where. */
    static final class Walk {

        /**
         * The user touches what shows the label (a view's word, or what Compose shows or describes) and sees what that
         * opens: a screen of the app that it started, or the screen it was touched on; from there the labels after each
         * ">" in turn; then goes back (closes the dialog or the screen opened), unless the label starts with "=".
         */
        static void walk(Activity from, String name, String path) throws Exception {
            String[] labels = path.split(">");
            String label = labels[0].replace("=", "");
            View shown = HomeScreen.findText(settled(), label);
            if (shown != null) {
                touch(shown);
            } else {
                touchText(label);
            }
            name += "-" + label.replace(' ', '-');
            HomeScreen.idleAndWait();
            Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
            ResolveInfo info = next == null ? null : from.getPackageManager().resolveActivity(next, 0);
            ActivityController<? extends Activity> opened = null;
            if (info != null && from.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("Started: " + next);
                opened = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                        next.setClassName(from, info.activityInfo.name)).setup();
            }
            settled();
            screen(name);
            for (int i = 1; i < labels.length; i++) {
                walk(opened != null ? opened.get() : from, name, labels[i]);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean dialogShown = dialog != null && dialog.isShowing();
            if (dialogShown) {
                dialog.dismiss();
            }
            if (opened != null) {
                opened.pause().stop().destroy();
            } else if (!dialogShown && !labels[0].startsWith("=")) {
                ((ComponentActivity) from).getOnBackPressedDispatcher().onBackPressed();
            }
            HomeScreen.idleAndWait();
        }

        /** The menu item as the user reaches it: its control in the screen's bar, or the bar's overflow and then its row. */
        static void menuItem(Activity activity, int itemId) throws Exception {
            View root = activity.getWindow().getDecorView();
            View item = find(root, v -> v instanceof MenuView.ItemView && ((MenuView.ItemView) v).getItemData().getItemId() == itemId
                    && !(v.getParent() instanceof AdapterView));
            if (item == null) {
                touch(find(root, v -> v.getClass().getSimpleName().equals("OverflowMenuButton")));
                AdapterView<?> rows = (AdapterView<?>) find(screen("walk-" + activity.getClass().getSimpleName() + "-menu"),
                        v -> v instanceof AdapterView);
                for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                    Object row = rows.getItemAtPosition(rows.getFirstVisiblePosition() + i);
                    if (row instanceof MenuItem && ((MenuItem) row).getItemId() == itemId) {
                        item = rows.getChildAt(i);
                    }
                }
            }
            touch(item);
        }

        /** A tap at the middle of the view, given to the window on top: the view must be in it, on the screen and not covered. */
        static void touch(View view) throws Exception {
            settled();
            assertNotNull("no control to touch", view);
            assertTrue(describe(view) + " is not in the window on top", view.getRootView() == topWindow());
            String problem = problem(view);
            assertTrue(describe(view) + ": " + problem, problem == null);
            Rect shown = new Rect();
            view.getGlobalVisibleRect(shown);
            tap(view.getRootView(), shown.exactCenterX(), shown.exactCenterY());
        }

        /** A tap at the middle of what a Compose view in the window on top shows or describes with the label. */
        static void touchText(String label) throws Exception {
            View root = settled();
            Object[] found = findNode(root, label);
            assertNotNull("nothing shows " + label, found);
            SemanticsNode node = (SemanticsNode) found[1];
            String problem = nodeProblem(root, (View) found[0], node);
            assertTrue(label + ": " + problem, problem == null);
            androidx.compose.ui.geometry.Rect bounds = node.getBoundsInWindow();
            tap(root, (bounds.getLeft() + bounds.getRight()) / 2, (bounds.getTop() + bounds.getBottom()) / 2);
        }

        private static void tap(View root, float x, float y) throws Exception {
            long down = SystemClock.uptimeMillis();
            MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
            press.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            root.dispatchTouchEvent(press);
            ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
            MotionEvent release = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
            release.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            root.dispatchTouchEvent(release);
            System.out.println("Touched at " + x + "," + y);
            HomeScreen.idleAndWait();
        }

        /** The window the user sees on top: the last one shown of the app's windows (screens, dialogs, popups). */
        static View topWindow() throws Exception {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            View top = null;
            for (Object view : (List<?>) views.get(global)) {
                if (((View) view).isShown() && ((View) view).getWidth() > 0) {
                    top = (View) view;
                }
            }
            return top;
        }

        /** The window on top once the device has drawn a few frames (what a touch changed has moved into its place). */
        static View settled() throws Exception {
            for (int i = 0; i < 3; i++) {
                HomeScreen.idleAndWait();
                drawn(topWindow());
            }
            return topWindow();
        }

        /** The device draws the window's frame (a Compose view places what it composed as it draws). */
        private static void drawn(View root) {
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        }

        /**
         * The window on top as it rests (its views keep their places for three seconds): prints its views and
         * saves its picture; each clickable control shown must be usable and each text readable.
         */
        static View screen(String name) throws Exception {
            View root = null;
            String shown = null;
            StringBuilder views = new StringBuilder();
            StringBuilder problems = new StringBuilder();
            for (int i = 0, same = 0; i < 15 && same < 3; i++) {
                same = views.toString().equals(shown) ? same + 1 : 0;
                shown = views.toString();
                HomeScreen.idleAndWait();
                root = topWindow();
                drawn(root);
                views = new StringBuilder();
                problems = new StringBuilder();
                dump(root, root, "  ", views, problems);
            }
            System.out.println("Screen " + name + ":\n" + views);
            saveScreenshot(root, "target/" + name + ".png");
            assertEquals("what the user cannot touch or read on " + name, "", problems.toString());
            return root;
        }

        private static void dump(View root, View view, String indent, StringBuilder views, StringBuilder problems) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            views.append(indent).append(describe(view)).append(view.isClickable() ? " clickable" : "");
            if (view.getParent() != null && view.getParent().getClass().getSimpleName().equals("ViewFactoryHolder") && (view.getId() == R.id.fragment_container_music_viewPager
                    || view.getId() == R.id.fragment_container_connections_viewPager)) {
                // The library's index composes the music and connections pagers in its scrolling column, where Compose
                // gives a pager no height: what the code composes there, which no layout places.
                views.append(" (a pager the library's index composes)\n");
                return;
            }
            if (view instanceof TextView) {
                views.append(" \"").append(((TextView) view).getText()).append("\" ").append(Integer.toHexString(((TextView) view).getCurrentTextColor()));
            }
            views.append('\n');
            // a list is no control: its rows are (an empty list has no height)
            if (view.isShown() && view.isClickable() && view.isEnabled() && !(view instanceof AdapterView) && problem(view) != null) {
                problems.append("  ").append(describe(view)).append(": ").append(problem(view)).append('\n');
            }
            if (view.isShown() && !view.isClickable() && shows(view) && hidden(view) != null) {
                problems.append("  ").append(describe(view)).append(": ").append(hidden(view)).append('\n');
            }
            if (view.isShown() && view.getWidth() > 0 && view instanceof TextView && unreadable((TextView) view)) {
                problems.append("  ").append(describe(view)).append(": text in the colour behind it\n");
            }
            if (view instanceof RootForTest) {
                dump(root, view, ((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), indent + "  ", views, problems);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                dump(root, ((ViewGroup) view).getChildAt(i), indent + "  ", views, problems);
            }
        }

        private static void dump(View root, View compose, SemanticsNode node, String indent, StringBuilder views, StringBuilder problems) {
            androidx.compose.ui.geometry.Rect b = node.getBoundsInWindow();
            boolean clickable = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) != null;
            if (label(node) != null || clickable) {
                views.append(indent).append("node \"").append(label(node)).append("\" ").append((int) b.getWidth()).append('x').append((int) b.getHeight())
                        .append('@').append((int) b.getLeft()).append(',').append((int) b.getTop()).append(clickable ? " clickable\n" : "\n");
                if (clickable && nodeProblem(root, compose, node) != null) {
                    problems.append("  node \"").append(label(node)).append("\": ").append(nodeProblem(root, compose, node)).append('\n');
                }
            }
            for (SemanticsNode child : node.getChildren()) {
                dump(root, compose, child, indent, views, problems);
            }
        }

        static String describe(View view) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            String id;
            try {
                id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + Integer.toHexString(view.getId());
            }
            return view.getClass().getSimpleName() + id + " " + view.getWidth() + "x" + view.getHeight() + "@" + at[0] + "," + at[1];
        }

        /** Whether the view shows a word or a picture that the code gave it, or what Compose shows with words. */
        private static boolean shows(View view) {
            return view instanceof TextView && ((TextView) view).getText().length() > 0
                    || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                    || view instanceof RootForTest && labelled(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        }

        private static boolean labelled(SemanticsNode node) {
            return label(node) != null || node.getChildren().stream().anyMatch(Walk::labelled);
        }

        /** Why the user cannot see the word or picture shown, or null: 0 px or off the screen (where no list scrolls it in). */
        static String hidden(View view) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                return "0 px";
            }
            Rect shown = new Rect();
            DisplayMetrics screen = view.getResources().getDisplayMetrics();
            return (!view.getGlobalVisibleRect(shown) || !shown.intersect(0, 0, screen.widthPixels, screen.heightPixels)) && !scrolls(view)
                    ? "off the screen" : null;
        }

        /** Why the user cannot touch the control shown, or null: 0 px, off the screen (where no list scrolls it in), blank or covered. */
        static String problem(View view) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                return "0 px";
            }
            Rect shown = new Rect();
            DisplayMetrics screen = view.getResources().getDisplayMetrics();
            if (!view.getGlobalVisibleRect(shown) || !shown.intersect(0, 0, screen.widthPixels, screen.heightPixels)
                    || shown.width() * 2 < view.getWidth() && shown.height() * 2 < view.getHeight()) {
                return scrolls(view) ? null : "off the screen";
            }
            if (!showsAnything(view)) {
                return "shows no word, picture or shape";
            }
            return reached(view, topmostAt(view.getRootView(), (int) shown.exactCenterX(), (int) shown.exactCenterY()));
        }

        private static String nodeProblem(View root, View compose, SemanticsNode node) {
            androidx.compose.ui.geometry.Rect b = node.getBoundsInWindow();
            DisplayMetrics screen = compose.getResources().getDisplayMetrics();
            if (b.getWidth() < 1 || b.getHeight() < 1) {
                return "0 px";
            }
            Rect shown = new Rect();
            if (!compose.getGlobalVisibleRect(shown) || !shown.intersect((int) b.getLeft(), (int) b.getTop(), (int) b.getRight(), (int) b.getBottom())
                    || !shown.intersect(0, 0, screen.widthPixels, screen.heightPixels)) {
                return "off the screen";
            }
            return reached(compose, topmostAt(root, (int) shown.exactCenterX(), (int) shown.exactCenterY()));
        }

        /** Null when what lies on top at the control's middle is the control or in it, else what covers it. */
        private static String reached(View control, View top) {
            for (View v = top; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == control) {
                    return null;
                }
            }
            return "covered by " + (top == null ? "nothing" : describe(top));
        }

        /** Whether the text's colour is that of the colour drawn behind it. */
        static boolean unreadable(TextView text) {
            for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (draws(v.getBackground())) {
                    return v.getBackground() instanceof ColorDrawable && text.getText().length() > 0
                            && (((ColorDrawable) v.getBackground()).getColor() & 0xffffff) == (text.getCurrentTextColor() & 0xffffff);
                }
            }
            return false;
        }

        private static boolean showsAnything(View view) {
            if (content(view)) {
                return true;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).isShown() && showsAnything(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }

        private static boolean scrolls(View view) {
            for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) {
                if (v instanceof ScrollView || v instanceof NestedScrollView || v instanceof AbsListView || v instanceof RecyclerView
                        || v instanceof HorizontalScrollView || v instanceof ViewPager || v instanceof ViewPager2) {
                    return true;
                }
            }
            return false;
        }

        /** The last drawn view at the point that shows something (a word, a picture, a colour) or takes touches. */
        static View topmostAt(View view, int x, int y) {
            Rect shown = new Rect();
            if (!view.isShown() || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
                return null;
            }
            View top = view.isClickable() || content(view) ? view : null;
            if (view instanceof ViewGroup) {
                List<View> children = new ArrayList<>();
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    children.add(((ViewGroup) view).getChildAt(i));
                }
                children.sort(Comparator.comparing(View::getZ));
                for (View child : children) {
                    View found = topmostAt(child, x, y);
                    top = found != null ? found : top;
                }
            }
            return top;
        }

        /** Whether the view draws something of its own: a word, a picture, a spinner, a colour or shape, or what Compose draws. */
        private static boolean content(View view) {
            return view instanceof RootForTest || view instanceof ProgressBar || draws(view.getBackground())
                    || view instanceof TextView && ((TextView) view).getText().length() > 0
                    || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        }

        private static boolean draws(Drawable drawable) {
            return drawable != null && !(drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getAlpha() == 0);
        }

        static View find(View view, Predicate<View> test) {
            if (view.isShown() && test.test(view)) {
                return view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        /** The Compose view shown and its semantics node that shows or describes the label, or null. */
        static Object[] findNode(View view, String label) {
            if (view instanceof RootForTest && view.isShown()) {
                SemanticsNode node = findNode(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), label);
                if (node != null) {
                    return new Object[] {view, node};
                }
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                Object[] found = findNode(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private static SemanticsNode findNode(SemanticsNode node, String label) {
            if (label.equals(label(node))) {
                return node;
            }
            for (SemanticsNode child : node.getChildren()) {
                SemanticsNode found = findNode(child, label);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private static String label(SemanticsNode node) {
            List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
            List<String> described = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
            return text != null && !text.isEmpty() ? text.get(0).getText() : described != null && !described.isEmpty() ? described.get(0) : null;
        }
    }
}
