package com.torsavio.android.sync.glue.database.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bridato.syncdrive.android.model.util.LogImpl;
import com.minonia.android.preferences.DocumentStore;
import com.minonia.android.preferences.SharedPreferenceDocumentStore;
import com.minonia.mockable.java.lang.ThreadUtils;
import com.torsavio.syncml.sdk.database.DatabaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The contacts sync's snapshots of one session are closed into the document store and read back by the next session. */
@RunWith(RobolectricTestRunner.class)
// The snapshot needs only a Context; a plain Application hosts these tests.
@Config(application = Application.class)
public class DataSnapShotImplTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // as the sync manager registers it
    private final DocumentStore store = SharedPreferenceDocumentStore.open(app, "DocumentStore");
    private final LogImpl log = new LogImpl(new ThreadUtils(), app, "");

    @Test
    public void aContactSentButNeverConfirmedIsToBeDeletedInTheNextSession() throws Exception {
        SnapShot session = DataSnapShotImpl.getInstance(app, log, store);
        session.addLUIDToList("7");
        session.close();

        SnapShot next = DataSnapShotImpl.getInstance(app, log, store);
        boolean toBeDeleted = next.getLuidsToBeDeleted().contains("7");
        next.close();
        assertTrue(toBeDeleted);
    }

    @Test
    public void aContactsSourceLevelEntryIsReadBackInTheNextSession() throws Exception {
        SnapShot session = DataSnapShotImpl.getInstance(app, log, store);
        DatabaseItem contact = new DatabaseItem();
        contact.setId("42");
        contact.setSourceAccountName(DataSnapShotImpl.F1_NAB_FOR_NATIVE);
        contact.setFields(new ArrayList<>());
        contact.setCrc(1234L);
        // as a full sync records the contact, and the server's answer then confirms it
        session.updateSourceIntermediateCache(contact, "7");
        session.updateSourceIntermediatePhotoCache(contact, "7");
        session.updateSourceLevelSnapShot(contact, "42", "7", false, false, -1);
        session.close();

        SnapShot next = DataSnapShotImpl.getInstance(app, log, store);
        RawContactSnapShotInfo entry = next.getRawContactSnapshotInfo("42");
        next.close();
        assertEquals(1234L, entry == null ? 0L : entry.getCrc());
    }
}
