/*
 * Holds one render request and recycles it through a static pool. obtain() takes a model from the
 * pool or makes a new one, setRequested copies another CompositionModel into it, and recycle()
 * resets every field and pushes the model back. The same object is the request read through
 * CompositionModel and the settings an operation edits through OperatorSettings, since getSettings
 * returns this. Region, stage and transformation are final, so their setters call set on the same
 * objects instead of replacing them.
 */
package ly.img.android.pesdk.backend.operator.rox.models;

import android.graphics.RectF;

import java.util.ArrayDeque;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation;

/**
 * A pooled request of the render chain: obtain one, fill it, send it and recycle it.
 */
public final class OperationModel implements CompositionModel, OperatorSettings {

    /**
     * ArrayDeque is not thread-safe, so every poll and push holds this lock; push and poll both
     * work at the head, so the most recently recycled model is handed out first.
     */
    private static final ArrayDeque<OperationModel> POOL = new ArrayDeque<>();

    /**
     * These defaults match the values recycle() restores, so a new model and a pooled one start
     * out equal.
     */
    private int width = 1;
    private int height = 1;
    private final MultiRect region = MultiRect.obtain();
    private final MultiRect stage = MultiRect.obtain();
    private final PooledTransformation transformation = PooledTransformation.obtain();
    private boolean preview = true;
    private float sourceSampling = 1f;
    private boolean muted = false;
    private long startTime = 0L;
    private long endTime = 0L;
    private boolean changed = true;
    private boolean preventInGPUOptimisation = false;

    private OperationModel() {
    }

    /** A request with default values. */
    public static OperationModel obtain() {
        OperationModel model;
        synchronized (POOL) {
            // poll returns null on an empty pool, in which case a new model is built.
            model = POOL.poll();
        }
        return model != null ? model : new OperationModel();
    }

    /** A request that copies the given one. */
    public static OperationModel obtain(CompositionModel dependOn) {
        OperationModel model = obtain();
        // setRequested does not touch preventInGPUOptimisation, so the copy keeps the default
        // false.
        model.setRequested(dependOn);
        return model;
    }

    /** Takes over all values of the given request. */
    public void setRequested(CompositionModel other) {
        width = other.getWidth();
        height = other.getHeight();
        region.set(other.getRegion());
        stage.set(other.getStage());
        transformation.set(other.getTransformation());
        preview = other.isPreview();
        sourceSampling = other.getSourceSampling();
        muted = other.isMuted();
        startTime = other.getStartTime();
        endTime = other.getEndTime();
        changed = other.isChanged();
    }

    /** Puts the request back into the pool; it must not be used afterwards. */
    public void recycle() {
        // All fields are reset before the push, so no thread that polls the model can see old
        // values. Calling recycle twice puts the same model into the pool twice, so two later
        // obtain() calls can return one object.
        width = 1;
        height = 1;
        region.setEmpty();
        stage.setEmpty();
        transformation.reset();
        preview = true;
        sourceSampling = 1f;
        muted = false;
        startTime = 0L;
        endTime = 0L;
        changed = true;
        preventInGPUOptimisation = false;
        synchronized (POOL) {
            POOL.push(this);
        }
    }

    @Override
    public CompositionModel getSettings() {
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public MultiRect getRegion() {
        return region;
    }

    @Override
    public MultiRect getBounds() {
        // Returns the region object itself, so bounds and region always hold the same values.
        return region;
    }

    @Override
    public void setRegion(RectF region) {
        this.region.set(region);
    }

    @Override
    public MultiRect getStage() {
        return stage;
    }

    public void setStage(RectF stage) {
        this.stage.set(stage);
    }

    @Override
    public PooledTransformation getTransformation() {
        return transformation;
    }

    public void setTransformation(android.graphics.Matrix transformation) {
        this.transformation.set(transformation);
    }

    @Override
    public boolean isPreview() {
        return preview;
    }

    @Override
    public boolean isPreviewMode() {
        return preview;
    }

    @Override
    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    @Override
    public float getSourceSampling() {
        return sourceSampling;
    }

    @Override
    public void setInSampleSize(int sampleSize) {
        // Values below 1 become 1: 4 gives 4.0f, while 0 or -2 give 1.0f.
        this.sourceSampling = Math.max(sampleSize, 1);
    }

    @Override
    public void setPreventInGPUOptimisation(boolean prevent) {
        this.preventInGPUOptimisation = prevent;
    }

    public boolean isPreventInGPUOptimisation() {
        return preventInGPUOptimisation;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any CompositionModel can be equal, compared through its getters; changed and
        // preventInGPUOptimisation are not compared.
        if (!(o instanceof CompositionModel)) return false;
        CompositionModel other = (CompositionModel) o;
        return width == other.getWidth()
                && height == other.getHeight()
                && preview == other.isPreview()
                && Float.compare(sourceSampling, other.getSourceSampling()) == 0
                && muted == other.isMuted()
                && startTime == other.getStartTime()
                && endTime == other.getEndTime()
                && region.equals(other.getRegion())
                && stage.equals(other.getStage())
                && transformation.equals(other.getTransformation());
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields equals compares (width, height, region, preview,
        // startTime), so models that are equal get equal hashes.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + region.hashCode();
        result = 31 * result + (preview ? 1 : 0);
        // Folds the 64-bit time into an int: startTime = 2^32 + 5 gives (2^32 + 5) ^ 1, whose low
        // 32 bits are 4.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        return result;
    }
}
