/*
 * Base for vector decoders, which render straight to a requested pixel size instead of sampling a
 * stored raster. Each getBitmap variant works out a target width and height and an optional part
 * rectangle, then calls the subclass's decodeAsBitmap with them. The part-bounds variant builds a
 * pooled slice and recycles it after decoding. Size-based variants divide the full image size by a
 * sample factor, keeping each side at least 1 pixel.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.constant.ViewStateSet;

/**
 * Base decoder for vector images, rendered at the requested size.
 */
public abstract class VectorDecoder extends Decoder {

  public VectorDecoder(@NonNull final Resources resources, final int resourceId) {
    super(resources, resourceId);
  }

  public VectorDecoder(@NonNull final Resources resources, @NonNull final Uri uri) {
    super(resources, uri);
  }

  @Nullable
  protected abstract Bitmap decodeAsBitmap(int width, int height, @Nullable RectF rect,
      @Nullable ViewStateSet viewStateSet);

  @Override
  public boolean isVector() {
    return true;
  }

  @Nullable
  @Override
  public Bitmap getBitmap(@NonNull RectF imagePartBounds, @NonNull RectF sourceBounds) {
    MultiRect partRect = calculateImageSlice(imagePartBounds, sourceBounds);
    // The output is the part's own size rounded to whole pixels, and the slice tells the renderer
    // which region fills it.
    Bitmap bitmap = decodeAsBitmap(Math.round(imagePartBounds.width()),
        Math.round(imagePartBounds.height()), partRect, null);

    // RecycleBin partRect
    partRect.recycle();
    return bitmap;
  }

  @Override
  public Bitmap getBitmap(@NonNull final MultiRect partPosition, final int sampleSize) {
    return getBitmap(partPosition, sampleSize, null);
  }

  /**
   * The full size is divided by the integer sample size and rounded, each side at least 1.
   * Example: a 1000x600 image with sample size 3 gives 333x200.
   */
  public Bitmap getBitmap(@NonNull final MultiRect partPosition, final int sampleSize,
      @Nullable final ViewStateSet viewStateSet) {
    ImageSize imageSize = getSize();
    ImageSize scaledSize = new ImageSize(Math.max(1, Math.round(imageSize.getWidth() / (float) sampleSize)),
        Math.max(1, Math.round(imageSize.getHeight() / (float) sampleSize)));

    return decodeAsBitmap(scaledSize.getWidth(), scaledSize.getHeight(), partPosition, viewStateSet);
  }

  @Nullable
  @Override
  public Bitmap getBitmap(final int maxWidth, final int maxHeight, final boolean canShrinkImage,
      @Nullable final ViewStateSet viewStateSet) {
    // Unlike the raster path, the fractional factor is used as it is, so the output can hit the
    // requested size more closely.
    float sampleRate = calculateExactSample(maxWidth, maxHeight, canShrinkImage);
    ImageSize imageSize = getSize();
    ImageSize scaledSize = new ImageSize(Math.max(1, Math.round(imageSize.getWidth() / sampleRate)),
        Math.max(1, Math.round(imageSize.getHeight() / sampleRate)));

    return decodeAsBitmap(scaledSize.getWidth(), scaledSize.getHeight(), null, viewStateSet);
  }

  /**
   * Returns a pooled MultiRect that the caller must recycle, holding the source bounds shifted
   * into the image's coordinates. Its bounds rectangle is set to the image's size with its corner
   * at the origin.
   */
  protected MultiRect calculateImageSlice(@NonNull final RectF imageBounds,
      @NonNull final RectF sourceBounds) {
    MultiRect imageSlice = MultiRect.obtain();
    imageSlice.set(sourceBounds);
    imageSlice.offset(-imageBounds.left, -imageBounds.top);
    imageSlice.setBoundsRect(new RectF(0, 0, imageBounds.width(), imageBounds.height()));
    return imageSlice;
  }

}
