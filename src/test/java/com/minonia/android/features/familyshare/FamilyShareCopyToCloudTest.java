/*
 * Asks the app graph's family-share copy manager to copy one item to the cloud, with a local HTTP
 * server as the vault that the merged config points to, and checks both the completion broadcast
 * and the exact requests sent. The setup runs in a fixed order before the copy starts: merge the
 * config, set the vault user uid, mark the network foreground, then register the receiver. The
 * server answers the copy request with a running job and the job poll with a succeeded one. The
 * main looper is then pumped until the completion broadcast arrives.
 */
package com.minonia.android.features.familyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.snc.model.ConfigIdentifier;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** A copy from the family share folder to the cloud is asked of the cloud's server and completes when its job succeeds. */
@RunWith(RobolectricTestRunner.class)
// The copy manager is the app graph's; the cloud's server (named by the merged SNC config) is a local stand-in.
public class FamilyShareCopyToCloudTest {

    @Test
    public void theCopyIsAskedOfTheCloudAndItsSucceededJobCompletesIt() throws Exception {
        // Vector's methods are synchronized, and the server's handler thread adds to this list
        // while the test thread reads it.
        List<String> requests = new Vector<>();
        List<Intent> results = new Vector<>();
        // Port 0 lets the system pick a free port, which is read back when the config URL is
        // built; backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // Only a path ending in "/job" gets success: the copy's path ends in "/copy" and gets
            // running, so the manager has to poll. Both replies carry uid job-1, which the poll
            // then asks for as uid=job-1.
            byte[] body = ("<job><uid>job-1</uid><status>" + (exchange.getRequestURI().getPath().endsWith("/job") ? "success" : "running") + "</status></job>").getBytes();
            // The body length is sent up front, so the response has a fixed length rather than
            // being chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApplicationComponentImpl component = AppGraphAccess.component();
        // The base URL and file key identify the config entry that putConfigPref writes and
        // mergeConfig reads.
        ConfigIdentifier file = new ConfigIdentifier("https://snc.example.com/config/", "localconfig.json");
        var store = component.getB_provideSncConfigStore$personalcloud().get();
        // The url and defaultRepositoryName end up in the request paths as "/dv/" and
        // "/repository/SyncDrive/".
        store.putConfigPref(file.getBaseUrl(), file.getFileKey(), "{\"digitalVault\": {\"url\": \"http://127.0.0.1:" + server.getAddress().getPort() + "/dv/\", \"defaultRepositoryName\": \"SyncDrive\"}}");
        store.mergeConfig(new ConfigIdentifier[] {file});
        // This uid appears in the paths as "/user/uid-1/".
        ApplicationComponentImpl.getUtilityProvider2(component).get().setDvUserUid("uid-1");
        // the device is online: its network is in the foreground, as the app's network session requires
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // The receiver is registered before the copy starts, so the completion broadcast cannot be
        // missed.
        component.getB_getLocalBroadcastManagerProvider$personalcloud().get().registerReceiver2(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { results.add(intent); }
        }, new IntentFilter("com.bridato.syncdrive.intent.action.FAMILY_SHARE_COPY_COMPLETED"));

        // With parent "/" and file name beach.jpg, the destination becomes "/beach.jpg".
        DescriptionItem item = new DescriptionItem();
        item.setFileName("beach.jpg");
        item.setRepoName("family");
        item.setParentFolderPath("/");
        component.getB_familyShareCopyManager$personalcloud().get().copyFromFamilyShareToCloud(List.of(item));
        // Polls up to 300 times with a 100 ms sleep, about 30 seconds, idling the main looper so
        // the work posted there runs.
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A delay of 0 stops the server at once and before the asserts, so a failed assert does
        // not leave the port bound.
        server.stop(0);
        assertEquals("NO_ERROR", results.get(0).getStringExtra("status_code"));
        // assertSame requires the extra to hold the same instance that was passed to the copy.
        assertSame(item, ((List<?>) results.get(0).getSerializableExtra("item_copy_success")).get(0));
        // the family share stand-in names no owner: the source is the folder's item under an empty owner
        assertEquals(List.of("POST /dv/user/uid-1/repository/SyncDrive/operations/copy?source=dv-file%3A%2F%2F%3Afamily%2Fbeach.jpg&destination=/beach.jpg"
                + "&safe=true&conflictSolve=copy&preserveCreationDate=false&asyncSupported=true&createLinks=false", "GET /dv/user/uid-1/job?uid=job-1"), requests);
    }
}
