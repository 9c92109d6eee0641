package com.bridato.syncdrive.android.model.util;

/**
 * The type of the component's app state helper binding. SongListFragmentInjector resolves it and uses no member of it.
 */
public final class AppStateHelper {
}
