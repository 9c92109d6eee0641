package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A start of the upload service saves the current chunk settings, each under its own key. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph and injects the service as it is created, as on a device.
public class UploadQueueServiceTest {

    @Test
    public void aStartSavesTheMinimumChunkSizeUnderItsKey() {
        Robolectric.buildService(UploadQueueService.class, new Intent()).create().startCommand(0, 1);

        ApplicationComponentImpl graph = AppGraphAccess.component();
        DvtTransferSettings settings = ApplicationComponentImpl.getNetworkBinding(graph).get();
        assertEquals(settings.getMinChunkSize(),
                ApplicationComponentImpl.preferenceStoreProvider(graph).get().getIntOrDefault(-1, "min_chunk_size_kb"));
    }
}
