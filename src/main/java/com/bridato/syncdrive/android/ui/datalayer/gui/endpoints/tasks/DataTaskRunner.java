package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the data tasks of a view and cancels them together.
 */
public class DataTaskRunner {

    private final List<AlbumTaskHandler> tasks = new ArrayList<>();

    /** Keeps the task so that cancelAll reaches it. */
    public void add(AlbumTaskHandler task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    /** Cancels every task added and forgets them. */
    public void cancelAll() {
        List<AlbumTaskHandler> running;
        synchronized (tasks) {
            running = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (AlbumTaskHandler task : running) {
            task.cancel();
        }
    }
}
