/*
 * Declares an empty class with only a public no-argument constructor.
 */
package com.bridato.syncdrive.android.ui.util;

public final class AlbumIntents {
    public AlbumIntents() {}
}
