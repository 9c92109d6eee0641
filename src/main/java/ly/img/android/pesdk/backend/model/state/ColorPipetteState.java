/*
 * Holds the state of a color pipette: a clamped position, the color sampled at the centre of a
 * small pixel sample, and a smoothed color that eases toward it. updateSampleBitmap fills a spare
 * bitmap and swaps it with the front one, so the sample is double buffered. A reader calls
 * getBitmap, which takes the read lock, and must then call unlockBitmap. Each updateSmoothColor
 * call mixes the newest sample into smoothColor, fires change events and schedules the delayed
 * updater. The updater's onChanged callback snaps smoothColor to color while this is the current
 * layer.
 */
package ly.img.android.pesdk.backend.model.state;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.layer.base.TransformableLayer;
import ly.img.android.pesdk.utils.DelayedUpdater;

public class ColorPipetteState extends AbsUILayerState implements DelayedUpdater
    .ChangeListener<Enum<?>> {

  /**
   * Parcelable Creator
   */
  public static final Parcelable.Creator<ColorPipetteState> CREATOR = new Parcelable
      .Creator<ColorPipetteState>() {
    @Override
    public ColorPipetteState createFromParcel(Parcel source) {
      return new ColorPipetteState(source);
    }

    @Override
    public ColorPipetteState[] newArray(int size) {
      return new ColorPipetteState[size];
    }
  };

  /**
   * consumeFirstSample returns true once, then false until resetFirstSample sets the flag again.
   */
  private final AtomicBoolean firstSample = new AtomicBoolean(true);

  /**
   * -1 marks that no position was set yet, because setPosition never stores a negative value.
   */
  private float pipetteX = -1;
  private float pipetteY = -1;

  private int color = 0;
  private int smoothColor = 0;
  private int sampledColor = 0;

  private final ReentrantLock writeLock = new ReentrantLock();
  /**
   * writeLock keeps two updates apart, and readLock keeps the front-bitmap swap from happening
   * while a reader holds the bitmap.
   */
  private final ReentrantLock readLock = new ReentrantLock();
  private Bitmap bitmap = null;
  private Bitmap spareBitmap = null;
  private final DelayedUpdater<Enum<?>> updater;

  public ColorPipetteState() {
    super();

    updater = new DelayedUpdater<>(null);
    updater.setListener(this);
  }

  @Override
  public final boolean isFrozen() {
    return false;
  }

  public final void unlockBitmap() {
    readLock.unlock();
  }

  public final void snapSmoothColor() {
    smoothColor = color;
    triggerEvent("ColorPipetteState.SMOOTH_COLOR");
  }

  @NonNull
  @Override
  protected final TransformableLayer createLayer() {
    return new ly.img.android.pesdk.backend.layer.ColorPipetteUILayer(getStateHandler());
  }

  @Override
  @Nullable
  public final String getTitle() {
    return null;
  }

  /**
   * Called by the updater, and snapping smoothColor to color ends the easing at once.
   */
  @Override
  public final void onChanged(Enum key) {
    if (isCurrent()) {
      smoothColor = color;
      triggerEvent("ColorPipetteState.COLOR");
    }
  }

  /**
   * Reconstruct the object from a parcel.
   *
   * @param in the parcel.
   */
  protected ColorPipetteState(Parcel in) {
    super(in);

    updater = new DelayedUpdater<>(null);
    updater.setListener(this);
  }

  @Override
  public final boolean isEditable() {
    return true;
  }

  @Override
  @Nullable
  public final Integer getEditorShowMode() {
    return 2;
  }

  public final boolean consumeFirstSample() {
    return firstSample.compareAndSet(true, false);
  }

  public final int getColor() {
    return color;
  }

  public final float getPipetteX() {
    return pipetteX;
  }

  public final float getPipetteY() {
    return pipetteY;
  }

  public final int getSmoothColor() {
    return smoothColor;
  }

  public final boolean hasPosition() {
    // Only the initial -1 counts as having no position; a position clamped to zero is valid.
    return pipetteX >= 0 && pipetteY >= 0;
  }

  /**
   * Locks the bitmap for reading; release it with {@link #unlockBitmap()}.
   */
  @Nullable
  public final Bitmap getBitmap() {
    readLock.lock();
    return bitmap;
  }

  public final void resetFirstSample() {
    firstSample.set(true);
  }

  public final void setPosition(float x, float y) {
    pipetteX = Math.max(x, 0);
    pipetteY = Math.max(y, 0);
    triggerEvent("ColorPipetteState.POSITION");
  }

  public final void updateSampleBitmap(int[] uiData, int sampleWidth, int sampleHeight) {
    writeLock.lock();
    // The spare bitmap is reused when its size matches the sample; otherwise a new ARGB_8888
    // bitmap of the sample size is made.
    Bitmap bitmap = spareBitmap;
    if (bitmap == null ||
        bitmap.getWidth() != sampleWidth ||
        bitmap.getHeight() != sampleHeight) {
      bitmap = Bitmap.createBitmap(sampleWidth, sampleHeight, Bitmap.Config.ARGB_8888);
    }

    // use color in middle of sample
    sampledColor = uiData[(uiData.length - 1) / 2];
    // The centre index above is (length - 1) / 2, so a 3x3 sample of 9 pixels gives index 4.
    bitmap.setPixels(uiData, 0, sampleWidth, 0, 0, sampleWidth, sampleHeight);

    readLock.lock();

    // The old front bitmap becomes the spare for the next call, so two bitmaps alternate.
    spareBitmap = this.bitmap;
    this.bitmap = bitmap;

    readLock.unlock();
    writeLock.unlock();
  }

  public final void updateSmoothColor() {
    final float mixValue = 10f;

    int opt = sampledColor;

    // opaque color to mix
    opt = opt | 255 << 24;

    int a2 = Color.alpha(smoothColor);
    int a1 = Color.alpha(opt);

    int r2 = Color.red(smoothColor);
    int r1 = Color.red(opt);

    int g2 = Color.green(smoothColor);
    int g1 = Color.green(opt);

    int b2 = Color.blue(smoothColor);
    int b1 = Color.blue(opt);

    // weights of the new sample and of the previous smooth color
    float newWeight = 1f / mixValue;
    float oldWeight = 1f - newWeight;

    // Each channel is an exponential mix with weights 0.1 for the new sample and 0.9 for the old
    // value. For example, a sample red of 200 and a smooth red of 0 give 20, and the next call
    // gives 38.
    float a = a1 * newWeight + a2 * oldWeight;
    float r = r1 * newWeight + r2 * oldWeight;
    float g = g1 * newWeight + g2 * oldWeight;
    float b = b1 * newWeight + b2 * oldWeight;

    smoothColor = Color.argb(
        Math.round(a + 0.001f),
        Math.round(r),
        Math.round(g),
        Math.round(b)
    );

    if (color != opt) {
      color = opt;
      triggerEvent("ColorPipetteState.COLOR");
    }

    // While smoothColor still differs from the opaque sample, each call fires SMOOTH_COLOR.
    if (opt != smoothColor) {
      triggerEvent("ColorPipetteState.SMOOTH_COLOR");
    }
    updater.scheduleUpdate(166);
  }
}
