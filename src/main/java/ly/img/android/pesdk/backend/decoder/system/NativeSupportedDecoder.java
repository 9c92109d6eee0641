/*
 * Decodes images that BitmapFactory can read, from a Uri or a resource, at an integer sample size.
 * When a part rectangle is given it first tries a lazily built BitmapRegionDecoder. It falls back
 * to decoding the whole image and letting Decoder.fallbackCrop cut the part, and turns region
 * decoding off for good after an unexpected failure. Any set rotationFix is applied afterwards.
 * getDrawable wraps a full-size bitmap and caches it only when its pixel count is small enough,
 * serialized by one lock shared across instances.
 */
package ly.img.android.pesdk.backend.decoder.system;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.decoder.Decoder;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.RasterDecoder;
import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation;
import ly.img.android.pesdk.backend.model.chunk.RectRecycler;

/**
 * This Decoder can decode all formats supported by the standard decoders (BitmapFactory).
 * NativeSupportedDecoder supports Region Decoder
 */
@Keep
public class NativeSupportedDecoder extends RasterDecoder {
  /**
   * Screen density is read once per process and shared by every instance.
   */
  private static float density = AppContext.getAppResources().getDisplayMetrics().density;
  /**
   * The drawable cache limit in pixels is density squared times 128 times 128, rounded up.
   * Example: density 2 gives 65536 pixels, a 256x256 image.
   */
  private static int maxCacheSize = (int) Math.ceil(
      NativeSupportedDecoder.density * NativeSupportedDecoder.density * 128 * 128);
  /**
   * A fair lock shared by all instances, so only one getDrawable decode runs at a time.
   */
  private static final Lock lock = new ReentrantLock(true);

  /**
   * Created on first region request and reused for later ones.
   */
  private BitmapRegionDecoder regionDecoder;
  /**
   * Set after a non-IO exception in region decoding, after which this instance always decodes the
   * whole image.
   */
  private boolean regionDecodeNotWorking = false;
  @Nullable
  private Drawable drawable;

  /**
   * Degrees by which decoded bitmaps are turned; 0 means no turn, and this class never changes it.
   */
  protected int rotationFix = 0;

  @Keep
  public NativeSupportedDecoder(final Resources resources, final int resourceId) {
    super(resources, resourceId);
  }

  @Keep
  public NativeSupportedDecoder(final Resources resources, final Uri uri) {
    super(resources, uri);
  }

  private void destroyRegionDecoder() {
    if (regionDecoder != null) {
      regionDecoder.recycle();
    }
  }

