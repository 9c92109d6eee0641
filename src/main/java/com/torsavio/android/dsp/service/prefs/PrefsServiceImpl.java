/*
 * start() takes the files directory from the Android Context service of the bundle context.
 * getPreferences() then opens, loads once and caches a FilePreferences per name. Changes made
 * through a Preferences stay in memory until its flush() rewrites the whole file. clear() empties
 * the cached instances and deletes the stored files.
 */
package com.torsavio.android.dsp.service.prefs;

import android.content.Context;

import com.torsavio.dsp.framework.BundleActivator;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.prefs.Preferences;
import com.torsavio.dsp.service.prefs.PrefsService;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Preferences kept as files in the app's files directory, one file per name ("prefs_" + name).
 * A file holds entries of type, key and value; type 1 values are byte arrays, other types are
 * stored as text.
 */
public class PrefsServiceImpl implements PrefsService, BundleActivator {

    /**
     * clear() deletes any file in the directory whose name starts with this prefix, including
     * files not opened in this run.
     */
    private static final String FILE_PREFIX = "prefs_";

    /**
     * The directory stays null if the bundle context has no Context service, or before start()
     * runs.
     */
    private File directory;

    /**
     * The cache means a name is read from disk only on its first request, and later callers share
     * one instance and see its unflushed changes.
     */
    private final Map<String, FilePreferences> opened = new LinkedHashMap<>();

    @Override
    public void start(BundleContext context) {
        // This needs a BundleContextImpl; any other BundleContext fails the cast.
        Context androidContext = (Context) ((BundleContextImpl) context).getService(Context.class.getName());
        if (androidContext != null) {
            directory = androidContext.getFilesDir();
        }
    }

    @Override
    public void stop(BundleContext context) {
    }

    @Override
    public synchronized Preferences getPreferences(String name) throws IOException {
        FilePreferences preferences = opened.get(name);
        if (preferences == null) {
            // With a null directory, File(null, child) resolves the name against the working
            // directory.
            preferences = new FilePreferences(new File(directory, FILE_PREFIX + name));
            // If load() throws, the instance is not cached, so the next call reads the file again.
            preferences.load();
            opened.put(name, preferences);
        }
        return preferences;
    }

    /**
     * Drops every stored preferences file and the loaded preferences.
     */
    public synchronized void clear() {
        // Cached instances are emptied first, so holders of them see them empty, and a later
        // flush() on one would write an empty file.
        for (FilePreferences preferences : opened.values()) {
            preferences.clear();
        }
        opened.clear();
        File[] files = directory != null ? directory.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(FILE_PREFIX)) {
                    file.delete();
                }
            }
        }
    }

    private static final class FilePreferences implements Preferences {

        private final File file;

        private final Map<String, Object> values = new LinkedHashMap<>();

        /**
         * The type of each key is kept in step with values: put, remove, clear and load change
         * both maps.
         */
        private final Map<String, Integer> types = new LinkedHashMap<>();

        FilePreferences(File file) {
            this.file = file;
        }

        /**
         * A missing file leaves the preferences empty.
         */
        synchronized void load() throws IOException {
            if (!file.exists()) {
                return;
            }
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                while (true) {
                    int type;
                    try {
                        // End of file before a type means no more entries. An end inside an entry
                        // escapes load() as EOFException, since only this read catches it.
                        type = in.readInt();
                    } catch (EOFException end) {
                        break;
                    }
                    String key = in.readUTF();
                    Object value;
                    if (TYPE_BYTES == type) {
                        // Byte entries store a 4-byte length before the data.
                        byte[] bytes = new byte[in.readInt()];
                        in.readFully(bytes);
                        value = bytes;
                    } else {
                        // All other types come back as a String, whatever object was put.
                        value = in.readUTF();
                    }
                    values.put(key, value);
                    types.put(key, type);
                }
            }
        }

        @Override
        public synchronized boolean contains(String key) {
            return values.containsKey(key);
        }

        @Override
        public synchronized int getType(String key) {
            Integer type = types.get(key);
            // A key with no entry reports type 0.
            return type != null ? type : 0;
        }

        @Override
        public synchronized Object getValue(String key) {
            return values.get(key);
        }

        @Override
        public synchronized void put(int type, Object value, String key) {
            // A TYPE_BYTES value must be a byte[], as flush() casts it. Other types are written as
            // String.valueOf(value), so a null value is loaded back as the text "null".
            values.put(key, value);
            types.put(key, type);
        }

        @Override
        public synchronized void remove(String key) {
            values.remove(key);
            types.remove(key);
        }

        @Override
        public synchronized Enumeration<String> keys() {
            // The enumeration runs over a copy of the keys, so put or remove during the
            // enumeration does not disturb it.
            return Collections.enumeration(new java.util.ArrayList<>(values.keySet()));
        }

        @Override
        public synchronized int size() {
            return values.size();
        }

        @Override
        public synchronized void clear() {
            values.clear();
            types.clear();
        }

        @Override
        public synchronized void flush() throws IOException {
            // The whole file is built in memory and then written over the old file in one write.
            // An IOException from opening or writing it reaches the caller.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                // Entries are written in insertion order, the order in which load() puts them
                // back.
                int type = getType(entry.getKey());
                out.writeInt(type);
                out.writeUTF(entry.getKey());
                if (TYPE_BYTES == type) {
                    byte[] value = (byte[]) entry.getValue();
                    out.writeInt(value.length);
                    out.write(value);
                } else {
                    out.writeUTF(String.valueOf(entry.getValue()));
                }
            }
            out.flush();
            try (FileOutputStream fileOut = new FileOutputStream(file)) {
                fileOut.write(bytes.toByteArray());
            }
        }
    }
}
