package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

/**
 * Handles the file actions of a data view.
 */
public interface FileActionHandler {
}
