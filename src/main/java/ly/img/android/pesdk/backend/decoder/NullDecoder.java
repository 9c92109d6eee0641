/*
 * A Decoder that decodes nothing: every bitmap and drawable request returns null, its size is
 * ImageSize.ZERO and it reports itself as a raster source. The two constructors only pass the
 * resource id or Uri up to Decoder, so it can stand wherever a Decoder is expected.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.constant.ViewStateSet;

/**
 * Dummy class for decoders
 */
@Keep
public class NullDecoder extends Decoder {

  @Keep
  public NullDecoder(@NonNull final Resources resources, final int resourceId) {
    super(resources, resourceId);
  }

  @Keep
  public NullDecoder(@NonNull final Resources resources, @NonNull final Uri uri) {
    super(resources, uri);
  }

  @Override
  @Nullable
  public Bitmap getBitmap(@NonNull final RectF imagePartBounds,
      @NonNull final RectF sourceBounds) {
    // Callers of all three getBitmap variants must handle null, because none of them decodes
    // anything.
    return null;
  }

  @Override
  @Nullable
  public Bitmap getBitmap(final int maxWidth, final int maxHeight, final boolean canShrinkImage,
      @Nullable final ViewStateSet viewStateSet) {
    return null;
  }

  @Override
  public Bitmap getBitmap(@NonNull final MultiRect partPosition, final int sampleSize) {
    return null;
  }

  @Override
  @NonNull
  protected ImageSize decodeSize() {
    // An empty size lets size-based callers treat this source as having no pixels.
    return ImageSize.ZERO;
  }

  @Override
  public Drawable getDrawable() {
    return null;
  }

  @Override
  public boolean isVector() {
    return false;
  }
}
