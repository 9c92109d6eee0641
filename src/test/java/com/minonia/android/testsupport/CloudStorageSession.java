package com.minonia.android.testsupport;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.snc.model.ConfigIdentifier;
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.cloudstorage.CloudStorageServer;

/**
 * Test support: the cloud storage replacement running on its port over a folder of its own, the app's stored
 * configuration naming it as digitalVault.url, digitalVault.extensionUrl and salt.url (as the served
 * configuration does), and a user signed in with an access token the replacement knows (as the token stand-in
 * hands it out). Files put into {@link #folder} are another device's uploads.
 */
public final class CloudStorageSession implements AutoCloseable {

    public static final String USER = "1001";
    public static final String TOKEN = "access-1001";
    public static final String REPOSITORY = "Phone";

    public final Path folder;
    public final ApplicationComponentImpl graph = AppGraphAccess.component();
    private final CloudStorageServer server;

    public CloudStorageSession() throws IOException {
        DeviceKeyStore.install();
        goOnline();
        folder = Files.createTempDirectory("cloud-storage");
        server = new CloudStorageServer(CloudStorageServer.PORT, folder, token -> TOKEN.equals(token) ? USER : null);
        String base = "http://localhost:" + CloudStorageServer.PORT + "/";
        SncConfigStore configStore = graph.getB_provideSncConfigStore$personalcloud().get();
        configStore.putConfigPref(base, "globalconfig.json", "{\"digitalVault\":{\"url\":\"" + base + "dv/\","
                + "\"extensionUrl\":\"" + base + "ext/\",\"defaultRepositoryName\":\"" + REPOSITORY + "\"},"
                + "\"salt\":{\"url\":\"" + base + "salt/\"}}");
        configStore.mergeConfig(new ConfigIdentifier[] {new ConfigIdentifier(base, "globalconfig.json")});
        AuthTokenStorage auth = graph.getB_getUtilityProvider2$personalcloud().get();
        auth.setDvUserUid(USER);
        auth.setShortLivedToken(TOKEN);
        auth.setExpiryTime(String.valueOf(24 * 3600));
        auth.setUserLoginStatus(true);
    }

    /** The device is online: its default network is in the foreground, as the app's reachability check requires. */
    private static void goOnline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), online);
        }
    }

    /** Puts a file into the user's repository folder, as an upload from another device would. */
    public Path put(String path, byte[] content) throws IOException {
        Path file = folder.resolve(USER).resolve(REPOSITORY).resolve(path);
        Files.createDirectories(file.getParent());
        return Files.write(file, content);
    }

    @Override
    public void close() throws IOException {
        server.close();
        try (Stream<Path> walk = Files.walk(folder)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
