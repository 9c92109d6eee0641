package com.minonia.android.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsService;

import com.att.personalcloud.R;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.ui.application.ATTStartUpLauncherActivity;
import com.minonia.auth.wl.activities.AuthWebUiActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.configserver.StandInServers;

/**
 * The app's home screen as a user reaches it: the launcher, its permissions on an online device, the configuration
 * downloaded from the stand-ins, Get started, the sign-in page (the test does the browser's part), the token, the
 * default repository, the data classes' Next and the splash screen. Job tests start from it; the servers stay up
 * until it is closed. A test that uses it runs with
 * {@code @Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class},
 * instrumentedPackages = "com.google.android.gms.security")}.
 */
public final class HomeScreen implements AutoCloseable {

    public final StandInServers servers;
    public final BottomBarActivity home;

    private HomeScreen(StandInServers servers, Activity home) {
        this.servers = servers;
        this.home = (BottomBarActivity) home;
    }

    @Override
    public void close() throws Exception {
        servers.close();
        // the next test's device starts as a fresh install, on its own settings file
        com.bridato.syncdrive.android.ui.application.AppGraphAccess.forgetSettings();
    }

    /** Signs in from the launcher with the servers keeping their data in the given folder, and shows the home screen. */
    public static HomeScreen reach(Path dataFolder) throws Exception {
        return reach(dataFolder, new String[0]);
    }

