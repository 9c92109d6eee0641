package com.minonia.android.search.ui.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.search.ui.db.hint.SearchHintEntry;
import com.minonia.android.search.ui.db.recent.RecentDao;
import com.minonia.android.search.ui.db.recent.TagEntry;
import com.minonia.android.search.ui.manager.SearchCleanManagerImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Search keeps the recent tags and the hints in its Room database; clearing history empties the recent tags. */
@RunWith(RobolectricTestRunner.class)
// A plain Application hosts these tests, so that they do not run the app's whole start.
@Config(application = Application.class)
public class SearchDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SearchDatabase database;

    @After
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    @Test
    public void recentTagsComeNewestFirstAndCleaningClearsThem() throws Exception {
        database = Room.inMemoryDatabaseBuilder(context, SearchDatabase.class).allowMainThreadQueries().build();
        RecentDao recent = database.getRecentDao();
        recent.insert(new TagEntry(100L, "beach"));
        recent.insert(new TagEntry(200L, "dog"));
        recent.insert(new TagEntry(300L, "cake"));
        // a tag searched again moves to the front; a re-inserted name replaces its row
        recent.updateTimeStamp(400L, "beach");
        recent.insert(new TagEntry(50L, "cake"));
        assertEquals(Arrays.asList("beach", "dog", "cake"), recent.getAll());
        recent.deleteTag("dog");
        assertEquals(Arrays.asList("beach", "cake"), recent.getAll());

        new SearchCleanManagerImpl(database, new DispatcherProvider()).clean();
        assertEquals(Collections.emptyList(), recentOnceDeleted(recent));
    }

    /** The recent tags once they are gone, or five seconds on: they are deleted on the default dispatcher, after the call returned. */
    public static List<String> recentOnceDeleted(RecentDao recent) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!recent.getAll().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return recent.getAll();
    }

    @Test
    public void aVersionOneDatabaseKeepsItsTagsAndGainsTheHintsTable() {
        String name = "search-v1.db";
        context.deleteDatabase(name);
        SQLiteDatabase v1 = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        v1.execSQL("CREATE TABLE `tags` (`timeStamp` INTEGER NOT NULL, `tagName` TEXT NOT NULL, PRIMARY KEY(`tagName`))");
        v1.execSQL("INSERT INTO `tags` (`timeStamp`, `tagName`) VALUES (?, ?)", new Object[] {10L, "sunset"});
        v1.setVersion(1);
        v1.close();

        database = Room.databaseBuilder(context, SearchDatabase.class, name)
                .addMigrations(SearchDatabase.getMigration1To2()).allowMainThreadQueries().build();
        assertEquals(Collections.singletonList("sunset"), database.getRecentDao().getAll());
        database.getHintDao().insert(Arrays.asList(new SearchHintEntry("sun"), new SearchHintEntry("sun")));
        assertEquals(1, database.getHintDao().getAll().size());
        assertTrue(database.getOpenHelper().getReadableDatabase().getVersion() == 2);
    }
}
