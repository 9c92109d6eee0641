/*
 * The store of the cloud storage replacement (CloudStorageServer): what the app keeps in the cloud, in one folder.
 * Each user has a folder <data>/<uid>/ that holds one folder per repository with the files and folders the app
 * uploaded or made (files put there by hand count as uploads from another device), and <data>/<uid>/.meta/ with
 * what a plain file can't hold: the repositories' types and versions, every item's size, checksum, version and
 * system attributes (a deleted one's version of deletion, for the changes request), the trash, the user's
 * settings and the playlists. Uploaded contents are kept by their content token in <data>/.content/.
 */
package standin.cloudstorage;

import standin.configserver.StandInHttp;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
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

public final class CloudStore {

    static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).withZone(ZoneOffset.UTC);

    /** One file or folder of a repository; a deleted one stays as the version that deleted it. */
    public static final class Item {
        public String path;
        public boolean folder;
        long size;
        public long mtime;
        public String checksum = "";
        long changed;
        long deleted;
        long created;
        public final Map<String, String> attributes = new TreeMap<>();

        public String name() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        String contentToken() {
            return checksum;
        }
    }

    /** A repository: its type, the version of its last change and its items by path. */
    public static final class Repository {
        public String name;
        String type;
        long version;
        final Map<String, String> attributes = new TreeMap<>();
        final Map<String, Item> items = new TreeMap<>();

        public List<Item> live() {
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

    public CloudStore(Path root) throws IOException {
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
        Map<String, Repository> repositories = indexed(uid);
        try (Stream<Path> folders = Files.list(userFolder(uid))) {
            for (Path folder : (Iterable<Path>) folders::iterator) {
                String name = folder.getFileName().toString();
                if (Files.isDirectory(folder) && !name.startsWith(".") && !repositories.containsKey(name)) {
                    repositories.put(name, load(uid, name, ""));
                }
            }
        }
        for (Repository repository : repositories.values()) {
            if (scan(uid, repository)) {
                save(uid, repository);
            }
        }
        saveList(uid, repositories);
        return repositories;
    }

    /** The user's repositories as their index files in .meta hold them, without looking at their folders. */
    public Map<String, Repository> indexed(String uid) throws IOException {
        Map<String, Repository> repositories = new LinkedHashMap<>();
        Path list = meta(uid).resolve("repositories.tsv");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list, StandardCharsets.UTF_8)) {
                String[] f = line.split("\t", -1);
                Repository repository = load(uid, decode(f[0]), decode(f[1]));
                repository.attributes.putAll(pairs(f.length > 2 ? f[2] : ""));
                repositories.put(repository.name, repository);
            }
        }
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
    synchronized Repository createRepository(String uid, String name, String type, Map<String, String> attributes)
            throws IOException {
        Repository existing = repository(uid, name);
        if (existing == null) {
            Files.createDirectories(safe(userFolder(uid), name));
        }
        Map<String, Repository> repositories = repositories(uid);
        Repository repository = repositories.get(existing == null ? name : existing.name);
        if (existing == null || type != null) {
            repository.type = type == null ? "" : type;
        }
        repository.attributes.putAll(attributes);
        saveList(uid, repositories);
        return repository;
    }

    private void saveList(String uid, Map<String, Repository> repositories) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Repository repository : repositories.values()) {
            sb.append(encode(repository.name)).append('\t').append(encode(repository.type)).append('\t')
                    .append(join(repository.attributes)).append('\n');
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
                item.attributes.putAll(pairs(f[8]));
                repository.items.put(item.path, item);
            }
        }
        return repository;
    }

    synchronized void save(String uid, Repository repository) throws IOException {
        StringBuilder sb = new StringBuilder().append(repository.version).append('\n');
        for (Item item : repository.items.values()) {
            sb.append(encode(item.path)).append('\t').append(item.folder ? "D" : "F").append('\t')
                    .append(item.size).append('\t').append(item.mtime).append('\t').append(item.checksum)
                    .append('\t').append(item.changed).append('\t').append(item.deleted).append('\t')
                    .append(item.created).append('\t').append(join(item.attributes)).append('\n');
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
        String checksum = StandInHttp.sha256(file);
        Path content = contentFile(checksum);
        if (!Files.exists(content)) {
            Files.copy(file, content, StandardCopyOption.REPLACE_EXISTING);
        }
        return checksum;
    }

    /** Keeps uploaded bytes under their checksum and returns it. */
    String keepContent(byte[] bytes) throws IOException {
        String checksum = StandInHttp.sha256(bytes);
        Path content = contentFile(checksum);
        if (!Files.exists(content)) {
            Files.write(content, bytes);
        }
        return checksum;
    }

    /** A path for a new item: the path itself when it is free, else "name (n).ext" beside it. */
    static String freePath(Repository repository, String path) {
        String candidate = path;
        int dot = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.lastIndexOf('.') : path.length();
        for (int n = 1; repository.items.containsKey(candidate) && repository.items.get(candidate).deleted == 0; n++) {
            candidate = path.substring(0, dot) + " (" + n + ")" + path.substring(dot);
        }
        return candidate;
    }

    /** Records the file or folder that now lies at the path (with what lies below a folder) as the next version. */
    Item record(String uid, Repository repository, String path, Map<String, String> attributes) throws IOException {
        for (String parent = parentOf(path); !parent.equals("/"); parent = parentOf(parent)) {
            Item folder = repository.items.get(parent);
            if (folder == null || folder.deleted != 0) {
                recordOne(uid, repository, parent, Map.of());
            }
        }
        Item item = recordOne(uid, repository, path, attributes);
        if (item.folder) {
            try (Stream<Path> children = Files.list(file(uid, repository.name, path))) {
                for (Path child : (Iterable<Path>) children::iterator) {
                    record(uid, repository, path + "/" + child.getFileName(), Map.of());
                }
            }
        }
        return item;
    }

    private Item recordOne(String uid, Repository repository, String path, Map<String, String> attributes)
            throws IOException {
        Path file = file(uid, repository.name, path);
        Item item = new Item();
        item.path = path;
        item.folder = Files.isDirectory(file);
        item.mtime = Files.getLastModifiedTime(file).toMillis();
        item.created = System.currentTimeMillis();
        item.changed = ++repository.version;
        item.attributes.putAll(attributes);
        if (!item.folder) {
            item.size = Files.size(file);
            item.checksum = keepContent(file);
            item.attributes.putIfAbsent("Mime-Type", MediaTypes.of(item.name()));
            item.attributes.putIfAbsent("Timeline-Date", DATE.format(Instant.ofEpochMilli(item.created)));
            MediaTypes.describe(file, item.attributes);
        }
        repository.items.put(path, item);
        return item;
    }

    static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    /** Marks the item and what lies below it deleted at the next version; returns whether it was there. */
    static boolean markDeleted(Repository repository, String path) {
        Item item = repository.items.get(path);
        if (item == null || item.deleted != 0) {
            return false;
        }
        long version = ++repository.version;
        for (Item each : repository.items.values()) {
            if (each.deleted == 0 && (each.path.equals(path) || each.path.startsWith(path + "/"))) {
                each.deleted = version;
            }
        }
        return true;
    }

    /**
     * Stores an uploaded file at the path: with copyIfDifferent an item of the same content at that path is
     * kept as it is, else a taken path gets a new name. Returns the item.
     */
    synchronized Item putFile(String uid, String repositoryName, String path, Path content,
            Map<String, String> attributes, boolean copyIfDifferent) throws IOException {
        Repository repository = repository(uid, repositoryName);
        Item existing = repository.items.get(path);
        String checksum = StandInHttp.sha256(content);
        if (existing != null && existing.deleted == 0 && copyIfDifferent && existing.checksum.equals(checksum)) {
            return existing;
        }
        path = freePath(repository, path);
        Path file = file(uid, repository.name, path);
        Files.createDirectories(file.getParent());
        Files.copy(content, file, StandardCopyOption.REPLACE_EXISTING);
        Item item = record(uid, repository, path, attributes);
        save(uid, repository);
        return item;
    }

    /** Makes the folder (and its parents); returns it. */
    synchronized Item createFolder(String uid, String repositoryName, String path) throws IOException {
        Repository repository = repository(uid, repositoryName);
        Item existing = repository.items.get(path);
        if (existing != null && existing.deleted == 0) {
            return existing;
        }
        Files.createDirectories(file(uid, repository.name, path));
        Item item = record(uid, repository, path, Map.of());
        save(uid, repository);
        return item;
    }

    /** One item in the trash: where it was, what it was, and when it went there. */
    static final class Trashed {
        String id;
        String repository;
        String path;
        boolean folder;
        long size;
        String checksum;
        long deleted;
        final Map<String, String> attributes = new TreeMap<>();
    }

    synchronized List<Trashed> trash(String uid) throws IOException {
        List<Trashed> trash = new ArrayList<>();
        Path file = meta(uid).resolve("trash.tsv");
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] f = line.split("\t", -1);
                Trashed t = new Trashed();
                t.id = f[0];
                t.repository = decode(f[1]);
                t.path = decode(f[2]);
                t.folder = "D".equals(f[3]);
                t.size = Long.parseLong(f[4]);
                t.checksum = f[5];
                t.deleted = Long.parseLong(f[6]);
                t.attributes.putAll(pairs(f[7]));
                trash.add(t);
            }
        }
        return trash;
    }

    private void saveTrash(String uid, List<Trashed> trash) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Trashed t : trash) {
            sb.append(t.id).append('\t').append(encode(t.repository)).append('\t').append(encode(t.path))
                    .append('\t').append(t.folder ? "D" : "F").append('\t').append(t.size).append('\t')
                    .append(t.checksum).append('\t').append(t.deleted).append('\t').append(join(t.attributes))
                    .append('\n');
        }
        Files.writeString(meta(uid).resolve("trash.tsv"), sb, StandardCharsets.UTF_8);
    }

    private Path trashFile(String uid, String id) throws IOException {
        return safe(Files.createDirectories(userFolder(uid).resolve(".trash")), id);
    }

    /**
     * Deletes the items at the paths: into the trash, or for good with purge. Returns the paths it did not
     * find.
     */
    synchronized List<String> delete(String uid, String repositoryName, List<String> paths, boolean purge)
            throws IOException {
        Repository repository = repository(uid, repositoryName);
        List<Trashed> trash = trash(uid);
        List<String> missing = new ArrayList<>();
        for (String path : paths) {
            Item item = repository.items.get(path);
            if (item == null || item.deleted != 0) {
                missing.add(path);
                continue;
            }
            Path file = file(uid, repository.name, path);
            if (purge) {
                deleteTree(file);
            } else {
                Trashed t = new Trashed();
                t.id = Long.toString(System.nanoTime(), 36);
                t.repository = repository.name;
                t.path = path;
                t.folder = item.folder;
                t.size = item.folder ? sizeBelow(repository, path) : item.size;
                t.checksum = item.checksum;
                t.deleted = System.currentTimeMillis();
                t.attributes.putAll(item.attributes);
                Files.move(file, trashFile(uid, t.id));
                trash.add(t);
            }
            markDeleted(repository, path);
        }
        save(uid, repository);
        saveTrash(uid, trash);
        return missing;
    }

    static long sizeBelow(Repository repository, String path) {
        long size = 0;
        for (Item item : repository.live()) {
            if (item.path.startsWith(path + "/")) {
                size += item.size;
            }
        }
        return size;
    }

    /** Puts the trashed items of those ids back where they were (beside it when the path is taken). */
    synchronized int restore(String uid, List<String> ids) throws IOException {
        List<Trashed> trash = trash(uid);
        int restored = 0;
        for (Trashed t : new ArrayList<>(trash)) {
            if (!ids.contains(t.id)) {
                continue;
            }
            Repository repository = createRepository(uid, t.repository, null, Map.of());
            String path = freePath(repository, t.path);
            Path file = file(uid, repository.name, path);
            Files.createDirectories(file.getParent());
            Files.move(trashFile(uid, t.id), file);
            record(uid, repository, path, t.attributes);
            save(uid, repository);
            trash.remove(t);
            restored++;
        }
        saveTrash(uid, trash);
        return restored;
    }

    /** Deletes the trashed items of those ids for good. */
    synchronized int purge(String uid, List<String> ids) throws IOException {
        List<Trashed> trash = trash(uid);
        int purged = 0;
        for (Trashed t : new ArrayList<>(trash)) {
            if (ids.contains(t.id)) {
                deleteTree(trashFile(uid, t.id));
                trash.remove(t);
                purged++;
            }
        }
        saveTrash(uid, trash);
        return purged;
    }

    static void deleteTree(Path path) throws IOException {
        if (Files.isDirectory(path)) {
            try (Stream<Path> children = Files.list(path)) {
                for (Path child : (Iterable<Path>) children::iterator) {
                    deleteTree(child);
                }
            }
        }
        Files.deleteIfExists(path);
    }

    /**
     * Moves (or copies) the item to the target path of a repository (the same one or another; a target ending
     * in / is the folder it goes into), beside what is there when the path is taken. Returns the new item, or null
     * when the source is missing.
     */
    synchronized Item transfer(String uid, String fromRepository, String path, String toRepository, String target,
            boolean copy) throws IOException {
        Repository from = repository(uid, fromRepository);
        Item item = from == null ? null : from.items.get(path);
        Repository to = repository(uid, toRepository);
        if (item == null || item.deleted != 0 || to == null) {
            return null;
        }
        if (to.name.equals(from.name)) {
            to = from;
        }
        if (target.endsWith("/")) {
            target = target + item.name();
        }
        target = freePath(to, target.replaceAll("/+", "/"));
        Path source = file(uid, from.name, path);
        Path destination = file(uid, to.name, target);
        Files.createDirectories(destination.getParent());
        Map<String, Map<String, String>> attributes = new HashMap<>();
        for (Item each : from.live()) {
            if (each.path.equals(path) || each.path.startsWith(path + "/")) {
                attributes.put(each.path.substring(path.length()), new TreeMap<>(each.attributes));
            }
        }
        if (copy) {
            copyTree(source, destination);
        } else {
            Files.move(source, destination);
            markDeleted(from, path);
        }
        Item moved = record(uid, to, target, Map.of());
        for (Item each : to.live()) {
            Map<String, String> kept = each.path.equals(target) || each.path.startsWith(target + "/")
                    ? attributes.get(each.path.substring(target.length())) : null;
            if (kept != null) {
                each.attributes.putAll(kept);
            }
        }
        save(uid, to);
        if (to != from) {
            save(uid, from);
        }
        return moved;
    }

    static void copyTree(Path source, Path destination) throws IOException {
        Files.copy(source, destination, StandardCopyOption.COPY_ATTRIBUTES);
        if (Files.isDirectory(source)) {
            try (Stream<Path> children = Files.list(source)) {
                for (Path child : (Iterable<Path>) children::iterator) {
                    copyTree(child, destination.resolve(child.getFileName().toString()));
                }
            }
        }
    }

    /**
     * Sets (value given) or removes a system attribute of the item; a name differing only in case names the
     * attribute the item has, else the name starts upper case (favorite is Favorite). Returns the item or null.
     */
    synchronized Item setAttribute(String uid, String repositoryName, String path, String name, String value)
            throws IOException {
        Repository repository = repository(uid, repositoryName);
        Item item = repository == null ? null : repository.items.get(path);
        if (item == null || item.deleted != 0) {
            return null;
        }
        String key = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String existing : item.attributes.keySet()) {
            if (existing.equalsIgnoreCase(name)) {
                key = existing;
            }
        }
        if (value == null) {
            item.attributes.remove(key);
        } else {
            item.attributes.put(key, value);
        }
        item.changed = ++repository.version;
        save(uid, repository);
        return item;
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

    static String join(Map<String, String> pairs) {
        StringBuilder sb = new StringBuilder();
        pairs.forEach((k, v) -> sb.append(sb.length() > 0 ? "&" : "").append(encode(k)).append('=').append(encode(v)));
        return sb.toString();
    }

    /** The pairs {@link #join} wrote, in their order. */
    static Map<String, String> pairs(String joined) {
        return StandInHttp.form(joined);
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

}
