package com.minonia.syncdrive.android.image.util;

import com.minonia.mockable.java.io.MockableFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The thumbnails' disk cache: one file a key in the cache folder, and a journal that records each
 * key's state (CLEAN once written, DIRTY while being written, REMOVE once deleted, READ when served).
 * {@link ThumbnailCache#open} replays the journal or builds a new one.
 */
public final class DiskLruCache2 implements Closeable {

    static final String JOURNAL_FILE = "journal";
    static final String JOURNAL_FILE_TMP = "journal.tmp";
    static final String MAGIC = "com.minonia.syncdrive.android.image.util.DiskLruCache2";
    static final String VERSION = "1";
    /** The key of the one entry that {@link #openEntry()} reads and writes. */
    static final String KEY_DATA_ENTRY = "keydata";

    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    private final MockableFile fileFactory;
    private final File journalDir;
    private final File cacheDir;
    final File journalFile;
    private final File journalFileTmp;
    /** Clean entries, least recently used first, with their length in bytes. */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);
    /** Keys whose last journal line is DIRTY: being written, or left half written. */
    private final List<String> dirtyKeys = new ArrayList<>();
    Writer journalWriter;

    DiskLruCache2(MockableFile fileFactory, File journalDir, File cacheDir) {
        this.fileFactory = fileFactory;
        this.journalDir = journalDir;
        this.cacheDir = cacheDir;
        this.journalFile = new File(journalDir, JOURNAL_FILE);
        this.journalFileTmp = new File(journalDir, JOURNAL_FILE_TMP);
    }

    /** Replays the journal's lines into the entries; a journal with another header throws. */
    void readJournal() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(journalFile))) {
            String magic = reader.readLine();
            String version = reader.readLine();
            if (!MAGIC.equals(magic) || !VERSION.equals(version)) {
                throw new IOException("unexpected journal header: [" + magic + ", " + version + "]");
            }
            String line;
            while ((line = reader.readLine()) != null) {
                readJournalLine(line);
            }
        }
    }

    private void readJournalLine(String line) throws IOException {
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String key = parts[1];
        if (CLEAN.equals(parts[0]) && parts.length == 3) {
            dirtyKeys.remove(key);
            try {
                entries.put(key, Long.parseLong(parts[2]));
            } catch (NumberFormatException e) {
                throw new IOException("unexpected journal line: " + line);
            }
        } else if (DIRTY.equals(parts[0]) && parts.length == 2) {
            if (!dirtyKeys.contains(key)) {
                dirtyKeys.add(key);
            }
        } else if (REMOVE.equals(parts[0]) && parts.length == 2) {
            dirtyKeys.remove(key);
            entries.remove(key);
        } else if (READ.equals(parts[0]) && parts.length == 2) {
            entries.get(key);
        } else {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /** Drops the temporary journal and whatever a write left unfinished. */
    void processJournal() throws IOException {
        deleteIfExists(journalFileTmp);
        for (String key : dirtyKeys) {
            deleteIfExists(getTmpFile(key));
        }
        dirtyKeys.clear();
        for (Iterator<Map.Entry<String, Long>> i = entries.entrySet().iterator(); i.hasNext(); ) {
            if (!getCleanFile(i.next().getKey()).exists()) {
                i.remove();
            }
        }
    }

    /** Writes a new journal holding only the clean entries and opens it for appending. */
    void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        try (Writer writer = new BufferedWriter(new FileWriter(journalFileTmp), 8192)) {
            writer.write(MAGIC + "\n" + VERSION + "\n");
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                writer.write(CLEAN + ' ' + entry.getKey() + ' ' + entry.getValue() + '\n');
            }
        }
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("could not replace " + journalFile);
        }
        journalWriter = new BufferedWriter(new FileWriter(journalFile, true), 8192);
    }

    /** Closes the cache and deletes all its files. */
    void delete() throws IOException {
        close();
        deleteContents(cacheDir);
        deleteIfExists(journalFile);
        deleteIfExists(journalFileTmp);
        entries.clear();
    }

    /** The stored value of key, or null when it is absent or not written completely. */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        if (!entries.containsKey(key)) {
            return null;
        }
        File file = getCleanFile(key);
        if (!file.exists()) {
            entries.remove(key);
            return null;
        }
        journalWriter.append(READ + ' ' + key + '\n');
        return new Snapshot(key, new FileInputStream(file));
    }

    /** Deletes the value of key; false when there was none. */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        if (entries.remove(key) == null) {
            return false;
        }
        File file = getCleanFile(key);
        if (file.exists() && !file.delete()) {
            throw new IOException("failed to delete " + file);
        }
        journalWriter.append(REMOVE + ' ' + key + '\n');
        return true;
    }

    /** Opens the entry that holds the cache's own key data, to read it or write it anew. */
    public synchronized Entry openEntry() throws IOException {
        checkNotClosed();
        return new Entry(KEY_DATA_ENTRY);
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        journalWriter.flush();
    }

    public synchronized boolean isClosed() {
        return journalWriter == null;
    }

    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }
        journalWriter.close();
        journalWriter = null;
    }

    public File getDirectory() {
        return cacheDir;
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private File getCleanFile(String key) {
        return new File(cacheDir, key);
    }

    private File getTmpFile(String key) {
        return new File(cacheDir, key + ".tmp");
    }

    private static void deleteIfExists(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("failed to delete " + file);
        }
    }

    private static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            deleteIfExists(file);
        }
    }

    /** A value read from the cache. */
    public static final class Snapshot implements Closeable {
        private final String key;
        private final InputStream inputStream;

        Snapshot(String key, InputStream inputStream) {
            this.key = key;
            this.inputStream = inputStream;
        }

        public String getKey() {
            return key;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        @Override
        public void close() throws IOException {
            inputStream.close();
        }
    }

    /**
     * One entry opened for reading and writing: {@link #inputStream()} reads the stored value (null
     * when there is none), {@link #outputStream()} writes a new one that {@link #commit()} stores.
     * {@link #close()} closes what is open and drops a value written but not committed.
     */
    public final class Entry implements Closeable {
        private final String key;
        private InputStream input;
        private OutputStream output;
        private boolean committed;

        Entry(String key) {
            this.key = key;
        }

        public InputStream inputStream() throws IOException {
            synchronized (DiskLruCache2.this) {
                File file = getCleanFile(key);
                if (!entries.containsKey(key) || !file.exists()) {
                    return null;
                }
                if (input == null) {
                    input = new FileInputStream(file);
                    journalWriter.append(READ + ' ' + key + '\n');
                }
                return input;
            }
        }

        public OutputStream outputStream() throws IOException {
            synchronized (DiskLruCache2.this) {
                if (output == null) {
                    cacheDir.mkdirs();
                    journalWriter.append(DIRTY + ' ' + key + '\n');
                    journalWriter.flush();
                    output = new FileOutputStream(getTmpFile(key));
                }
                return output;
            }
        }

        /** Stores the value written to the output stream; without one, nothing changes. */
        public void commit() throws IOException {
            synchronized (DiskLruCache2.this) {
                if (output == null || committed) {
                    return;
                }
                output.close();
                File tmp = getTmpFile(key);
                File clean = getCleanFile(key);
                deleteIfExists(clean);
                if (!tmp.renameTo(clean)) {
                    throw new IOException("could not store " + clean);
                }
                entries.put(key, clean.length());
                journalWriter.append(CLEAN + ' ' + key + ' ' + clean.length() + '\n');
                committed = true;
            }
        }

        @Override
        public void close() throws IOException {
            synchronized (DiskLruCache2.this) {
                if (input != null) {
                    input.close();
                    input = null;
                }
                if (output != null && !committed) {
                    output.close();
                    deleteIfExists(getTmpFile(key));
                    // The value stored before stays; the journal marks the key clean again.
                    if (journalWriter != null) {
                        Long length = entries.get(key);
                        journalWriter.append(length != null ? CLEAN + ' ' + key + ' ' + length + '\n'
                                : REMOVE + ' ' + key + '\n');
                    }
                }
            }
        }
    }
}
