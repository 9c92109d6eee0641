package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

/**
 * A play or song task over a collection: started at a position (-1 for the whole collection),
 * and cancelled when the view leaves or another task replaces it.
 */
public interface AlbumTaskHandler {

    /** Starts the task at the position; -1 plays the whole collection. */
    void start(int position);

    /** Runs the task from the position; -1 for the whole collection. */
    void execute(int position);

    /** Stops the task. */
    void cancel();
}
