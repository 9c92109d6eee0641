package com.minonia.syncdrive.android.ui.util;

/**
 * View helpers the graph injects into the list and search fragments; the fragments take it as a
 * dependency and call none of it yet, so it holds no state and no members.
 */
public final class ViewUtils {
}
