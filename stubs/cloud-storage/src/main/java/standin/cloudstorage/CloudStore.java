/*
 * The store of the cloud storage replacement (CloudStorageServer): what the app keeps in the cloud, in one folder.
 * Each user has a folder <data>/<uid>/ that holds one folder per repository with the files and folders the app
 * uploaded or made (files put there by hand count as uploads from another device), and <data>/<uid>/.meta/ with
 * what a plain file can't hold: the repositories' types and versions, every item's size, checksum, version and
 * system attributes (a deleted one's version of deletion, for the changes request), the trash, the user's
 * settings and the playlists. Uploaded contents are kept by their content token in <data>/.content/.
 */
package standin.cloudstorage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

final class CloudStore {

    static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).withZone(ZoneOffset.UTC);

    /** One file or folder of a repository; a deleted one stays as the version that deleted it. */
    static final class Item {
        String path;
        boolean folder;
        long size;
        long mtime;
        String checksum = "";
        long changed;
        long deleted;
        long created;
        final Map<String, String> attributes = new TreeMap<>();

        String name() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        String contentToken() {
            return checksum;
        }
    }

    /** A repository: its type, the version of its last change and its items by path. */
    static final class Repository {
        String name;
        String type;
        long version;
        final Map<String, Item> items = new TreeMap<>();

        List<Item> live() {
            List<Item> result = new ArrayList<>();
            for (Item item : items.values()) {
                if (item.deleted == 0) {
                    result.add(item);
                }
            }
            return result;
        }
    }

    private final Path root;

    CloudStore(Path root) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        Files.createDirectories(this.root.resolve(".content"));
    }

    Path userFolder(String uid) {
        return safe(root, uid);
    }

    Path meta(String uid) throws IOException {
        return Files.createDirectories(userFolder(uid).resolve(".meta"));
    }

    Path contentFile(String token) {
        return safe(root.resolve(".content"), token);
    }

    /** The user's repositories, each brought up to date with its folder (see {@link #scan}). */
    synchronized Map<String, Repository> repositories(String uid) throws IOException {
        Map<String, Repository> repositories = new LinkedHashMap<>();
        Path list = meta(uid).resolve("repositories.tsv");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list, StandardCharsets.UTF_8)) {
                String[] f = line.split("\t", -1);
                Repository repository = load(uid, decode(f[0]), decode(f[1]));
                repositories.put(repository.name, repository);
            }
        }
        try (Stream<Path> folders = Files.list(userFolder(uid))) {
            for (Path folder : (Iterable<Path>) folders::iterator) {
                String name = folder.getFileName().toString();
                if (Files.isDirectory(folder) && !name.startsWith(".") && !repositories.containsKey(name)) {
                    repositories.put(name, load(uid, name, ""));
                }
            }
        }
        saveList(uid, repositories);
        return repositories;
    }

    /** The named repository (its name compared without case), or null. */
    synchronized Repository repository(String uid, String name) throws IOException {
        for (Repository repository : repositories(uid).values()) {
            if (repository.name.equalsIgnoreCase(name)) {
                return repository;
            }
        }
        return null;
    }

    /** Makes the repository unless the user has one of that name; returns it. */
    synchronized Repository createRepository(String uid, String name, String type) throws IOException {
        Repository existing = repository(uid, name);
        if (existing != null) {
            return existing;
        }
        Files.createDirectories(safe(userFolder(uid), name));
        Map<String, Repository> repositories = repositories(uid);
        Repository repository = repositories.get(name);
        repository.type = type == null ? "" : type;
        saveList(uid, repositories);
        return repository;
    }

    private void saveList(String uid, Map<String, Repository> repositories) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Repository repository : repositories.values()) {
            sb.append(encode(repository.name)).append('\t').append(encode(repository.type)).append('\n');
        }
        Files.writeString(meta(uid).resolve("repositories.tsv"), sb, StandardCharsets.UTF_8);
    }

    private Repository load(String uid, String name, String type) throws IOException {
        Repository repository = new Repository();
        repository.name = name;
        repository.type = type;
        Path index = meta(uid).resolve(encode(name) + ".tsv");
        if (Files.exists(index)) {
            List<String> lines = Files.readAllLines(index, StandardCharsets.UTF_8);
            repository.version = Long.parseLong(lines.get(0));
            for (String line : lines.subList(1, lines.size())) {
                String[] f = line.split("\t", -1);
                Item item = new Item();
                item.path = decode(f[0]);
                item.folder = "D".equals(f[1]);
                item.size = Long.parseLong(f[2]);
                item.mtime = Long.parseLong(f[3]);
                item.checksum = f[4];
                item.changed = Long.parseLong(f[5]);
                item.deleted = Long.parseLong(f[6]);
                item.created = Long.parseLong(f[7]);
                for (String pair : f[8].isEmpty() ? new String[0] : f[8].split("&")) {
                    String[] kv = pair.split("=", 2);
                    item.attributes.put(decode(kv[0]), decode(kv[1]));
                }
                repository.items.put(item.path, item);
            }
        }
        if (scan(uid, repository)) {
            save(uid, repository);
        }
        return repository;
    }

    synchronized void save(String uid, Repository repository) throws IOException {
        StringBuilder sb = new StringBuilder().append(repository.version).append('\n');
        for (Item item : repository.items.values()) {
            StringBuilder attributes = new StringBuilder();
            item.attributes.forEach((k, v) -> attributes.append(attributes.length() > 0 ? "&" : "")
                    .append(encode(k)).append('=').append(encode(v)));
            sb.append(encode(item.path)).append('\t').append(item.folder ? "D" : "F").append('\t')
                    .append(item.size).append('\t').append(item.mtime).append('\t').append(item.checksum)
                    .append('\t').append(item.changed).append('\t').append(item.deleted).append('\t')
                    .append(item.created).append('\t').append(attributes).append('\n');
        }
        Files.writeString(meta(uid).resolve(encode(repository.name) + ".tsv"), sb, StandardCharsets.UTF_8);
    }

    /**
     * Brings the repository's items in line with its folder: a file or folder that is new or whose file changed
     * there gets the next version, one that is gone is deleted at the next version. Returns whether any changed.
     */
    private boolean scan(String uid, Repository repository) throws IOException {
        Path folder = safe(userFolder(uid), repository.name);
        Map<String, Path> onDisk = new HashMap<>();
        if (Files.isDirectory(folder)) {
            try (Stream<Path> walk = Files.walk(folder)) {
                walk.filter(p -> !p.equals(folder)).forEach(p -> onDisk.put(
                        "/" + folder.relativize(p).toString().replace('\\', '/'), p));
            }
        }
        boolean changed = false;
        for (Map.Entry<String, Path> entry : onDisk.entrySet()) {
            Path file = entry.getValue();
            boolean isFolder = Files.isDirectory(file);
            long size = isFolder ? 0 : Files.size(file);
            long mtime = Files.getLastModifiedTime(file).toMillis();
            Item item = repository.items.get(entry.getKey());
            if (item != null && item.deleted == 0 && item.folder == isFolder
                    && (isFolder || (item.size == size && item.mtime == mtime))) {
                continue;
            }
            if (item == null || item.deleted != 0) {
                item = new Item();
                item.path = entry.getKey();
                item.created = mtime;
                repository.items.put(item.path, item);
            }
            item.folder = isFolder;
            item.size = size;
            item.mtime = mtime;
            item.deleted = 0;
            item.changed = ++repository.version;
            if (!isFolder) {
                item.checksum = keepContent(file);
                item.attributes.putIfAbsent("Mime-Type", MediaTypes.of(item.name()));
                item.attributes.putIfAbsent("Timeline-Date", DATE.format(Instant.ofEpochMilli(mtime)));
                MediaTypes.describe(file, item.attributes);
            }
            changed = true;
        }
        for (Item item : repository.items.values()) {
            if (item.deleted == 0 && !onDisk.containsKey(item.path)) {
                item.deleted = ++repository.version;
                changed = true;
            }
        }
        return changed;
    }

    /** Keeps a copy of the file's bytes under its checksum (the content token) and returns the checksum. */
    String keepContent(Path file) throws IOException {
        String checksum;
        try (InputStream in = Files.newInputStream(file)) {
            checksum = checksum(in);
        }
        Path content = contentFile(checksum);
        if (!Files.exists(content)) {
            Files.copy(file, content, StandardCopyOption.REPLACE_EXISTING);
        }
        return checksum;
    }

    static String checksum(InputStream in) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file of an item path inside the repository's folder. */
    Path file(String uid, String repository, String path) {
        return safe(safe(userFolder(uid), repository), path.replaceFirst("^/+", ""));
    }

    /** The user's settings (the user XML's fields the app changes). */
    synchronized Map<String, String> settings(String uid) throws IOException {
        Map<String, String> settings = new TreeMap<>();
        Path file = meta(uid).resolve("settings.tsv");
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] f = line.split("\t", 2);
                settings.put(decode(f[0]), decode(f[1]));
            }
        }
        return settings;
    }

    synchronized void saveSettings(String uid, Map<String, String> settings) throws IOException {
        StringBuilder sb = new StringBuilder();
        settings.forEach((k, v) -> sb.append(encode(k)).append('\t').append(encode(v)).append('\n'));
        Files.writeString(meta(uid).resolve("settings.tsv"), sb, StandardCharsets.UTF_8);
    }

    /** Resolves a relative name under a folder, refusing one that leaves it. */
    static Path safe(Path folder, String name) {
        Path path = folder.resolve(name).normalize();
        if (!path.startsWith(folder) || name.isEmpty()) {
            throw new IllegalArgumentException("bad name " + name);
        }
        return path;
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static void uncheck(IOException e) {
        throw new UncheckedIOException(e);
    }
}
