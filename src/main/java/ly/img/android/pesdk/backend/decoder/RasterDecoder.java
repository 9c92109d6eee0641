/*
 * Base for raster decoders that turns the three getBitmap requests into one decodeAsBitmap call
 * with a part rectangle and an integer sample size. Part requests first build a pooled MultiRect
 * slice scaled into source pixels, decode it, then recycle the slice. Size requests pass no
 * rectangle and derive the sample size from the target width and height. Subclasses supply only
 * decodeAsBitmap.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.constant.ViewStateSet;

/**
 * Base decoder for raster images, decoded with an integer sample size.
 */
public abstract class RasterDecoder extends Decoder {
  public RasterDecoder(@NonNull final Resources resources, final int resourceId) {
    super(resources, resourceId);
  }

  public RasterDecoder(@NonNull final Resources resources, @NonNull final Uri uri) {
    super(resources, uri);
  }

  public RasterDecoder() {
    super();
  }

  @Nullable
  public abstract Bitmap decodeAsBitmap(@Nullable MultiRect partRect, int sampleSize);

  @Override
  public boolean isVector() {
    return false;
  }

  @Nullable
  @Override
  public Bitmap getBitmap(@NonNull RectF imagePartBounds, @NonNull RectF sourceBounds) {
    MultiRect partRect = calculateImageSlice(imagePartBounds, sourceBounds);
    // The sample size comes from the part's own width and height, with shrinking always allowed.
    int sampleSize = calculateSampleSize(imagePartBounds.width(), imagePartBounds.height(), true);
    Bitmap bitmap = decodeAsBitmap(partRect, sampleSize);

    // RecycleBin partRect
    partRect.recycle();
    return bitmap;
  }

  @Nullable
  @Override
  public Bitmap getBitmap(final int maxWidth, final int maxHeight, final boolean canShrinkImage,
      @Nullable final ViewStateSet viewStateSet) {
    // A null part rectangle asks the subclass for the whole image.
    return decodeAsBitmap(null, calculateSampleSize(maxWidth, maxHeight, canShrinkImage));
  }

  @Override
  public Bitmap getBitmap(@NonNull final MultiRect partPosition, final int sampleSize) {
    return decodeAsBitmap(partPosition, sampleSize);
  }

  /**
   * Rounds the fractional factor from calculateExactSample down to a whole number, raises it to at
   * least 1, then limits it to one eighth of each target side. Example: factor 3.7 for a 400x300
   * target floors to 3, stays 3 after max(1), and min(50, 3) and min(37, 3) keep 3.
   */
  private int calculateSampleSize(final float maxWidth, final float maxHeight,
      final boolean canShrinkImage) {
    float recomendedSamp = calculateExactSample(maxWidth, maxHeight, canShrinkImage);
    float floor = (float) Math.floor(recomendedSamp);
    floor = Math.max(1f, floor);
    floor = Math.min((int) (maxWidth / 8f), floor);
    floor = Math.min((int) (maxHeight / 8f), floor);
    return (int) floor;
  }


  /**
   * Returns a pooled MultiRect that the caller must recycle. The source bounds are shifted so the
   * image's top-left corner becomes the origin, for example image left 100, top 50 and source left
   * 150, top 80 give 50 and 30. They are then scaled by the exact sample factor of the image size.
   */
  protected MultiRect calculateImageSlice(@NonNull final RectF imageBounds,
      @NonNull final RectF sourceBounds) {
    final float sourceRatio = calculateExactSample(imageBounds.width(), imageBounds.height(), true);
    MultiRect imageSlice = MultiRect.obtain();
    imageSlice.set(sourceBounds);
    imageSlice.offset(-imageBounds.left, -imageBounds.top);
    imageSlice.scale(sourceRatio);
    return imageSlice;
  }
}
