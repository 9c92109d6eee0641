package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.minonia.android.share.ux.di.SuspendedFileLookup;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao.UploadQueueDao;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.entity.UploadQueueEntity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The upload queue's Room database keeps each file's resumable request id under its checksum until the upload ends. */
@RunWith(RobolectricTestRunner.class)
// The database needs only a Context, so a plain Application hosts these tests.
@Config(application = Application.class)
public class UploadQueueDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private UploadQueueDatabase database;

    @After
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    @Test
    public void requestIdsAreStoredFoundAndDroppedByChecksum() {
        database = Room.inMemoryDatabaseBuilder(context, UploadQueueDatabase.class).allowMainThreadQueries().build();
        UploadQueueDao dao = database.getUploadQueueDao();
        assertEquals(Collections.emptyList(), dao.getAll());
        assertNull(dao.findRequestIdByCheckSum("sum-a"));

        dao.insert(new UploadQueueEntity("req-1", "sum-a", "file-a"));
        dao.insert(new UploadQueueEntity("req-2", "sum-b", "file-b"));
        assertEquals("req-1", dao.findRequestIdByCheckSum("sum-a"));
        // the upload queue reads every row and finds a file's suspended entry by its file id
        assertEquals(Arrays.asList(new UploadQueueEntity("req-1", "sum-a", "file-a"),
                new UploadQueueEntity("req-2", "sum-b", "file-b")), dao.getAll());
        assertEquals("sum-b", SuspendedFileLookup.find("file-b", dao.getAll()).getChecksum());

        // a restart from offset zero drops the stale id and stores a new one under the same checksum
        dao.deleteByCheckSum("sum-a");
        dao.insert(new UploadQueueEntity("req-3", "sum-a", "file-a"));
        assertEquals("req-3", dao.findRequestIdByCheckSum("sum-a"));
        // a finished upload removes only its own row
        dao.deleteByCheckSum("sum-b");
        assertEquals(Collections.singletonList(new UploadQueueEntity("req-3", "sum-a", "file-a")), dao.getAll());
    }

    @Test
    public void aVersionOneQueueKeepsItsRowsAndGainsAnEmptyFileId() {
        String name = "upload-queue-v1.db";
        context.deleteDatabase(name);
        SQLiteDatabase v1 = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        v1.execSQL("CREATE TABLE `upload_queue` (`request_id` TEXT NOT NULL, `check_sum` TEXT NOT NULL, "
                + "PRIMARY KEY(`request_id`))");
        v1.execSQL("INSERT INTO `upload_queue` (`request_id`, `check_sum`) VALUES (?, ?)", new Object[] {"req-old", "sum-old"});
        v1.setVersion(1);
        v1.close();

        // built as the app builds it: the database supplies its own 1 to 2 migration
        database = Room.databaseBuilder(context, UploadQueueDatabase.class, name).allowMainThreadQueries().build();
        UploadQueueDao dao = database.getUploadQueueDao();
        assertEquals(Collections.singletonList(new UploadQueueEntity("req-old", "sum-old", "")), dao.getAll());
        assertEquals("req-old", dao.findRequestIdByCheckSum("sum-old"));
        dao.insert(new UploadQueueEntity("req-new", "sum-new", "file-new"));
        assertEquals(2, dao.getAll().size());
        assertEquals(2, database.getOpenHelper().getReadableDatabase().getVersion());
    }
}
