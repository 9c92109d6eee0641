/*
 * Writes feature switches, one picture in the user's cloud storage and a tagging file for an
 * enrolled user with one person whose single face is in that picture. Then it drives the app from
 * the signed-in home screen: photos tab, albums page, people tile, the person, the rename.
 * Adapters are read to check the listed person and the person's picture. The edit-name dialog
 * gives the name; the test then checks the screen title and the name written back to the tagging
 * file. Helpers from SearchTaggingMemoriesJobsTest handle setup, tapping and list lookup.
 */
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
 * The people album job from the home screen reached through sign-in, in a process of its own: after the search jobs'
 * devices in one process the albums page does not show its people tile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class, MainThreadCallbacksShadow.class},
        instrumentedPackages = {"com.google.android.gms.security", "retrofit2"})
public class PeopleAlbumJobTest {

    /**
     * With search on, the photos tab's albums page shows the people album, which opens the people screen: it lists
     * the person the tagging replacement holds; the person's screen lists the synced picture the person's face is
     * in, and the name the user gives there is its title and is kept by the replacement.
     */
    @Test
    public void thePeopleAlbumListsAPersonsPicturesAndTheNewNameTheUserGivesThePerson() throws Exception {
        // A new temporary directory per run, so no earlier run's tagging file is picked up.
        Path data = Files.createTempDirectory("stand-in-data");
        // The switches are written before HomeScreen.reach starts the app, because the app reads
        // the configuration file at its start.
        SearchTaggingMemoriesJobsTest.features("tagging=true\nunifiedSearch=true\nenhancedSearch=true\n");
        // picture returns the SHA-256 hex of the JPEG it wrote, which later identifies this file
        // on the person's screen.
        String park = SearchTaggingMemoriesJobsTest.picture(data, "Pictures/At the park.jpg");
        Files.createDirectories(data.resolve("tagging"));
        // The file entry, its contentToken and the face's fileChecksum all use that same value, so
        // the person's pictures resolve to this one synced file.
        Files.writeString(data.resolve("tagging/localuser.json"), "{\"enrolment\": {\"enrolled\": true}, \"files\": [{\"fileChecksum\": \""
                + park + "\", \"contentToken\": \"" + park + "\", \"timelineDate\": \"1700000000000\"}], \"persons\": [{\"id\": \"p1\","
                + " \"name\": \"\", \"faces\": [{\"faceId\": \"f1\", \"coordinates\": \"0,0,1,1\", \"fileChecksum\": \"" + park + "\"}]}]}");
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            Activity home = signedIn.home;
            // Makes the app learn it is online before the albums page is opened.
            SearchTaggingMemoriesJobsTest.reconnect(home);
            HomeScreen.clickText(home, home.getString(R.string.navigation_menu_photos));
            SearchTaggingMemoriesJobsTest.tap(home.getWindow().getDecorView(), home.getString(R.string.fragment_params_picture_albums));
            String people = home.getString(R.string.tagging_album_people_title);
            // Up to 30 rounds, each rendering the home screen to a PNG under target and running
            // any requested sync, until the rendered text contains the people album's title.
            for (int i = 0; i < 30 && !show(home, "target/people-album-screen.png").contains(people); i++) {
                HomeScreen.runRequestedSync(home.getApplication());
            }
            // tap returns false when no shown TextView carries the label, so the assertion fails
            // here rather than at the next screen.
            assertTrue(SearchTaggingMemoriesJobsTest.tap(home.getWindow().getDecorView(), people));
            // The screen opened by the people tile must be SearchActivity, not the launcher
            // activity passed to nextScreen.
            Activity search = nextScreen(home.getApplication(), ATTStartUpLauncherActivity.class);
            assertEquals(SearchActivity.class, search.getClass());

            // the people screen lists the person; the person's screen lists the picture
            RecyclerView persons = SearchTaggingMemoriesJobsTest.list(search, PeopleSearchFragment.class);
            // The screenshot is only for inspection; list has already waited until the adapter
            // holds an item.
            show(search, "target/people-screen.png");
            // The person's id p1 from the tagging file shows the list came from that file.
            assertEquals("p1", ((SearchPerson) ((SearchResultsAdapter<?>) persons.getAdapter()).getItems().get(0)).getId());
            // The person's results open inside the same SearchActivity, so the next list is looked
            // up on search again.
            persons.findViewHolderForAdapterPosition(0).itemView.performClick();
            RecyclerView pictures = SearchTaggingMemoriesJobsTest.list(search, SearchPersonFileResultGridFragment.class);
            // No name has been given yet, so the person's screen shows the add-name title.
            assertTrue(show(search, "target/person-screen.png").contains(search.getString(R.string.search_ui_add_name_title)));
            assertEquals(park, ((SearchFile) ((SearchResultsAdapter<?>) pictures.getAdapter()).getItems().get(0)).getContentToken());

            // the user names the person
            Shadows.shadowOf(search).clickMenuItem(R.id.search_ui_action_edit_name);
            // Lets the dialog open before ShadowDialog.getLatestDialog fetches it.
            HomeScreen.idleAndWait();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.search_ui_dialog_edit_name_text)).setText("Anna");
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Several idle rounds give the rename and the title update time to finish before the
            // checks.
            for (int i = 0; i < 3; i++) {
                HomeScreen.idleAndWait();
            }
            assertTrue(show(search, "target/person-named-screen.png").contains("Anna"));
            // Reads the title view itself, since the rendered text alone could show Anna anywhere
            // on the screen.
            assertEquals("Anna", ((TextView) search.findViewById(R.id.search_ui_activity_title)).getText().toString());
            // The file was written above with a space after each colon; finding "name":"Anna"
            // without spaces shows the tagging file was rewritten with the new name.
            assertTrue(Files.readString(data.resolve("tagging/localuser.json")).contains("\"name\":\"Anna\""));
        }
    }

}
