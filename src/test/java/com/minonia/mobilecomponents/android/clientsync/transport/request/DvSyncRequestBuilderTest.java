package com.minonia.mobilecomponents.android.clientsync.transport.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sync request goes to the repository's fullsync or changes address, and only a changes request names the known version. */
@RunWith(RobolectricTestRunner.class)
// The builder and its configuration are the ones the app's graph gives the full-sync and changes requests.
public class DvSyncRequestBuilderTest {

    @Test
    public void fullSyncAndChangesRequestsDifferInAddressAndVersionHeader() {
        ApplicationComponentImpl graph = AppGraphAccess.component();
        DvSyncRequestBuilder builder = graph.getB_provideDvSyncRequestBuilder$personalcloud().get();
        ClientSyncConfigurable config = graph.getB_provideClientSyncConfigurable$personalcloud().get();
        String repository = config.getName() + "uid-7" + config.getAccountId() + "photos";

        // the separator is added only when the vault address lacks it
        assertEquals("https://dv.example.com/" + repository + "/fullsync",
                builder.getSyncUrl("https://dv.example.com", "uid-7", "photos", true));
        assertEquals("https://dv.example.com/" + repository + "/changes",
                builder.getSyncUrl("https://dv.example.com/", "uid-7", "photos", false));

        Map<String, String> full = builder.getSyncHeaders(true, "v41", () -> "short-token");
        assertEquals("NWB token=\"short-token\" authVersion=\"1.0\"", full.get("Authorization"));
        assertEquals(config.getHeaderAcceptValueDv(), full.get("Accept"));
        assertEquals("keep-alive", full.get("Connection"));
        assertFalse(full.containsKey("X-Vault-Repository-If-None-Match"));

        Map<String, String> changes = builder.getSyncHeaders(false, "v41", () -> "short-token");
        assertEquals("v41", changes.get("X-Vault-Repository-If-None-Match"));
        assertEquals(full.get("Authorization"), changes.get("Authorization"));
    }
}
