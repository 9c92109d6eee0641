package com.minonia.nab.sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.application.BaseSyncDriveApplication;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.nab.vox.service.NabSyncService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A contacts backup that has started runs alone and is not stopped by the contact changes that come in while it runs. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the contacts sync service comes from it as the screens get it.
public class BaseSyncManagerTest {

    @Test
    public void contactChangesDuringABackupLeaveItRunning() throws Exception {
        BaseSyncDriveApplication application = (BaseSyncDriveApplication) RuntimeEnvironment.getApplication();
        shadowOf((Application) application).grantPermissions(ContactPermissions.PERMISSIONS);
        NabSyncService service = (NabSyncService) ApplicationComponentImpl
                .getNabSyncManagerProvider(AppGraphAccess.component()).get();
        service.contactsUpdated = false;

        // hold the dispatcher so the backup stays started but not finished
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch held = new CountDownLatch(1);
        service.getDispatcher().execute(() -> {
            held.countDown();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        held.await(10, TimeUnit.SECONDS);
        assertTrue(service.isItemPending(0));
        assertTrue(service.isSyncing());
        // a second start is refused while the first runs
        assertFalse(service.isItemPending(0));

        service.onContactsChanged();
        assertTrue(service.isSyncing());
        // changes during the backup are not marked while it runs (its end marks them)
        assertFalse(service.contactsUpdated);

        // let the backup run its course before the test ends
        release.countDown();
        CountDownLatch done = new CountDownLatch(1);
        service.getDispatcher().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
