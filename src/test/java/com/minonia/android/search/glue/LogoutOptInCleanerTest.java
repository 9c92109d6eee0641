/*
 * Fills an in-memory Room SearchDatabase with two recent tags, builds a TaggingOptInModel whose
 * search clean manager works on that same database, and runs LogoutOptInCleaner.clear with that
 * model. Afterwards the recent list must read empty. The SPM configuration is a proxy that returns
 * null from every method, and the SPM client's supplier also gives null.
 */
package com.minonia.android.search.glue;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.bridato.syncdrive.android.model.util.SyncLogger;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.search.ui.db.SearchDatabase;
import com.minonia.android.search.ui.db.SearchDatabaseTest;
import com.minonia.android.search.ui.db.recent.RecentDao;
import com.minonia.android.search.ui.db.recent.TagEntry;
import com.minonia.android.search.ui.manager.SearchCleanManagerImpl;
import com.minonia.android.spm.SpmRequestClient;
import com.minonia.android.spm.TaggingPreferences;
import com.minonia.android.tagging.spm.TaggingSpmConfig;
import com.minonia.android.tagging.spm.model.TaggingOptInModel;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** On logout the tagging settings model is reset, and that reset clears the user's recent searches. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application does not compile yet (see the README); a plain one hosts these tests.
@Config(application = Application.class)
public class LogoutOptInCleanerTest {

    /**
     * Robolectric's application context, shared by the Room builder and TaggingPreferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private SearchDatabase database;

    @After
    public void close() {
        // The null check covers a test that failed before the database was built.
        if (database != null) {
            database.close();
        }
    }

    @Test
    public void logoutClearsTheRecentSearches() throws Exception {
        // allowMainThreadQueries lets the test call the DAO directly on its own thread, which Room
        // otherwise refuses.
        database = Room.inMemoryDatabaseBuilder(context, SearchDatabase.class).allowMainThreadQueries().build();
        RecentDao recent = database.getRecentDao();
        recent.insert(new TagEntry(100L, "beach"));
        recent.insert(new TagEntry(200L, "dog"));
        // getAll lists dog before beach, the reverse of their insertion order; this assertion pins
        // the starting state before the clear.
        assertEquals(Arrays.asList("dog", "beach"), recent.getAll());

        DispatcherProvider dispatchers = new DispatcherProvider();
        // The logout path makes no SPM call, so the configuration and the SPM service are never reached.
        TaggingSpmConfig noSpm = (TaggingSpmConfig) Proxy.newProxyInstance(TaggingSpmConfig.class.getClassLoader(),
                new Class<?>[] {TaggingSpmConfig.class}, (proxy, method, args) -> null);
        // The clean manager gets the test's own database and the same DispatcherProvider as the
        // model, so the reset acts on exactly the rows inserted above.
        TaggingOptInModel model = new TaggingOptInModel(new SyncLogger(new ThreadUtils(), ""), noSpm,
                new SpmRequestClient(() -> null), new SearchCleanManagerImpl(database, dispatchers), dispatchers,
                new TaggingPreferences(context));

        new LogoutOptInCleaner(model).clear();

        assertEquals(Collections.emptyList(), SearchDatabaseTest.recentOnceDeleted(recent));
    }
}
