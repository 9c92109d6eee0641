/*
 * Part of the cloud storage replacement (CloudStorageServer): the user's playlists and albums, which the app keeps
 * on the extension server, in <data>/<uid>/.meta/playlists.tsv: each one's uid, name, type, dates, attributes and
 * its repository paths, each with the path id the app removes it by.
 */
package standin.cloudstorage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Playlists {

    static final class Playlist {
        String uid;
        String name = "";
        String type = "";
        long created;
        long modified;
        long nextPathId = 1;
        final Map<String, String> clientAttributes = new TreeMap<>();
        final Map<String, String> systemAttributes = new TreeMap<>();
        /** path id -> repository path, in the order they were added */
        final Map<String, String> paths = new LinkedHashMap<>();

        String addPath(String path) {
            String id = String.valueOf(nextPathId++);
            paths.put(id, path);
            return id;
        }
    }

    private final CloudStore store;

    Playlists(CloudStore store) {
        this.store = store;
    }

    synchronized List<Playlist> all(String uid) throws IOException {
        List<Playlist> playlists = new ArrayList<>();
        Path file = store.meta(uid).resolve("playlists.tsv");
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] f = line.split("\t", -1);
                Playlist p = new Playlist();
                p.uid = f[0];
                p.name = CloudStore.decode(f[1]);
                p.type = CloudStore.decode(f[2]);
                p.created = Long.parseLong(f[3]);
                p.modified = Long.parseLong(f[4]);
                p.nextPathId = Long.parseLong(f[5]);
                p.clientAttributes.putAll(CloudStore.pairs(f[6]));
                p.systemAttributes.putAll(CloudStore.pairs(f[7]));
                p.paths.putAll(CloudStore.pairs(f[8]));
                playlists.add(p);
            }
        }
        return playlists;
    }

    synchronized Playlist get(String uid, String playlistUid) throws IOException {
        for (Playlist p : all(uid)) {
            if (p.uid.equals(playlistUid)) {
                return p;
            }
        }
        return null;
    }

    /** Saves the playlist (a new one when no playlist has its uid). */
    synchronized void put(String uid, Playlist playlist) throws IOException {
        List<Playlist> playlists = all(uid);
        playlists.removeIf(p -> p.uid.equals(playlist.uid));
        playlists.add(playlist);
        save(uid, playlists);
    }

    synchronized boolean delete(String uid, String playlistUid) throws IOException {
        List<Playlist> playlists = all(uid);
        boolean removed = playlists.removeIf(p -> p.uid.equals(playlistUid));
        save(uid, playlists);
        return removed;
    }

    private void save(String uid, List<Playlist> playlists) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Playlist p : playlists) {
            sb.append(p.uid).append('\t').append(CloudStore.encode(p.name)).append('\t')
                    .append(CloudStore.encode(p.type)).append('\t').append(p.created).append('\t').append(p.modified)
                    .append('\t').append(p.nextPathId).append('\t').append(CloudStore.join(p.clientAttributes))
                    .append('\t').append(CloudStore.join(p.systemAttributes)).append('\t').append(CloudStore.join(p.paths))
                    .append('\n');
        }
        Files.writeString(store.meta(uid).resolve("playlists.tsv"), sb, StandardCharsets.UTF_8);
    }
}
