package com.minonia.android.features.move.fileactions;

import com.bridato.syncdrive.android.model.actions.ActionFilter;

/**
 * Moves files to another folder.
 */
public interface MoveFileAction extends ActionFilter {
}
