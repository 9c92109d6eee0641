package ly.img.android.pesdk.backend.operator.rox.models;

import android.graphics.RectF;

/**
 * A request that an operation sends to its source operation: it starts as a copy of the
 * operation's own request and can be changed before it is sent.
 */
public interface OperatorSettings {

    /** The request as it will be sent. */
    CompositionModel getSettings();

    void setPreview(boolean preview);

    /** Sets the requested region of the image, in image coordinates. */
    void setRegion(RectF region);

    /** Sets the down-sampling factor the source is read with. */
    void setInSampleSize(int sampleSize);

    /** True asks the source not to shrink its result below the requested size to save GPU work. */
    void setPreventInGPUOptimisation(boolean prevent);

    void setSize(int width, int height);
}
