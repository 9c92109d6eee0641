package com.minonia.mobilecomponents.android.clientsync.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * A {@link java.io.FileOutputStream} that registers itself with an {@link OutputStreamRegistry}
 * and removes itself from it when closed.
 */
public final class TrackedFileOutputStream extends FileOutputStream {
    private final OutputStreamRegistry registry;

    public TrackedFileOutputStream(OutputStreamRegistry registry, File file) throws FileNotFoundException {
        super(file);
        this.registry = registry;
        WeakReference<OutputStream> reference = new WeakReference<>(this);
        // The add locks the list, as close does; the registry keeps only a
        // weak reference, so this stream can still be garbage collected.
        synchronized (registry.streams) {
            registry.streams.add(reference);
        }
    }

    @Override
    public final void close() throws IOException {
        OutputStreamRegistry registry = this.registry;
        synchronized (registry.streams) {
            // Walks the list to find this stream and, along the way, drops entries whose stream
            // has been collected.
            for (int i = 0; i < registry.streams.size(); i++) {
                WeakReference<OutputStream> reference = registry.streams.get(i);
                if (reference != null) {
                    OutputStream stream = reference.get();
                    if (stream != null && stream == this) {
                        // The loop stops at the first match, so stale entries after this position
                        // stay in the list.
                        registry.streams.remove(reference);
                        break;
                    }
                    // Drop entries whose stream has already been garbage collected
                    if (stream == null) {
                        registry.streams.remove(reference);
                        // The index is stepped back because the removal shifted the next entry
                        // into slot i.
                        i--;
                    }
                }
            }
        }
        // The file is closed only after the registry entry is gone; a second close finds no entry
        // and only closes the file again.
        super.close();
    }

    @Override
    protected final void finalize() throws Throwable {
        try {
            // Closing here removes the registry entry if the stream is finalized without being
            // closed.
            close();
        } catch (IOException ignored) {
            // ignored
        }
        super.finalize();
    }
}
