/*
 * Checks where the app's storage manager points for writing and for reading, using the instance
 * from the app's own dependency graph. Each test first sets the shadowed external storage state to
 * mounted, because the manager's answers come from that state. In the first test no secondary
 * volume is registered, and every write-access query resolves to the primary directory. In the
 * second test a removable, non-primary volume is registered with the system storage service.
 * Read-access queries then resolve to that volume and treat the primary directory as phone
 * storage, while write-access queries stay on the primary directory.
 */
package com.minonia.mobilecomponents.android.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler.DetectionReason;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/** A mounted SD card is the external storage for reading, with the primary storage as phone storage; writing always goes to the primary storage. */
@RunWith(RobolectricTestRunner.class)
// The storage manager comes from the app's own graph, as the configuration and the upload queue get it.
public class StorageManager2Test {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Built through the graph's provider rather than with a constructor, so the manager gets
     * whatever dependencies the graph binds to it.
     */
    private final StorageManager2 storage = ApplicationComponentImpl.storageManagerProvider(AppGraphAccess.component()).get();

    @Test
    public void writingUsesThePrimaryStorageAndTheAppsOwnFolder() {
        // Without this the shadowed state is not mounted, and the assertion on
        // getExternalStorageState below would not hold.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DetectionReason write = DetectionReason.READ_WRITE_ACCESS;
        assertEquals(Environment.getExternalStorageDirectory(), storage.getExternalStorageRoot(write));
        assertEquals(Environment.MEDIA_MOUNTED, storage.getExternalStorageState(write));
        // With no secondary volume, write access reports no separate external storage and no SD
        // card, and it gives a null internal state, because nothing is set apart as phone storage.
        assertFalse(storage.hasExternalStorage(write));
        assertFalse(storage.isSdCardConnected(write));
        assertNull(storage.getInternalStorageState(write));
        // getExternalFilesDir(null) is the app's top-level folder on external storage, so the
        // vault must be that folder and not the bare storage root.
        assertEquals(application.getExternalFilesDir(null), storage.getPhoneVaultDir(write));
        assertTrue(storage.isVaultEnabled(write));
        // no phone storage content URI on a plain Android media store
        assertNull(storage.getContentUri(MediaStore.Images.Media.class));
    }

    @Test
    public void aMountedSdCardIsReadAsExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only a File under the app's cache folder; nothing is created on disk, since the volume
        // below just reports this path.
        File card = new File(application.getCacheDir(), "storage/1A2B-3C4D");
        android.os.storage.StorageManager system = (android.os.storage.StorageManager) application.getSystemService(Context.STORAGE_SERVICE);
        // Removable, not primary and mounted: the combination under which the read-access checks
        // below count the volume as an SD card.
        shadowOf(system).addStorageVolume(new StorageVolumeBuilder("sd", card, "SD card", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsRemovable(true).setIsPrimary(false).build());

        DetectionReason read = DetectionReason.READ_ONLY_ACCESS;
        // For reading, both the root File and its path string resolve to the card.
        assertEquals(card, storage.getExternalStorageRoot(read));
        assertEquals(card.getAbsolutePath(), storage.getExternalStoragePath(read));
        assertTrue(storage.isSdCardConnected(read));
        // Once the card takes the external role for reading, the primary directory is reported as
        // the internal (phone) storage, with its mounted state.
        assertEquals(Environment.getExternalStorageDirectory(), storage.getInternalStorageRoot(read));
        assertEquals(Environment.MEDIA_MOUNTED, storage.getInternalStorageState(read));
        // the read-only secondary storage check keeps writes on the primary storage
        assertEquals(Environment.getExternalStorageDirectory(), storage.getExternalStorageRoot(DetectionReason.READ_WRITE_ACCESS));
        // The card is still registered, yet write access sees no SD card, so uploads and saves
        // never land on it.
        assertFalse(storage.isSdCardConnected(DetectionReason.READ_WRITE_ACCESS));
    }
}
