/*
 * Runs the shared storage eligibility check end to end against a local HTTP server that answers
 * every request with 401. The test points the app's config at that server, builds the check with a
 * user whose token refresh always hands back a new token, runs it through SharedStorageService and
 * waits for the callback. It passes only when the callback carries an ErrorThrowable and the
 * server saw exactly two requests.
 */
package com.minonia.android.features.sharedstorage.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.sharedstorage.SharedStorageService;
import com.minonia.android.features.sharedstorage.di.SharedStorageProvider;
import com.minonia.android.features.sharedstorage.network.ErrorThrowable;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.SignedInServices;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.pwalauncher.interfaces.PwaConfigurable;
import com.minonia.mobilecomponents.android.snc.model.ConfigIdentifier;
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared storage eligibility check against a server that refuses the user's rights. */
@RunWith(RobolectricTestRunner.class)
public class SharedStorageEligibilityCheckTest {

    @Test
    public void aCheckStillRefusedAfterATokenRefreshFails() throws Exception {
        // Counts the requests the server receives; atomic because the server's handler thread
        // increments it while the test thread reads it.
        AtomicInteger checks = new AtomicInteger();
        // Port 0 lets the system pick a free loopback port and backlog 0 takes the default, so
        // runs on the same machine don't need a fixed port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            checks.incrementAndGet();
            // A response length of -1 sends the 401 with no body.
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        server.start();
        try {
            HomeScreen.goOnline();
            ApplicationComponentImpl graph = AppGraphAccess.component();
            String base = "http://localhost:" + server.getAddress().getPort() + "/";
            SncConfigStore store = graph.getB_provideSncConfigStore$personalcloud().get();
            // Stores a services.json whose sharedStorage.eligibilityUrl is this server's /gas
            // path; the next line merges the config stored under that same base and name.
            store.putConfigPref(base, "services.json", "{\"sharedStorage\": {\"eligibilityUrl\": \"" + base + "gas\"}}");
            store.mergeConfig(new ConfigIdentifier[] {new ConfigIdentifier(base, "services.json")});
            // The user's token refresh succeeds each time, but the server keeps refusing the rights.
            PwaConfigurable user = new PwaConfigurable() {
                public String getAccessToken() { return "token-1"; }
                public String getLcid() { return "user-1"; }
                public String getAnalyticsKey() { return ""; }
                // Answers the refresh at once with a new token and a null error, so the refresh
                // itself never fails and only the server's 401 can end the check.
                public void fetchAccessToken(Function2<? super String, ? super Throwable, Unit> callback) { callback.invoke("token-2", null); }
                public void clearVaultSyncData() { }
                public boolean isPwaVersioningEnabled() { return false; }
            };
            // 385875968: the id under which the network session registers the shared storage build service
            SharedStorageEligibilityCheck check = new SharedStorageEligibilityCheck(graph.getB_getLogProvider$personalcloud().get(),
                    new SharedStorageProvider(graph.getB_getNetworkProvider$personalcloud(), () -> 385875968),
                    graph.getB_provideSharedValuesProvider$personalcloud().get(), user, new DispatcherProvider());
            SharedStorageService service = new SharedStorageService(graph.getB_provideSharedStorageConfig$personalcloud().get(), check,
                    RuntimeEnvironment.getApplication().getResources());

            // Holds what the callback hands over; stays empty until the check finishes.
            AtomicReference<Object> result = new AtomicReference<>();
            service.checkEligibility((eligible, error) -> {
                // Keeps the string eligible on success, otherwise the error object, so the
                // assertion can check its type.
                result.set(eligible ? "eligible" : error);
                return Unit.INSTANCE;
            });

            assertTrue(SignedInServices.await(result) instanceof ErrorThrowable);
            // Two requests: one before the token refresh and one after it; more would mean
            // repeated retries, fewer would mean no retry at all.
            assertEquals(2, checks.get());
        } finally {
            // Stopped with no delay inside finally, so the port closes even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
