package com.minonia.android.testsupport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridato.syncdrive.android.model.actions.ActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager;
import com.minonia.mobilecomponents.android.clientsync.observables.ClientSyncManagerListener;
import com.minonia.mobilecomponents.android.snc.model.ConfigIdentifier;
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import org.robolectric.shadows.ShadowLooper;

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
        HomeScreen.goOnline();
        folder = Files.createTempDirectory("cloud-storage");
        server = new CloudStorageServer(CloudStorageServer.PORT, folder, token -> TOKEN.equals(token) ? USER : null);
        String base = "http://localhost:" + CloudStorageServer.PORT + "/";
        SncConfigStore configStore = graph.getB_provideSncConfigStore$personalcloud().get();
        configStore.putConfigPref(base, "globalconfig.json", "{\"digitalVault\":{\"url\":\"" + base + "dv/\","
                + "\"extensionUrl\":\"" + base + "ext/\",\"defaultRepositoryName\":\"" + REPOSITORY + "\"},"
                + "\"salt\":{\"url\":\"" + base + "salt/\"}}");
        configStore.mergeConfig(new ConfigIdentifier[] {new ConfigIdentifier(base, "globalconfig.json")});
        // as the configuration manager tells the app's configuration once it merged what it holds
        graph.getB_getConfigurationBinding$personalcloud().get().configurationUpdated(false, null);
        AuthTokenStorage auth = graph.getB_getUtilityProvider2$personalcloud().get();
        auth.setDvUserUid(USER);
        auth.setShortLivedToken(TOKEN);
        auth.setExpiryTime(String.valueOf(24 * 3600));
        auth.setUserLoginStatus(true);
    }

    /** Puts a file into the user's repository folder, as an upload from another device would. */
    public Path put(String path, byte[] content) throws IOException {
        Path file = folder.resolve(USER).resolve(REPOSITORY).resolve(path);
        Files.createDirectories(file.getParent());
        return Files.write(file, content);
    }

    /** The listener of an action that notes that the action was performed. */
    public static ActionListener performed(AtomicBoolean performed) {
        return new ActionListener() {
            @Override
            public boolean actionError(ActionFilter filter) {
                return false;
            }

            @Override
            public void actionProgress(ActionFilter filter, int progress) {
            }

            @Override
            public boolean actionPerformed(ActionFilter filter) {
                performed.set(true);
                return true;
            }
        };
    }

    /** Runs the main looper (where the app's callbacks land) until the flag is set, at most fifteen seconds: the flag. */
    public static boolean await(AtomicBoolean flag) throws InterruptedException {
        for (int i = 0; i < 300 && !flag.get(); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(50);
        }
        return flag.get();
    }

    /** Runs one vault sync inline, as a standalone sync request of the graph's client sync manager does: "synced" or "failed". */
    public String syncIndex() throws InterruptedException {
        ClientSyncManager manager = graph.getB_clientSyncManagerFactory$personalcloud().get()
                .createWithType(RequestSyncType.STANDALONE, "");
        AtomicReference<String> outcome = new AtomicReference<>();
        manager.registerObserver(new ClientSyncManagerListener() {
            @Override
            public void onManagerStateChanged(ClientSyncManager m, boolean ready) {
                outcome.set("synced");
            }

            @Override
            public void onFoldersCleared(ClientSyncManager m, List value) {
                outcome.set("failed");
            }

            @Override
            public void onManagerReady(ClientSyncManager m) {
            }
        }, false);
        manager.startSync();
        for (int i = 0; i < 600 && outcome.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(50);
        }
        return outcome.get();
    }

    /** The files of the index: folder, name, size, content token, media type and picture size. */
    public List<String> indexedFiles() {
        SQLiteDatabase db = graph.getB_vaultDatabaseHelperProvider$personalcloud().get().getReadableDatabase();
        List<String> files = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT parentPath, name, size, contentToken, mimeType, width, height FROM file"
                + " WHERE repository = ? AND file = ? ORDER BY parentPath, name",
                new String[] {REPOSITORY, "1"})) {
            while (c.moveToNext()) {
                files.add(c.getString(0) + " " + c.getString(1) + " " + c.getLong(2) + " " + c.getString(3) + " "
                        + c.getString(4) + " " + c.getString(5) + "x" + c.getString(6));
            }
        }
        return files;
    }

    @Override
    public void close() throws IOException {
        server.close();
        try (Stream<Path> walk = Files.walk(folder)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