    /** As {@link #reach(Path)}, the user ticking the data classes with the titles given in the data classes step. */
    public static HomeScreen reach(Path dataFolder, String... chosen) throws Exception {
        DeviceKeyStore.install();
        StandInServers servers = new StandInServers(configFiles(), dataFolder);
        try {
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

            goOnline();

            // The user grants the permissions; the launcher checks the network on its own thread and
            // downloads the configuration, then offers Get started.
            org.robolectric.Shadows.shadowOf(launcher.getApplication()).grantPermissions(asked);
            launcher.onRequestPermissionsResult(org.robolectric.Shadows.shadowOf(launcher).getLastRequestedPermission().requestCode,
                    asked, new int[asked.length]);
            Button getStarted = getStarted(launcher);
            assertNull(ShadowDialog.getLatestDialog());
            StringBuilder nextText = new StringBuilder();
            collectText(launcher.getWindow().getDecorView(), nextText);
            System.out.println("Configuration loaded; screen " + launcher.getClass().getSimpleName() + ":\n" + nextText);
            saveScreenshot(launcher.getWindow().getDecorView(), "target/next-screen.png");
            assertNotNull(getStarted);

            // Get started: the launcher loads the account data and starts the sign-in screen.
            getStarted.performClick();
            Intent next = nextStarted(launcher);
            System.out.println("Started: " + next);
            ResolveInfo target = launcher.getPackageManager().resolveActivity(next, 0);
            assertEquals(AuthWebUiActivity.class.getName(), target.activityInfo.name);

            // Robolectric has no browser to bind the sign-in's Custom Tabs session to: the sign-in screen opens the
            // sign-in page that the configuration names as a browser view.
            org.robolectric.Shadows.shadowOf(launcher.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            Activity signIn = Robolectric.buildActivity(AuthWebUiActivity.class, next.setClassName(launcher, target.activityInfo.name)).setup().get();
            Intent page = org.robolectric.Shadows.shadowOf(signIn).getNextStartedActivity();
            System.out.println("Screen " + signIn.getClass().getSimpleName() + " opens: " + page);
            saveScreenshot(signIn.getWindow().getDecorView(), "target/signin-screen.png");
            assertEquals(Intent.ACTION_VIEW, page.getAction());

            // The browser's part: it asks the sign-in stand-in for the page, which signs the local user in and
            // redirects to the app's redirect address; the browser hands the redirect to the app that takes it.
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(page.getDataString()).openConnection();
            connection.setInstanceFollowRedirects(false);
            assertEquals(302, connection.getResponseCode());
            Intent redirect = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(connection.getHeaderField("Location")))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            System.out.println("Redirect: " + redirect.getDataString());
            ResolveInfo taker = launcher.getPackageManager().resolveActivity(redirect, 0);
            assertEquals(AuthWebUiActivity.class.getName(), taker.activityInfo.name);
            Activity back = Robolectric.buildActivity(AuthWebUiActivity.class, redirect.setClassName(launcher, taker.activityInfo.name)).setup().get();

            // The app takes the token, makes its default repository and asks which data classes to back up.
            Activity dataClasses = nextScreen(launcher.getApplication(), AuthWebUiActivity.class);
            grantAskedPermissions(dataClasses);
            for (String title : chosen) {
                tick(dataClasses, title);
                grantAskedPermissions(dataClasses);
            }
            show(dataClasses, "target/data-classes-screen.png");
            // Next, in the screen's options menu.
            assertTrue(org.robolectric.Shadows.shadowOf(dataClasses).clickMenuItem(R.id.menu_next));
            // The app goes on by itself (the splash screen while it connects) to its home screen.
            Activity home = nextScreen(launcher.getApplication(), AuthWebUiActivity.class);
            for (int i = 0; i < 5 && !home.getClass().getSimpleName().contains("BottomBarActivity"); i++) {
                show(home, "target/" + home.getClass().getSimpleName() + "-screen.png");
                home = nextScreen(launcher.getApplication(), AuthWebUiActivity.class);
            }
            waitForInitialSync(launcher.getApplication());
            assertFalse("the initial sync message is still shown", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            show(home, "target/home-screen-dialog.png");
            StringBuilder shown = new StringBuilder();
            collectText(home.getWindow().getDecorView(), shown);
            String homeText = shown.toString();
            saveScreenshot(home.getWindow().getDecorView(), "target/home-screen.png");
            assertEquals(BottomBarActivity.class, home.getClass());
            assertTrue(homeText.contains(home.getString(R.string.navigation_menu_home)));

            return new HomeScreen(servers, home);
        } catch (Exception | AssertionError e) {
            servers.close();
            com.bridato.syncdrive.android.ui.application.AppGraphAccess.forgetSettings();
            throw e;
        }
    }

    /**
     * The home screen shows its initial sync message until the app learns that its first sync has finished; a round
     * lets a tenth of a second pass, so a loaded machine gets about a minute.
     */
    public static void waitForInitialSync(Application app) throws Exception {
        for (int i = 0; i < 600 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            runStartedServices(app);
            runRequestedSync(app);
            idleAndWait();
        }
    }

    /**
     * Lets the app run as a device runs it: each service it starts is started, until it starts one of its own
     * screens other than those passed; that screen is created, started and resumed.
     */
    public static Activity nextScreen(Application app, Class<?>... passed) throws Exception {
        for (int i = 0; i < 60; i++) {
            idleAndWait();
            runStartedServices(app);
            for (Intent next; (next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
                ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
                if (info != null && app.getPackageName().equals(info.activityInfo.packageName)
                        && Arrays.stream(passed).noneMatch(c -> c.getName().equals(info.activityInfo.name))) {
                    System.out.println("Started: " + next);
                    return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                            next.setClassName(app, info.activityInfo.name)).setup().get();
                }
            }
        }
        throw new AssertionError("no screen started");
    }

    /** Starts each service the app has started since, as the device does. */
    public static void runStartedServices(Application app) throws Exception {
        for (Intent service; (service = org.robolectric.Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("Service started: " + service);
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                    .create().startCommand(0, 1);
        }
    }

    /** The launcher's Get started button once the configuration is stored and it is enabled (the user taps it then), or null after a while. */
    public static Button getStarted(Activity launcher) throws InterruptedException {
        Button getStarted = null;
        // Get started is offered at once; the user taps it once the configuration is stored.
        for (int i = 0; i < 30 && (getStarted == null || !getStarted.isEnabled()
                || "0".equals(launcher.getSharedPreferences("config_prefs", 0).getString("current_snc_version", "0"))); i++) {
            idleAndWait();
            getStarted = findButton(launcher.getWindow().getDecorView(), launcher.getString(R.string.splash_screen_getStarted));
        }
        return getStarted;
    }

    /** The app's own screen the activity starts next, once it starts one (or what it started last, after a while). */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 30 && !(next != null && activity.getPackageName().equals(next.getPackage())); i++) {
            idleAndWait();
            next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The device is online: its default network is in the foreground, as the app's reachability check requires. */
    public static void goOnline() {
        android.net.ConnectivityManager connectivity = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(online).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        org.robolectric.Shadows.shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.Shadows.shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_FOREGROUND);
        org.robolectric.Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        for (android.net.ConnectivityManager.NetworkCallback callback : org.robolectric.Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), online);
        }
    }

    /** From here on the device draws its frames as time passes: an animation that runs on (a spinner's) lets the looper idle. */
    public static void framesAsTimePasses() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    /** The device's battery is charged (90 of 100): the system's sticky battery broadcast says so. */
    public static void chargedBattery() {
        org.robolectric.RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 90));
    }

    /**
     * The device's sync framework runs the vault sync the app requested (Robolectric has none): it binds the app's
     * sync adapter service and starts the sync with the extras the app passed. Returns whether one was requested.
     */
    public static boolean runRequestedSync(Application app) throws Exception {
        android.accounts.Account account = new android.accounts.Account(app.getString(R.string.client_sync_nab_account_name),
                app.getString(R.string.client_sync_nab_account_type));
        String authority = app.getString(R.string.client_sync_vault_content_authority);
        org.robolectric.shadows.ShadowContentResolver.Status status = org.robolectric.shadows.ShadowContentResolver.getStatus(account, authority);
        if (status == null || status.syncExtras == null) {
            return false;
        }
        android.os.Bundle extras = status.syncExtras;
        status.syncExtras = null;
        android.os.IBinder binder = Robolectric.buildService(com.minonia.mobilecomponents.android.clientsync.SyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter"));
        org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID);
        android.content.ISyncAdapter.Stub.asInterface(binder).startSync(new android.content.ISyncContext.Stub() {
            @Override public void sendHeartbeat() { }
            @Override public void onFinished(android.content.SyncResult result) { }
        }, authority, account, extras);
        org.robolectric.shadows.ShadowBinder.reset();
        System.out.println("Requested sync run: " + extras);
        return true;
    }

    /** The user ticks the box of the data class row with the title given. */
    public static void tick(Activity activity, String title) throws Exception {
        idleAndWait();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.dataClass_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView shown = row.findViewById(R.id.txtTitle);
            if (shown != null && title.contentEquals(shown.getText())) {
                ViewGroup box = row.findViewById(R.id.cbxSelected);
                assertTrue(click(((androidx.compose.ui.node.RootForTest) box.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode()));
                idleAndWait();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The user taps the row of the screen's list (the list with the id given) whose item is the one chosen. */
    public static void tapRow(Activity activity, int listId, java.util.function.Predicate<Object> row) throws Exception {
        idleAndWait();
        android.widget.ListView list = activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row.test(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                idleAndWait();
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    private static boolean click(androidx.compose.ui.semantics.SemanticsNode node) {
        androidx.compose.ui.semantics.AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click = androidx.compose.ui.semantics.SemanticsConfigurationKt
                .getOrNull(node.getConfig(), androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getOnClick());
        if (click != null && click.getAction() != null) {
            click.getAction().invoke();
            return true;
        }
        for (androidx.compose.ui.semantics.SemanticsNode child : node.getChildren()) {
            if (click(child)) {
                return true;
            }
        }
        return false;
    }

    /** The user allows the permissions the screen asks for. */
    public static void grantAskedPermissions(Activity activity) throws Exception {
        idleAndWait();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("Permissions asked for: " + Arrays.toString(asked.requestedPermissions));
            org.robolectric.Shadows.shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
    }

    /** Prints the text the screen shows (or the dialog over it) and saves its screenshot. */
    public static String show(Activity activity, String screenshot) throws Exception {
        idleAndWait();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity;
        View view = dialogShown ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        System.out.println("Screen " + activity.getClass().getSimpleName() + (dialogShown ? ", dialog over it" : "") + ":\n" + text);
        saveScreenshot(view, screenshot);
        return text.toString();
    }

    /** The files the configuration stand-in serves, as the README's start gives them. */
    public static java.nio.file.Path configFiles() {
        File files = new File("stubs/config-server/files").getAbsoluteFile();
        for (File dir = files.getParentFile(); !files.isDirectory() && dir.getParentFile() != null; dir = dir.getParentFile()) {
            files = new File(dir.getParentFile(), "stubs/config-server/files");
        }
        return files.toPath();
    }

    /** Runs the main looper for a second and gives the app's network threads time to answer. */
    public static void idleAndWait() throws InterruptedException {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(100);
    }

    /**
     * The user taps what shows or describes the label on the Compose views shown: the nearest clickable node holding
     * it, once the screen shows it.
     */
    public static void clickText(Activity activity, String label) throws Exception {
        for (int i = 0; i < 10; i++) {
            idleAndWait();
            if (clickText(activity.getWindow().getDecorView(), label)) {
                idleAndWait();
                return;
            }
        }
        throw new AssertionError("nothing clickable shows " + label);
    }

    private static boolean clickText(View view, String label) {
        if (view instanceof androidx.compose.ui.node.RootForTest && view.isShown()
                && clickText(((androidx.compose.ui.node.RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), label)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    private static boolean clickText(androidx.compose.ui.semantics.SemanticsNode node, String label) {
        androidx.compose.ui.semantics.SemanticsConfiguration config = node.getConfig();
        java.util.List<androidx.compose.ui.text.AnnotatedString> shown = androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull(
                config, androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getText());
        java.util.List<String> described = androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull(
                config, androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getContentDescription());
        if (shown != null && shown.stream().anyMatch(line -> label.contentEquals(line.getText()))
                || described != null && described.contains(label)) {
            for (androidx.compose.ui.semantics.SemanticsNode n = node; n != null; n = n.getParent()) {
                androidx.compose.ui.semantics.AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click =
                        androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull(
                                n.getConfig(), androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getOnClick());
                if (click != null && click.getAction() != null) {
                    click.getAction().invoke();
                    return true;
                }
            }
        }
        for (androidx.compose.ui.semantics.SemanticsNode child : node.getChildren()) {
            if (clickText(child, label)) {
                return true;
            }
        }
        return false;
    }

    /** The user taps the button of the dialog shown. */
    public static void tapDialogButton(String label) throws Exception {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        findButton(dialog.getWindow().getDecorView(), label).performClick();
        for (int i = 0; i < 3; i++) {
            idleAndWait();
        }
    }

    /** The view showing the label. */
    public static View findText(View view, String label) {
        if (view instanceof TextView && view.isShown() && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a list (a child of a ListView or RecyclerView) that shows the label, or null. */
    public static View rowShowing(View root, String label) {
        View row = findText(root, label);
        while (row != null && !(row.getParent() instanceof android.widget.AdapterView || row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row;
    }

    /** How many of the list's tiles are shown with a picture. */
    public static long picturesShown(ViewGroup list) {
        return java.util.stream.IntStream.range(0, list.getChildCount()).mapToObj(list::getChildAt).filter(tile -> tile.isShown() && showsPicture(tile)).count();
    }

    /** Whether the view is an image view that shows a picture (a bitmap, not a placeholder). */
    public static boolean showsPicture(View view) {
        return view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
    }

    /** The picture viewer's picture, once it shows one (the device draws frames), or after a while. */
    public static View viewerPicture(Activity viewer, String screenshot) throws Exception {
        for (int i = 0; i < 20 && !showsPicture(viewer.findViewById(R.id.flipper_image_view_0)); i++) {
            show(viewer, screenshot);
        }
        return viewer.findViewById(R.id.flipper_image_view_0);
    }

    /**
     * The list's row at the position as the list shows it: scrolled to and laid out for the device's next frame, its
     * thumbnail given time to come from the media server; a list not laid out (a page not shown) binds it apart.
     */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        idleAndWait();
        frame(list);
        idleAndWait();
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
            list.getAdapter().bindViewHolder(row, position);
        }
        return row.itemView;
    }

    /** The device lays the views out for its next frame (a list places its rows anew after its data changed). */
    public static void frame(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** The user's finger on the list's row, held for the time given: down and up at the middle of the part of it the list shows. */
    public static void touch(ViewGroup list, View row, long heldMillis) throws Exception {
        long down = android.os.SystemClock.uptimeMillis();
        float x = row.getX() + row.getWidth() / 2f;
        float y = (Math.max(row.getY(), 0) + Math.min(row.getY() + row.getHeight(), list.getHeight())) / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(heldMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        idleAndWait();
    }

    public static Button findButton(View view, String label) {
        if (view instanceof Button && view.isShown() && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i), label);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    public static void saveScreenshot(View root, String path) throws Exception {
        Bitmap screenshot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** The text of what a Compose screen shows, from its semantics. */
    public static void collectText(androidx.compose.ui.semantics.SemanticsNode node, StringBuilder text) {
        java.util.List<androidx.compose.ui.text.AnnotatedString> shown = androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull(
                node.getConfig(), androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getText());
        if (shown != null) {
            for (androidx.compose.ui.text.AnnotatedString line : shown) {
                text.append("  ").append(line.getText()).append('\n');
            }
        }
        for (androidx.compose.ui.semantics.SemanticsNode child : node.getChildren()) {
            collectText(child, text);
        }
    }

    public static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof androidx.compose.ui.node.RootForTest) {
            collectText(((androidx.compose.ui.node.RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
