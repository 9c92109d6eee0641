/*
 * Callback interface delivering either a loaded bitmap or the exception that stopped it.
 */
package com.minonia.syncdrive.android.image.util;

import android.graphics.Bitmap;

public interface BitmapCallback {
   void onResult(Bitmap result, Exception ex);
}
