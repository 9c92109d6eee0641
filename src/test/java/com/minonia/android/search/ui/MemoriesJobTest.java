package com.minonia.android.search.ui;

import static com.minonia.android.testsupport.HomeScreen.nextScreen;
import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.minonia.android.features.stories.views.StoryItemDataViewFragment;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MainThreadCallbacksShadow;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;
import com.minonia.android.ui.application.ATTStartUpLauncherActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The memories job from the home screen reached through sign-in, against the collections replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class, MainThreadCallbacksShadow.class},
        instrumentedPackages = {"com.google.android.gms.security", "retrofit2"})
public class MemoriesJobTest {

    /**
     * A story of two synced pictures, made on another device, is in the collections replacement: the memories tab's
     * stories page lists it, and a tap opens the story's screen, which loads the story from the replacement and lists its
     * two pictures with their thumbnails; a tap on one opens it in the picture viewer.
     */
    @Test
    public void theMemoriesTabListsTheStoryOfTwoSyncedPicturesAndOpensIt() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        SearchTaggingMemoriesJobsTest.features("serverHighlights=true\nhighlightCollections=true\n");
        SearchTaggingMemoriesJobsTest.picture(data, "Pictures/Lake.jpg");
        SearchTaggingMemoriesJobsTest.picture(data, "Pictures/Hill.jpg");
        String lake = "dv:localuser:MobileBackup:" + Integer.toHexString("MobileBackup/Pictures/Lake.jpg".hashCode());
        String hill = "dv:localuser:MobileBackup:" + Integer.toHexString("MobileBackup/Pictures/Hill.jpg".hashCode());
        Files.createDirectories(data.resolve("collections"));
        Files.writeString(data.resolve("collections/localuser.json"), "{\"collections\": [{\"id\": \"s1\", \"name\": \"Summer days\","
                + " \"type\": \"STORY\", \"source\": \"highlights\", \"creationDate\": \"2023-11-14T22:13:20Z\", \"coverItem\": \"" + lake
                + "\", \"clientAttributes\": [], \"collectionItems\": [{\"id\": \"1\", \"uri\": \"" + lake + "\"}, {\"id\": \"2\", \"uri\": \""
                + hill + "\"}]}]}");
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            Activity home = signedIn.home;
            SearchTaggingMemoriesJobsTest.reconnect(home);
            HomeScreen.clickText(home, home.getString(R.string.navigation_menu_memories));
            SearchTaggingMemoriesJobsTest.tap(home.getWindow().getDecorView(), home.getString(R.string.fragment_params_picture_stories));
            for (int i = 0; i < 10 && !show(home, "target/memories-stories.png").contains("Summer days"); i++) {
                HomeScreen.runRequestedSync(home.getApplication());
                SearchTaggingMemoriesJobsTest.tap(home.getWindow().getDecorView(), home.getString(R.string.fragment_params_picture_stories));
            }
            // the user taps the story
            View row = HomeScreen.rowShowing(home.getWindow().getDecorView(), "Summer days");
            assertNotNull(row);
            HomeScreen.touch((RecyclerView) row.getParent(), row, 50);
            Activity story = nextScreen(home.getApplication(), ATTStartUpLauncherActivity.class);
            assertEquals(GridActivity.class, story.getClass());
            assertEquals("s1", story.getIntent().getStringExtra("group_description_item_key"));
            // the story loaded: its screen has its title and its pictures' page lists both, with the thumbnails the media server scaled
            RecyclerView pictures = story.findViewById(R.id.recycler_view);
            for (int i = 0; i < 20 && HomeScreen.picturesShown(pictures) < 2; i++) {
                show(story, "target/memories-story.png");
            }
            assertTrue(show(story, "target/memories-story.png").contains("Summer days"));
            assertEquals(List.of(StoryItemDataViewFragment.class), ((FragmentActivity) story).getSupportFragmentManager().getFragments()
                    .stream().map(Object::getClass).toList());
            assertEquals(2, pictures.getAdapter().getItemCount());
            assertEquals(2, HomeScreen.picturesShown(pictures));
            // a tap on a picture opens it in the picture viewer
            HomeScreen.touch(pictures, pictures.getChildAt(0), 50);
            Activity viewer = nextScreen(story.getApplication());
            assertTrue(HomeScreen.showsPicture(HomeScreen.viewerPicture(viewer, "target/memories-story-picture.png")));
        }
    }
}
