package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

/**
 * The type of the component's file action helper binding. SongListFragmentInjector resolves it and uses no member of it.
 */
public final class FileActionHelper {
}
