package ly.img.android.pesdk.backend.operator.rox;

/**
 * The operation that draws the watermark of the WatermarkSettings over its source. Its event calls
 * (accessor {@link RoxWatermarkOperationCallRegistry}) report which part of the watermark changed: the image, its size or its
 * position (inset, alignment); each one has the result rendered again.
 */
public abstract class RoxWatermarkOperation extends RoxGlOperation {

    /** The watermark image changed: the result is rendered again with the new image. */
    public void invalidateImageSource() {
        flagAsDirty();
    }

    /** The watermark size changed: the result is rendered again. */
    public void invalidateImageSize() {
        flagAsDirty();
    }

    /** The watermark inset or alignment changed: the result is rendered again. */
    public void invalidatePosition() {
        flagAsDirty();
    }
}
