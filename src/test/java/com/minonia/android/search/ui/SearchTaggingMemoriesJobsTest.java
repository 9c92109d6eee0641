package com.minonia.android.search.ui;

import static com.minonia.android.testsupport.HomeScreen.nextScreen;
import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity;
import com.minonia.android.search.api.provider.SearchFile;
import com.minonia.android.search.api.provider.SearchPerson;
import com.minonia.android.search.ui.activities.SearchActivity;
import com.minonia.android.search.ui.adapters.SearchResultsAdapter;
import com.minonia.android.search.ui.fragments.PeopleSearchFragment;
import com.minonia.android.search.ui.fragments.SearchPersonFileResultGridFragment;
import com.minonia.android.tagging.spm.ui.activities.EnableTaggingActivity;
import com.minonia.android.ui.application.ATTStartUpLauncherActivity;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MainThreadCallbacksShadow;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Search and tagging as a user reaches them from the home screen, against the replacements. The device's
 * debug configuration file switches on the features these jobs sit behind (their resource defaults are off).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class, MainThreadCallbacksShadow.class},
        instrumentedPackages = {"com.google.android.gms.security", "retrofit2"})
public class SearchTaggingMemoriesJobsTest {

    /**
     * An enrolled user's home screen offers search once the app has the enrolment from the people service; the
     * search screen asks the search replacement, which answers from the synced files: the one picture whose name
     * has the word opens in the viewer; a word several have lists them; a word none of them has shows the screen's own
     * empty state.
     */
    @Test
    public void theHomeScreensSearchFindsASyncedPictureByAWordOfItsNameAndShowsTheEmptyStateForAnother() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        features("tagging=true\nunifiedSearch=true\nenhancedSearch=true\n");
        String lake = picture(data, "Pictures/Holiday at the lake.jpg");
        String garden = picture(data, "Pictures/Garden party.jpg");
        picture(data, "Pictures/Trips/Harbour party.jpg");
        Files.createDirectories(data.resolve("cloud-storage/localuser/MobileBackup/Documents"));
        Files.writeString(data.resolve("cloud-storage/localuser/MobileBackup/Documents/party notes.txt"), "Bring a cake");
        Files.createDirectories(data.resolve("tagging"));
        Files.writeString(data.resolve("tagging/localuser.json"), "{\"enrolment\": {\"enrolled\": true}}");
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            reconnect(signedIn.home);
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.context_menu_search));
            Activity search = nextScreen(signedIn.home.getApplication());
            show(search, "target/search-screen.png");
            assertEquals(SearchActivity.class, search.getClass());

            // one synced file has the word: the app opens it at once
            search("lake", search);
            Activity found = nextScreen(search.getApplication(), SearchActivity.class, ATTStartUpLauncherActivity.class);
            show(found, "target/search-found.png");
            assertEquals(SearchGalleryViewActivity.class, found.getClass());
            assertEquals(lake, found.getIntent().getStringExtra("content_token"));

            // back on the search screen, a word none of them has
            found.finish();
            Shadows.shadowOf(search).clickMenuItem(android.R.id.home);
            HomeScreen.idleAndWait();

            // several have it: the results list's rows show the pictures with their thumbnails and the document by
            // its name, and a tap on a picture's row opens it
            search("party", search);
            RecyclerView results = search.findViewById(R.id.search_ui_result_recycler_view);
            String rows = rows(results);
            for (int i = 0; i < 10 && rows.split("thumbnail", -1).length < 3; i++) {
                HomeScreen.idleAndWait();
                rows = rows(results);
            }
            show(search, "target/search-several-found.png");
            assertTrue(rows, rows.contains("Pictures/Garden party.jpg [thumbnail]\n") && rows.contains("Pictures/Trips/Harbour party.jpg [thumbnail]\n")
                    && rows.contains("Documents/party notes.txt\n"));
            for (int i = 0; i < results.getChildCount(); i++) {
                View image = results.getChildAt(i).findViewById(R.id.search_ui_grid_section_item_image_view);
                if (image != null && "Pictures/Garden party.jpg".contentEquals(image.getContentDescription())) {
                    results.getChildAt(i).performClick();
                }
            }
            found = nextScreen(search.getApplication(), SearchActivity.class, ATTStartUpLauncherActivity.class);
            assertEquals(SearchGalleryViewActivity.class, found.getClass());
            assertEquals(garden, found.getIntent().getStringExtra("content_token"));
            found.finish();
            Shadows.shadowOf(search).clickMenuItem(android.R.id.home);
            HomeScreen.idleAndWait();
            search("zebra", search);
            String none = show(search, "target/search-nothing-found.png");
            assertTrue(none.contains(search.getString(R.string.search_ui_empty_title)));
            assertTrue(none.contains(search.getString(R.string.search_ui_empty_text)));
        }
    }

    /**
     * With the people service's opt-in on, the home screen finds the user eligible and not enrolled and opens the
     * tagging opt-in; accepting it enrols the user with the replacement, after which the search action opens search.
     */
    @Test
    public void theHomeScreensTaggingOptInEnrolsTheUser() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        features("tagging=true\nunifiedSearch=true\nenhancedSearch=true\ntaggingOptInPopup=true\n");
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            reconnect(signedIn.home);
            Activity optIn = nextScreen(signedIn.home.getApplication(), ATTStartUpLauncherActivity.class);
            show(optIn, "target/tagging-opt-in-screen.png");
            assertEquals(EnableTaggingActivity.class, optIn.getClass());

            optIn.findViewById(R.id.spm_tagging_opt_in_button_ok).performClick();
            HomeScreen.idleAndWait();
            assertTrue(Files.readString(data.resolve("tagging/localuser.json")).contains("\"enrolled\":true"));

            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.context_menu_search));
            assertEquals(SearchActivity.class, nextScreen(signedIn.home.getApplication(), ATTStartUpLauncherActivity.class).getClass());
        }
    }

    /** The list of the search screen's result screen of the given kind, once it has an item. */
    static RecyclerView list(Activity screen, Class<?> kind) throws Exception {
        RecyclerView list = null;
        for (int i = 0; i < 10 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            HomeScreen.idleAndWait();
            Fragment shown = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("main.fragment");
            list = kind.isInstance(shown) && shown.getView() != null ? list(shown.getView()) : null;
        }
        assertNotNull(list);
        return list;
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's laid-out rows: each one's name, and whether its picture shows a thumbnail. */
    private static String rows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.ImageView image = list.getChildAt(i).findViewById(R.id.search_ui_grid_section_item_image_view);
            if (image != null && image.isShown()) {
                rows.append(image.getContentDescription()).append(HomeScreen.showsPicture(image) ? " [thumbnail]\n" : "\n");
            }
        }
        return rows.toString();
    }

    /** The user taps the view showing the label (the nearest clickable view holding it). */
    public static boolean tap(View view, String label) {
        if (view instanceof TextView && view.isShown() && label.contentEquals(((TextView) view).getText())) {
            View clicked = view;
            while (!clicked.isClickable() && clicked.getParent() instanceof View) {
                clicked = (View) clicked.getParent();
            }
            return clicked.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device's network drops and comes back: the app's offline mode manager, made before the home screen's start
     * put the device online, learns that it is online (and the home screen goes on to ask for the enrolment).
     */
    static void reconnect(Activity home) throws Exception {
        android.net.ConnectivityManager connectivity = home.getSystemService(android.net.ConnectivityManager.class);
        android.net.Network network = connectivity.getActiveNetwork();
        for (android.net.ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(network);
            callback.onCapabilitiesChanged(network, connectivity.getNetworkCapabilities(network));
        }
        HomeScreen.idleAndWait();
    }

    /** The user types the words into the search field and presses the keyboard's search key. */
    private static void search(String words, Activity screen) throws Exception {
        View searchView = searchView(screen.getWindow().getDecorView());
        assertNotNull(searchView);
        TextView field = searchView.findViewById(R.id.search_src_text);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 3; i++) {
            HomeScreen.idleAndWait();
        }
    }

    private static View searchView(View view) {
        if (view instanceof SearchView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device's debug configuration file, which the app reads at its start, switches the given features on. */
    static void features(String properties) throws Exception {
        Files.writeString(Environment.getExternalStorageDirectory().toPath().resolve("config.properties"), properties);
    }

    /** A picture in the user's cloud storage, as if uploaded from another device. */
    static String picture(Path data, String path) throws Exception {
        Path file = data.resolve("cloud-storage/localuser/MobileBackup/" + path);
        Files.createDirectories(file.getParent());
        try (OutputStream out = new FileOutputStream(file.toFile())) {
            Bitmap.createBitmap(new int[] {path.hashCode()}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        StringBuilder checksum = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file))) {
            checksum.append(String.format("%02x", b));
        }
        return checksum.toString();
    }
}
