package com.bridato.syncdrive.android.model.gui.description.local;

import android.os.FileObserver;

import com.minonia.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the folders that hold local media and reports their file events (deletes) to a listener.
 * One file observer is kept per folder.
 */
public class FolderWatcher {

    /**
     * Told of an event in a watched folder; the path is the folder followed by the file name.
     */
    public interface FolderChangeListener {
        void onMediaDeleted(int event, String path);
    }

    private final Logger logger;
    private final FolderChangeListener listener;
    private final List<FolderObserver> observers = new ArrayList<FolderObserver>();
    private boolean watching;

    /**
     * The folders are watched for the events of mask once startWatching is called.
     */
    public FolderWatcher(Logger logger, List<String> folders, int mask, FolderChangeListener listener) {
        this.logger = logger;
        this.listener = listener;
        for (String folder : new ArrayList<String>(folders)) {
            observers.add(new FolderObserver(folder, mask));
        }
    }

    public synchronized void startWatching() {
        for (FolderObserver observer : observers) {
            observer.startWatching();
        }
        watching = true;
        logger.d("FolderWatcher", "startWatching, folders: %d", observers.size());
    }

    public synchronized void stopWatching() {
        for (FolderObserver observer : observers) {
            observer.stopWatching();
        }
        watching = false;
    }

    /**
     * Adds a folder; it is watched at once when the watcher already runs. A folder already watched
     * is not added again.
     */
    public synchronized void addFolder(String folder, int mask) {
        for (FolderObserver observer : observers) {
            if (observer.folder.equals(folder)) {
                return;
            }
        }
        FolderObserver observer = new FolderObserver(folder, mask);
        observers.add(observer);
        if (watching) {
            observer.startWatching();
        }
    }

    private final class FolderObserver extends FileObserver {
        final String folder;

        FolderObserver(String folder, int mask) {
            super(folder, mask);
            this.folder = folder;
        }

        @Override
        public void onEvent(int event, String path) {
            listener.onMediaDeleted(event, folder + "/" + (path == null ? "" : path));
        }
    }
}
