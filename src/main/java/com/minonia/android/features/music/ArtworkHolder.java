/*
 * Plain pairing of a title with its album-art bitmap, without behavior.
 */
package com.minonia.android.features.music;

import android.graphics.Bitmap;

public final class ArtworkHolder {
	protected String title;
    protected Bitmap albumArt;
}