  /**
   * Synchronized so concurrent first calls build only one region decoder. The stream is closed in
   * the finally block whether newInstance succeeds or throws, and a failed close is only printed.
   */
  private synchronized BitmapRegionDecoder getRegionDecoder() throws IOException {
    if (regionDecoder == null) {
      InputStream stream = getInputStream();
      try {
        regionDecoder = BitmapRegionDecoder
            .newInstance(stream, false);
      } finally {
        try {
          stream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return regionDecoder;
  }

  @Override
  @Nullable
  public Bitmap decodeAsBitmap(@Nullable MultiRect partPosition, final int sampleSize) {
    Bitmap b = null;

    BitmapFactory.Options options = new BitmapFactory.Options();
    // The same sample size and unscaled options serve both the region decode and the full decode.
    options.inSampleSize = sampleSize;
    options.inScaled = false;
    // Check if support for Region decoder are present.
    // But only if enabled
    if (partPosition != null && !regionDecodeNotWorking) {
      try {
        // Prepare the selected image slice to a bitmap
        Rect touchRect = RectRecycler.obtain();
        // Widens the float rectangle to the smallest integer Rect that encloses it.
        partPosition.roundOut(touchRect);

        BitmapRegionDecoder regionDecoder = getRegionDecoder();
        // A rectangle wider or taller than the image skips region decoding and clears
        // partPosition, so the fallback decodes the full image uncropped. Example: a 1200-wide
        // rectangle on a 1000-wide image.
        if (!(touchRect.width() > regionDecoder.getWidth() || touchRect.height() > regionDecoder
            .getHeight())) {
          b = regionDecoder.decodeRegion(touchRect, options);
        } else {
          partPosition = null;
        }
        RectRecycler.recycle(touchRect);
      } catch (IOException e) {
        e.printStackTrace();
        // An IO failure opening the stream or building the region decoder returns null with no
        // fallback.
        return null;
      } catch (Exception e) {
        Log.i("PESDK", "Region decoding not possible", e);
        // b stays null here, so the full decode below still runs this time.
        regionDecodeNotWorking = true;
      }
    }

    // Reached when no part was given, region decoding is off or was skipped, or it returned null.
    if (b == null) {
      switch (sourceType) {
        case URI:
          try {
            InputStream stream = getInputStream();
            Bitmap resultBitmap = BitmapFactory.decodeStream(stream, null, options);
            try {
              stream.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
            if (resultBitmap != null) {
              // fallbackCrop receives the full decode and the possibly null part. The intermediate
              // bitmap is recycled only when a different bitmap comes back.
              b = Decoder.fallbackCrop(resultBitmap, partPosition, sampleSize);
              if (b != resultBitmap) {
                resultBitmap.recycle();
              }
            }
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }
          break;
        case RESOURCE:
          Bitmap resultBitmap = BitmapFactory.decodeResource(getResources(), resourceId, options);
          // Same crop step as the Uri case, for a bundled resource.
          b = Decoder.fallbackCrop(resultBitmap, partPosition, sampleSize);
          if (b != resultBitmap) {
            resultBitmap.recycle();
          }
          break;
        // Other source types leave b null, so null is returned.
        default:
          break;
      }
    }

    if (b == null) {
      return null;
    }

    // Rotate the bitmap if a rotation fix is set
    if (rotationFix != 0) {
      // A pooled matrix rotates about the origin, and createBitmap sizes the result to the rotated
      // bounds, so a 90-degree turn makes 400x300 into 300x400. The unrotated source is recycled.
      Matrix m = PooledTransformation.obtain();
      m.setRotate(rotationFix);
      Bitmap source = b;
      b = Bitmap
          .createBitmap(source, 0, 0, b.getWidth(), b.getHeight(), m, false);
      source.recycle();
    }
    return b;
  }

  @Override
  @NonNull
  public ImageSize decodeSize() {
    switch (sourceType) {
      case RESOURCE: {
        // Read only the bounds, without decoding the pixels
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resourceId, options);
        int[] size = new int[] {options.outWidth, options.outHeight};
        // Resource sizes always carry rotation 0.
        return new ImageSize(size, Bitmap.Config.ARGB_8888, 0);
      }
      case URI: {
        InputStream stream;
        try {
          stream = getInputStream();
        } catch (FileNotFoundException e) {
          // A missing Uri target reports an empty size instead of throwing.
          return ImageSize.ZERO;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        int[] size = new int[] {options.outWidth, options.outHeight};
        ImageSize imageSize = ImageSize.ZERO;
        // BitmapFactory leaves the sizes at -1 when it cannot read the header, so any non-positive
        // side keeps ZERO.
        if (size[0] > 0 && size[1] > 0) {
          imageSize = new ImageSize(size, Bitmap.Config.ARGB_8888, getRotation());
        }
        try {
          stream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        return imageSize;
      }
      default:
        // Only Uri and resource sources are supported; any other type throws.
        throw new ImageSource.UnsupportedSourceException();
    }
  }


  @Override
  public Drawable getDrawable() {
    // A cached drawable is returned without taking the lock.
    if (drawable != null) {
      return drawable;
    }
    Drawable drawable;
    lock.lock();

    try {
      ImageSize size = getSize();
      Resources resources = getResources();
      // Decodes at the image's full size with shrinking allowed.
      Bitmap bitmap = getBitmap(size.getWidth(), size.getHeight(), true, null);
      drawable = new BitmapDrawable(resources, bitmap);
      // Only drawables up to maxCacheSize pixels are cached, so larger ones are decoded again on
      // each call. Example: 200x300 is 60000 pixels, which is cached at density 2.
      if (size.getWidth() * size.getHeight() <= maxCacheSize) {
        this.drawable = drawable;
      }
    } finally {
      lock.unlock();
    }
    return drawable;
  }

  /**
   * EXIF rotation is not applied here, and getRotation reports 0, so Uri sizes are never treated
   * as rotated.
   */
  @Override
  public void fixExifRotation() {
  }

  @Override
  public int getRotation() {
    return 0;
  }
}
