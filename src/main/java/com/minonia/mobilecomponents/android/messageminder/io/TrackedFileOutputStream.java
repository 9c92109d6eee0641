/*
 * File output stream that records itself in an OpenStreamRegistry while it is open. Each
 * constructor opens the file first, then adds a weak reference to itself under the lock on the
 * registry's list. close scans that list under the same lock, removes this stream's entry, prunes
 * entries whose streams were already collected, and then closes the file. finalize calls close so
 * a stream that was never closed still releases its file.
 */
package com.minonia.mobilecomponents.android.messageminder.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public final class TrackedFileOutputStream extends FileOutputStream {
    private final OpenStreamRegistry registry;

    public TrackedFileOutputStream(OpenStreamRegistry registry, File file) throws FileNotFoundException{
        super(file);
        this.registry = registry;
        // A weak reference keeps the registry from holding the stream alive. If the superclass
        // constructor throws, nothing is registered.
        WeakReference<OutputStream> weakThis = new WeakReference<OutputStream>(this);
        synchronized (registry.streams) {
            registry.streams.add(weakThis);
        }
    }

    public TrackedFileOutputStream(OpenStreamRegistry registry, String pathToFile) throws FileNotFoundException{
        super(pathToFile);
        this.registry = registry;
        WeakReference<OutputStream> weakThis = new WeakReference<OutputStream>(this);
        synchronized (registry.streams) {
            registry.streams.add(weakThis);
        }
    }

    @Override
    public final void close() throws IOException {
        OpenStreamRegistry registry = this.registry;
        synchronized(registry.streams) {
            for (int i = 0; i < registry.streams.size(); i++) {
                WeakReference<OutputStream> reference = (WeakReference<OutputStream>)registry.streams.get(i);
                if (reference != null) {
                    OutputStream outputStream = (OutputStream)reference.get();
                    // The scan stops at the first entry for this stream, so stale entries after it
                    // remain until a later close prunes them.
                    if (outputStream != null && outputStream == this) {
                        registry.streams.remove(reference);
                        break;
                    } else {
                        if (outputStream == null) {
                            registry.streams.remove(reference);
                            // Steps back so the element shifted into slot i is not skipped. For
                            // example, removing index 2 moves index 3 down to 2, and i-- followed
                            // by i++ revisits 2.
                            i--;
                        }
                    }
                }
            }
        }
        // The file is closed after the registry update, outside the lock.
        super.close();
    }

    @Override
    protected final void finalize() throws Throwable {
        try {
            // Exceptions from close are swallowed so that super.finalize still runs.
            close();
        } catch(IOException e) {
        }
        super.finalize();
    }
}
