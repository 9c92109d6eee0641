/*
 * Checks that the Play action in a cloud list's action mode plays the album the user selected. An
 * albums DataViewFragment is attached to a created activity and given an adapter from its own
 * factory. The adapter's paging mechanism is reached by reflection and fed a final page of two
 * albums as if a load had succeeded. The fragment's task runner is replaced with one that records
 * song groups. The test then opens action mode, selects the second album, clicks a Play menu item
 * and checks that exactly that album was played.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.bridato.syncdrive.android.ui.adapters.FileListAdapter;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AlbumTaskHandler;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.FileTaskRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A click in the action mode of a cloud list acts on the item the user selected. */
@RunWith(RobolectricTestRunner.class)
public class DataViewFragmentActionItemTest {

    @Test
    public void playCollectionPlaysTheSelectedAlbum() throws Exception {
        // The activity is only created, which is enough to host a fragment added with commitNow.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        DataViewFragment fragment = new DataViewFragment();
        Bundle args = new Bundle();
        args.putString("adapter_type", "ALBUMS");
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its arguments and query DTO are in
        // place before the adapter is built.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "albums").commitNow();
        FileListAdapter adapter = fragment.getAdapterFactory().create(fragment, null, fragment.queryDto, false, 0);
        fragment.setAdapter(adapter);
        // the albums list's first page: two cloud albums
        SongGroupsDescriptionItem first = new SongGroupsDescriptionItem("ALBUMS");
        first.setCollectionName("Blue");
        SongGroupsDescriptionItem second = new SongGroupsDescriptionItem("ALBUMS");
        second.setCollectionName("Red");
        List<DescriptionItem> page = new ArrayList<>();
        page.add(first);
        page.add(second);
        DescriptionContainer<DescriptionItem> container = new DescriptionContainer<>();
        container.setResultList(page);
        // Items 1 to 2 out of a total of 2, marked final, so the paging sees a single complete
        // page with no further loads.
        container.setStartItem(1);
        container.setEndItem(2);
        container.setTotalCount(2);
        container.setFinalContainer(true);
        // The paging mechanism is private to AbstractDescriptionItemAdapter. Renaming the field
        // breaks this lookup with NoSuchFieldException.
        Field paging = AbstractDescriptionItemAdapter.class.getDeclaredField("mPagingMechanism");
        paging.setAccessible(true);
        ((DynamicListsPagingMechanism) paging.get(adapter)).getLoadCallback().onSuccess(container);
        List<SongGroupsDescriptionItem> played = new ArrayList<>();
        // Swapped in after the page is loaded and before the click, so the Play action reaches the
        // recording runner.
        fragment.setFileTaskRunner(new SongGroupPlayer(played));

        // the user opens the action mode, taps the second album and picks Play
        fragment.startActionMode();
        // Position 1 is the zero-based index of "Red", the second item of the page.
        fragment.handleSelection(second, 1);
        // A MenuBuilder gives a real MenuItem carrying the Play id without inflating a menu.
        MenuItem play = new MenuBuilder(activity).add(0, R.id.context_play_collection, 0, "Play");
        fragment.handleActionItemClick(fragment.actionMode, play, play.getItemId());

        assertEquals(1, played.size());
        // Equality with the second item shows the action used the selection, not the first album
        // in the list.
        assertEquals(second, played.get(0));
    }

    /** Records the song groups it is asked to play; the tasks do nothing. */
    private static final class SongGroupPlayer implements FileTaskRunner {
        /**
         * The test's own list, shared so the test can see each song group passed to
         * createSongGroupTask.
         */
        private final List<SongGroupsDescriptionItem> played;
        SongGroupPlayer(List<SongGroupsDescriptionItem> played) { this.played = played; }
        /**
         * Returns null: this test expects only song group tasks to be created.
         */
        public AlbumTaskHandler createPlayTask(Object caller, CloudAppQueryDto query) { return null; }
        public AlbumTaskHandler createSongTask(Object caller, CloudAppQueryDto query) { return null; }
        public AlbumTaskHandler createSongGroupTask(Object caller, SongGroupsDescriptionItem songGroup) {
            played.add(songGroup);
            // The returned handler does nothing, so starting or running the task has no effect
            // beyond the recording.
            return new AlbumTaskHandler() {
                public void start(int position) { }
                public void execute(int position) { }
                public void cancel() { }
            };
        }
    }
}
