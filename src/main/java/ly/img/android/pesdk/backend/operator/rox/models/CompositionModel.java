package ly.img.android.pesdk.backend.operator.rox.models;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation;

/**
 * What an operation of the render chain is asked to produce: the region of the image, the size
 * of the result, the stage it is shown on with its transformation, and for video the time range.
 */
public interface CompositionModel {

    /** Width of the requested result in pixels. */
    int getWidth();

    /** Height of the requested result in pixels. */
    int getHeight();

    /** The region of the image, in image coordinates. */
    MultiRect getRegion();

    /** The region of the image, in image coordinates; the same rect as {@link #getRegion()}. */
    MultiRect getBounds();

    /** The rect of the stage the result is shown on. */
    MultiRect getStage();

    /** Maps image coordinates onto the stage. */
    PooledTransformation getTransformation();

    /** True for the on-screen preview, false for an export. */
    boolean isPreview();

    /** True for the on-screen preview, false for an export; the same as {@link #isPreview()}. */
    boolean isPreviewMode();

    /** Down-sampling factor the source is read with; 1 reads it at full size. */
    float getSourceSampling();

    /** True when the audio of the composition is not wanted. */
    boolean isMuted();

    /** Start of the requested time range in nanoseconds. */
    long getStartTime();

    /** End of the requested time range in nanoseconds. */
    long getEndTime();

    /** True when the request differs from the previous one. */
    boolean isChanged();
}
