package com.minonia.android.settings.provider.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.settings.room.database.SettingsDatabase;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sync settings are answered from memory at once and kept in settings.db for the next start. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the settings come from it as the restore and about screens get them.
public class SettingsDatabaseWrapperTest {

    @After
    public void forgetTheSettingsDatabase() {
        AppGraphAccess.forgetSettings();
    }

    private final ApplicationComponentImpl component = AppGraphAccess.component();

    /** The wrapper reads and writes settings.db on a background dispatcher; this waits, bounded, for a result. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String stored(String name) {
        try (Cursor row = SettingsDatabase.getInstance().getOpenHelper().getReadableDatabase()
                .query("SELECT `value` FROM `settings` WHERE `name` = ?", new Object[] {name})) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /** A later start of the app builds its wrapper the way the graph does. */
    private SettingsDatabaseWrapper nextStart() throws InterruptedException {
        SettingsDatabaseWrapper settings = new SettingsDatabaseWrapper(RuntimeEnvironment.getApplication(),
                new DispatcherProvider(), ApplicationComponentImpl.logProvider(component).get());
        await(() -> settings.getInitialized().get());
        return settings;
    }

    @Test
    public void writtenSettingsAreReadAtOnceAndByTheNextStart() throws InterruptedException {
        SettingsDatabaseWrapper settings = ApplicationComponentImpl.getSettingsDatabaseProvider(component).get();
        await(() -> settings.getInitialized().get());
        // the built-in defaults, and what an unknown setting reads as
        assertEquals("4", settings.getSetting("api.level"));
        assertTrue(settings.getSettingAsBoolean("is.wifi.on"));
        assertFalse(settings.getSettingAsBoolean("photos.sync"));
        assertEquals("", settings.getSetting("no.such.setting"));
        assertEquals(-1, settings.getSettingAsInt("no.such.setting"));

        settings.setSetting("sync.url", "https://sync.example.com");
        settings.setSettingAsBoolean("photos.sync", true);
        settings.setSettingAsInt(3600, "sync.interval.seconds");
        assertEquals("https://sync.example.com", settings.getSetting("sync.url"));
        assertTrue(settings.getSettingAsBoolean("photos.sync"));
        assertEquals(3600, settings.getSettingAsInt("sync.interval.seconds"));
        await(() -> "3600".equals(stored("sync.interval.seconds")) && "1".equals(stored("photos.sync")));

        SettingsDatabaseWrapper next = nextStart();
        assertEquals("https://sync.example.com", next.getSetting("sync.url"));
        assertTrue(next.getSettingAsBoolean("photos.sync"));
        assertEquals(3600, next.getSettingAsInt("sync.interval.seconds"));

        // a stored setting is updated in its row, not added again
        next.setSettingAsBoolean("photos.sync", false);
        await(() -> "0".equals(stored("photos.sync")));
        assertFalse(nextStart().getSettingAsBoolean("photos.sync"));
        try (Cursor rows = SettingsDatabase.getInstance().getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM `settings` WHERE `name` = 'photos.sync'")) {
            rows.moveToFirst();
            assertEquals(1, rows.getInt(0));
        }
    }
}
