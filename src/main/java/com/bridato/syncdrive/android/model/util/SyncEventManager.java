package com.bridato.syncdrive.android.model.util;

import java.util.ArrayList;

/**
 * Keeps the listeners of sync and restore events; a restore task registers while it runs.
 */
public class SyncEventManager implements ListenerRegistry<SyncEventManager.SyncEventListener> {
    private final ArrayList<SyncEventListener> listeners = new ArrayList<>();

    @Override
    public ArrayList<SyncEventListener> getListeners() {
        return listeners;
    }

    /**
     * Told when a restore has completed or is to be cancelled.
     */
    public interface SyncEventListener {
        void onRestoreCompleted();

        void cancelRestore();
    }

    /**
     * Told when the content shown from the cloud has changed.
     */
    public interface ContentChangeListener {
    }
}
