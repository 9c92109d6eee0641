/*
 * Combines two optional image sources into one ARGB_8888 bitmap and carries both sources through a
 * Parcel. compose sizes the canvas from the top source, else from the base source, draws the top
 * bitmap unfiltered, then draws the base bitmap over it, tinted and faded by the given color.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.ImageSize;

/**
 * ImageSourcePair This class is a bundle of two image sources. Mostly used to mix two image together
 */
public final class ImageSourcePair implements Parcelable {
  public static final Creator<ImageSourcePair> CREATOR = new Creator<ImageSourcePair>() {
    @Override
    public ImageSourcePair createFromParcel(Parcel in) {
      return new ImageSourcePair(in);
    }

    @Override
    public ImageSourcePair[] newArray(int size) {
      return new ImageSourcePair[size];
    }
  };
  private Bitmap composedBitmap;
  private Paint paint = new Paint();
  @Nullable
  private ImageSource baseSource, topSource;

  /**
   * The argument order is top then base, the reverse of the field declaration and Parcel order.
   */
  public ImageSourcePair(@Nullable ImageSource topSource, @Nullable ImageSource baseSource) {
    this.baseSource = baseSource;
    this.topSource = topSource;
  }

  protected ImageSourcePair(Parcel in) {
    // The read order, base then top, must match writeToParcel, or the two sources swap.
    baseSource = in.readParcelable(ImageSource.class.getClassLoader());
    topSource = in.readParcelable(ImageSource.class.getClassLoader());
  }

  @NonNull
  public final Bitmap compose(int baseColor) {
    Bitmap topBitmap = null;
    Bitmap baseBitmap = null;

    if (this.baseSource != null) {
      baseBitmap = this.baseSource.getBitmap();
    }

    if (this.topSource != null) {
      topBitmap = this.topSource.getBitmap();
    }

    ImageSize size;

    if (this.topSource != null) {
      size = this.topSource.getSize();
    } else if (this.baseSource != null) {
      size = this.baseSource.getSize();
    } else {
      size = ImageSize.ZERO;
    }

    // With no source, or an empty size, the shared immutable 1x1 placeholder is returned instead
    // of a pooled bitmap.
    if (!size.isEmpty()) {
      composedBitmap = BitmapPool.get().createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(composedBitmap);
      Paint paint = this.paint;
      if (topBitmap != null) {
        // The paint field is reused across calls, so a tint left from an earlier base draw must be
        // cleared here.
        paint.setColorFilter(null);
        paint.setAlpha(255);
        canvas.drawBitmap(topBitmap, 0, 0, paint);

      }

      if (baseBitmap != null) {
        // Each channel is multiplied by baseColor's channel, and 0x01 adds one to blue; a white
        // pixel with 0x80FF0000 becomes (255,0,1) drawn at alpha 128.
        paint.setColorFilter(new LightingColorFilter(baseColor, 0x01));
        paint.setAlpha(Color.alpha(baseColor));
        canvas.drawBitmap(baseBitmap, 0, 0, paint);
      }
    } else {
      composedBitmap = BitmapUtils.placeholderBitmap;
    }
    return composedBitmap;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(baseSource, flags);
    dest.writeParcelable(topSource, flags);
  }
}
