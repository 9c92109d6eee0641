/*
 * Tests the play-now store taken from the app's component: adding a batch and a single song,
 * walking forward and back with and without shuffle, skipping given items, and removing one. JUnit
 * builds a new test instance for each test method, so the store field is fetched again for each
 * test, and its database is closed after each test.
 */
package com.minonia.android.features.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The music player's "play now" queue plays songs in the order added, or each once in shuffle. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the store comes from it as the music service gets it.
public class PlayNowStoreTest {

    private final PlayNowStore store = ApplicationComponentImpl.providePlayNowStore(AppGraphAccess.component()).get();

    @After
    public void clearTheQueue() {
        // Runs after each test, even one that failed, so the store's database is never left open.
        store.closeDatabase();
    }

    private static SongDescriptionItem song(String title) {
        SongDescriptionItem song = new SongDescriptionItem();
        song.setTitle(title);
        song.setIdPathFile("/Music/" + title + ".mp3");
        return song;
    }

    /**
     * Turns a null item, which the store returns past the end of the queue, into a null title
     * instead of throwing.
     */
    private static String title(PlayNowDescriptionItem item) {
        return item == null ? null : item.getSongDescriptionItem().getTitle();
    }

    @Test
    public void songsPlayInTheOrderAddedAndSkipTheRemovedOnes() {
        // the caller's list may hold other items; the item at the tapped position is the one returned
        PlayNowDescriptionItem tapped = store.addSongsToPlayNow(2, Arrays.asList(song("A"), "not a song", song("B"), song("C")));
        // Position 2 of [A, "not a song", B, C] is B, and the non-song entry never reaches the
        // queue, as the four titles below show.
        assertEquals("B", title(tapped));
        PlayNowDescriptionItem d = store.addToPlayNow(song("D"));
        List<String> titles = new ArrayList<>();
        // getPlayNowList yields plain Objects, hence the cast to PlayNowDescriptionItem.
        for (Object item : store.getPlayNowList()) {
            titles.add(title((PlayNowDescriptionItem) item));
        }
        assertEquals(Arrays.asList("A", "B", "C", "D"), titles);

        // With no current item and shuffle off, the first song in the queue is returned.
        PlayNowDescriptionItem a = store.getNextSong(null, false, null);
        assertEquals("A", title(a));
        assertEquals("B", title(store.getNextSong(a, false, null)));
        // The third argument lists items to pass over: after A, B is in the list, so C comes next.
        assertEquals("C", title(store.getNextSong(a, false, Collections.singletonList(tapped))));
        // After the last song the answer is null, with no wrap-around to A.
        assertNull(store.getNextSong(d, false, null));
        assertEquals("A", title(store.getPreviousSong(tapped, false)));
        // before the first song, playback starts again from it
        assertEquals("A", title(store.getPreviousSong(a, false)));
        // With false, the edge item is D, the last one added.
        assertEquals("D", title(store.getEdgePlayNowItem(false)));

        // Once B is actually removed, the next song after A is C without any skip list.
        assertTrue(store.removeFromPlayNow(Collections.singletonList(tapped)));
        assertEquals("C", title(store.getNextSong(a, false, null)));
    }

    @Test
    public void shufflePlaysEverySongOnceAndCanGoBack() {
        store.addSongsToPlayNow(0, Arrays.asList(song("A"), song("B"), song("C"), song("D"), song("E")));
        Set<String> played = new HashSet<>();
        List<PlayNowDescriptionItem> order = new ArrayList<>();
        // Walks the shuffled queue until null; each title must be new, and the set check below
        // proves all five appeared.
        PlayNowDescriptionItem current = store.getNextSong(null, true, null);
        while (current != null) {
            assertTrue("played twice: " + title(current), played.add(title(current)));
            order.add(current);
            current = store.getNextSong(current, true, null);
        }
        assertEquals(new HashSet<>(Arrays.asList("A", "B", "C", "D", "E")), played);
        // going back retraces the shuffled order
        assertEquals(order.get(3), store.getPreviousSong(order.get(4), true));
        assertEquals(order.get(0), store.getPreviousSong(order.get(1), true));
    }
}
