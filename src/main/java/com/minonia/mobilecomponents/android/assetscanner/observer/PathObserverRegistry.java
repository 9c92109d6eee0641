/*
 * Keeps a list of FileObservers, one per directory path, and forwards each delete event they see
 * to a LocalMediaManager as a full path. Observers for paths given to the constructor stay idle
 * until startWatching is called. Paths added later with addObservedPath start watching at once and
 * replace any observer already on the same path. The add, start and stop methods all lock the
 * observer list, so they do not interleave with each other.
 */
package com.minonia.mobilecomponents.android.assetscanner.observer;

import android.os.FileObserver;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager;
import com.minonia.android.util.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PathObserverRegistry {
    private final Logger logger;
    private LocalMediaManager mediaManager;
    private CopyOnWriteArrayList observers = new CopyOnWriteArrayList();

    public interface MediaManagerProvider {}

    public final class PathFileObserver extends FileObserver {
        private String path;

        public PathFileObserver(String path) {
            // 1536 = DELETE | DELETE_SELF
            super(path, 1536);
            this.path = path;
        }

        @Override
        public final boolean equals(Object other) {
            // Equality is by path alone, which lets indexOf in addObservedPath find an existing
            // observer for the same directory.
            return (other instanceof PathFileObserver) && TextUtils.equals(((PathFileObserver) other).path, this.path);
        }

        @Override
        public final void onEvent(int event, String filePath) {
            // Joins the watched path and the event name. For example, /sdcard/DCIM and a.jpg give
            // /sdcard/DCIM/a.jpg, while a null name gives /sdcard/DCIM/ with a trailing slash.
            String path = this.path + "/" + (filePath == null ? "" : filePath);
            mediaManager.handleMediaDeleted(event, path);
        }
    }

    public PathObserverRegistry(Logger logger, List paths, LocalMediaManager mediaManager) {
        this.logger = logger;
        Iterator it = paths.iterator();
        while (it.hasNext()) {
            observers.add(new PathFileObserver((String) it.next()));
        }
        this.mediaManager = mediaManager;
    }

    public final void addObservedPath(String path) {
        synchronized (observers) {
            PathFileObserver fileObserver = new PathFileObserver(path);
            int id = observers.indexOf(fileObserver);
            // The old observer is stopped before it is removed, so only the new one keeps sending
            // events for this path.
            if (-1 < id) {
                ((PathFileObserver) observers.get(id)).stopWatching();
                observers.remove(id);
                logger.d("MediaFileObserver", "addObservedPath, remove old existing, path: %s", path);
            }
            observers.add(fileObserver);
            fileObserver.startWatching();
        }
    }

    public final void startWatching() {
        synchronized (observers) {
            Iterator it = observers.iterator();
            while (it.hasNext()) {
                ((PathFileObserver) it.next()).startWatching();
            }
        }
    }

    public final void stopWatching() {
        synchronized (observers) {
            Iterator it = observers.iterator();
            while (it.hasNext()) {
                ((PathFileObserver) it.next()).stopWatching();
            }
        }
    }
}
