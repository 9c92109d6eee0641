/*
 * Signs in through SignedInServices with a given token, takes the cloud share service and share
 * configuration from the app's graph, and shares two pictures with shareBlocking against a
 * ShareServer on port 18478 that knows the users in SignedInServices.USERS. The one test uses a
 * token that server does not know and expects a CloudShareException carrying the HTTP status 401.
 * The server is closed by try-with-resources, and the settings database is forgotten after each
 * test.
 */
package com.minonia.android.cloudshare.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.cloudshare.ShareItemType;
import com.minonia.android.cloudshare.exception.CloudShareException;
import com.minonia.android.cloudshare.model.ShareableFolderItem;
import com.minonia.android.cloudshare.retrofit.configuration.ShareConfiguration;
import com.minonia.android.cloudshare.retrofit.model.ShareResponse;
import com.minonia.android.testsupport.SignedInServices;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.share.ShareServer;

/** Share links, through the graph's cloud share service and configuration, against the share replacement. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkJobTest {

    /**
     * The share server keeps its files in this temporary folder, which JUnit deletes after each
     * test.
     */
    @Rule public TemporaryFolder data = new TemporaryFolder();

    @After public void forgetTheSettingsDatabase() { AppGraphAccess.forgetSettings(); }

    private static final List<ShareableFolderItem> PICTURES = List.of(
            new ShareableFolderItem("/Pictures/a.jpg", 2048L, "image/jpeg", "c1", "a.jpg", ShareItemType.file, null, null),
            new ShareableFolderItem("/Pictures/b.jpg", 4096L, "image/jpeg", "c2", "b.jpg", ShareItemType.file, null, null));

    private ShareResponse share(String token) throws Exception {
        ApplicationComponentImpl component = AppGraphAccess.component();
        SignedInServices.signIn(component, token);
        CloudShareServiceImpl service = (CloudShareServiceImpl) component.getB_provideCloudShareService$personalcloud().get();
        ShareConfiguration configuration = component.getB_provideShareConfiguration$personalcloud().get();
        return service.shareBlocking(PICTURES, configuration);
    }

    @Test
    public void aShareWithATokenTheServiceDoesNotKnowFailsWithItsStatus() throws Exception {
        try (ShareServer server = new ShareServer(18478, data.getRoot().toPath(), SignedInServices.USERS)) {
            // The share must run inside the try so the server is still listening; the error code
            // is an Integer, hence Integer.valueOf in the comparison.
            CloudShareException error = assertThrows(CloudShareException.class, () -> share("expired-token"));
            assertEquals(Integer.valueOf(401), error.getErrorCode());
        }
    }
}
