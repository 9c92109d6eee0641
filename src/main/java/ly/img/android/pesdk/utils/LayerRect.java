package ly.img.android.pesdk.utils;

import android.graphics.Matrix;

import java.util.ArrayDeque;

import ly.img.android.pesdk.backend.model.chunk.Recyclable;

/**
 * The place of a layer in three spaces: relative (fractions of the image, sizes as fractions of
 * the image's longer side), source (image pixels) and world (the coordinates the transformation
 * maps the image into, e.g. the view). Setting a value in one space updates the others.
 */
public class LayerRect implements Recyclable {

    /** Pool of rects; {@link #recycle()} puts a rect back. */
    public static final Pool POOL = new Pool();

    private final Transformation transformation = new Transformation();
    private final Transformation inverted = new Transformation();
    private final float[] point = new float[2];

    private float baseWidth = 1f;
    private float baseHeight = 1f;
    private float scale = 1f;
    private float rotationOffset = 0f;

    private float sourceX = 0f;
    private float sourceY = 0f;
    private float sourceWidth = 0f;
    private float sourceHeight = 0f;
    private float sourceRotation = 0f;
    private float sourceInnerRadius = 0f;
    private float sourceOuterRadius = 0f;

    /** The next recyclable in a chunk pool's chain. */
    private Recyclable listener = null;

    public LayerRect() {
    }

    public static LayerRect obtain() {
        return POOL.obtain();
    }

    @Override
    public void recycle() {
        POOL.recycle(this);
    }

    @Override
    public Recyclable getListener() {
        return listener;
    }

    @Override
    public void setListener(Recyclable listener) {
        this.listener = listener;
    }

    @Override
    public void onReleased() {
    }

    private void reset() {
        transformation.reset();
        inverted.reset();
        baseWidth = 1f;
        baseHeight = 1f;
        scale = 1f;
        rotationOffset = 0f;
        sourceX = 0f;
        sourceY = 0f;
        sourceWidth = 0f;
        sourceHeight = 0f;
        sourceRotation = 0f;
        sourceInnerRadius = 0f;
        sourceOuterRadius = 0f;
        listener = null;
    }

    /** The same with the image size in whole pixels. */
    public void setTransformation(Matrix transformation, int width, int height) {
        setTransformation(transformation, (float) width, (float) height);
    }

    /**
     * Sets the transformation from image to world coordinates and the image size the relative
     * values refer to. A null transformation is the identity.
     */
    public void setTransformation(Matrix transformation, float width, float height) {
        if (transformation != null) {
            this.transformation.set(transformation);
        } else {
            this.transformation.reset();
        }
        this.transformation.invert(inverted);
        this.baseWidth = width;
        this.baseHeight = height;
        this.scale = this.transformation.mapRadius(1f);
        float[] values = new float[9];
        this.transformation.getValues(values);
        this.rotationOffset = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    /** The same with the image size in whole pixels. */
    public void setFromTransform(Matrix matrix, int width, int height) {
        setFromTransform(matrix, (float) width, (float) height);
    }

    /** Takes position, rotation and scale from the matrix, over an image of the given size. */
    public void setFromTransform(Matrix matrix, float width, float height) {
        setTransformation(matrix, width, height);
        sourceX = 0f;
        sourceY = 0f;
        sourceWidth = width;
        sourceHeight = height;
        sourceRotation = 0f;
    }

    private float baseSize() {
        return Math.max(baseWidth, baseHeight);
    }

    /** Sets the place from relative values: x and y of the image, width of its longer side. */
    public void setRelativePosition(float x, float y, float width, float rotation) {
        sourceX = x * baseWidth;
        sourceY = y * baseHeight;
        sourceWidth = width * baseSize();
        sourceRotation = rotation;
    }

    /** As {@link #setRelativePosition(float, float, float, float)}, from the settings' double values. */
    public void setRelativePosition(double x, double y, double width, float rotation) {
        setRelativePosition((float) x, (float) y, (float) width, rotation);
    }

    /** Sets a focus: its center and angle, and its inner and outer radius relative to the longer side. */
    public void setFocus(float x, float y, float angle, float innerRadius, float outerRadius) {
        sourceX = x * baseWidth;
        sourceY = y * baseHeight;
        sourceRotation = angle;
        sourceInnerRadius = innerRadius * baseSize();
        sourceOuterRadius = outerRadius * baseSize();
    }

    /** Moves the center to the point in the rect's own (source) coordinates. */
    public void setLocalPosition(float x, float y) {
        sourceX = x;
        sourceY = y;
    }

    /** Moves the center to the world point. */
    public void set(float x, float y) {
        point[0] = x;
        point[1] = y;
        inverted.mapPoints(point);
        sourceX = point[0];
        sourceY = point[1];
    }

    /** Moves the center to the world point and turns the rect to the world rotation. */
    public void set(float x, float y, float rotation) {
        set(x, y);
        sourceRotation = rotation - rotationOffset;
    }

    private float[] mapSourceCenter() {
        point[0] = sourceX;
        point[1] = sourceY;
        transformation.mapPoints(point);
        return point;
    }

    // World values

    public float getX() {
        return mapSourceCenter()[0];
    }

    public float getY() {
        return mapSourceCenter()[1];
    }

    public float getCenterX() {
        return getX();
    }

    public float getCenterY() {
        return getY();
    }

    public float getWidth() {
        return sourceWidth * scale;
    }

    public void setWidth(float width) {
        sourceWidth = scale != 0f ? width / scale : width;
    }

    public float getHeight() {
        return sourceHeight * scale;
    }

    public void setHeight(float height) {
        sourceHeight = scale != 0f ? height / scale : height;
    }

    public float getRotation() {
        return sourceRotation + rotationOffset;
    }

    // World values under the screen names the layers use: the world is the screen the stage shows.

    public float getScreenX() {
        return getX();
    }

    public float getScreenY() {
        return getY();
    }

    public float getScreenWidth() {
        return getWidth();
    }

    public void setScreenWidth(float width) {
        setWidth(width);
    }

    public float getScreenHeight() {
        return getHeight();
    }

    public void setScreenHeight(float height) {
        setHeight(height);
    }

    /** The size of a sprite is its width. */
    public float getScreenSize() {
        return getWidth();
    }

    public void setScreenSize(float size) {
        setWidth(size);
    }

    public float getScreenRotation() {
        return getRotation();
    }

    public void setScreenRotation(float rotation) {
        sourceRotation = rotation - rotationOffset;
    }

    /** Moves the center to the screen point. */
    public void setScreenPosition(float x, float y) {
        set(x, y);
    }

    /** Moves the center by the screen distance. */
    public void translateScreen(float dx, float dy) {
        set(getX() + dx, getY() + dy);
    }

    /** Sets center, width and rotation on the screen. */
    public void set(float x, float y, float width, float rotation) {
        setScreen(x, y, width, rotation);
    }

    /** Sets the rotation on the screen. */
    public void setRotation(float rotation) {
        setScreenRotation(rotation);
    }

    /** Sets center, width, height and rotation on the screen. */
    public void setDefaults(float x, float y, float width, float height, float rotation) {
        setScreenPosition(x, y);
        setScreenWidth(width);
        setScreenHeight(height);
        setScreenRotation(rotation);
    }

    /** Sets center and rotation on the screen, keeping the size. */
    public void setScreen(float x, float y, float rotation) {
        setScreenPosition(x, y);
        setScreenRotation(rotation);
    }

    /** Sets center, size and rotation on the screen. */
    public void setScreen(float x, float y, float size, float rotation) {
        setScreenPosition(x, y);
        setScreenSize(size);
        setScreenRotation(rotation);
    }

    public float getInnerRadius() {
        return sourceInnerRadius * scale;
    }

    public float getOuterRadius() {
        return sourceOuterRadius * scale;
    }

    // Source values

    public float getSourceX() {
        return sourceX;
    }

    public float getSourceY() {
        return sourceY;
    }

    public float getSourceWidth() {
        return sourceWidth;
    }

    public void setSourceWidth(float sourceWidth) {
        this.sourceWidth = sourceWidth;
    }

    public float getSourceHeight() {
        return sourceHeight;
    }

    public void setSourceHeight(float sourceHeight) {
        this.sourceHeight = sourceHeight;
    }

    /** The layer's size in image pixels, its width. */
    public float getSourceSize() {
        return sourceWidth;
    }

    public void setSourceSize(float size) {
        this.sourceWidth = size;
    }

    public float getSourceRotation() {
        return sourceRotation;
    }

    // Relative values

    public float getRelativeX() {
        return baseWidth != 0f ? sourceX / baseWidth : 0f;
    }

    public float getRelativeY() {
        return baseHeight != 0f ? sourceY / baseHeight : 0f;
    }

    /** The size of a sprite relative to the image's longer side: its relative width. */
    public float getRelativeSize() {
        return getRelativeWidth();
    }

    public void setRelativeSize(float size) {
        sourceWidth = size * baseSize();
    }

    public float getRelativeHeight() {
        float base = baseSize();
        return base != 0f ? sourceHeight / base : 0f;
    }

    /**
     * Sets the place of a text from relative values: its center, its text size and height relative
     * to the image's longer side, and its rotation.
     */
    public void setTextMetrics(double x, double y, double textSize, double height, float rotation) {
        sourceX = (float) x * baseWidth;
        sourceY = (float) y * baseHeight;
        sourceWidth = (float) textSize * baseSize();
        sourceHeight = (float) height * baseSize();
        sourceRotation = rotation;
    }

    public float getRelativeWidth() {
        float base = baseSize();
        return base != 0f ? sourceWidth / base : 0f;
    }

    /** A transformation that also maps rotations. */
    public static final class Transformation extends Matrix {
        /** The rotation (degrees) turned by this transformation's own rotation. */
        public float mapRotation(float rotation) {
            float[] values = new float[9];
            getValues(values);
            return rotation + (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
        }
    }

    /**
     * A value of this rect in one space (source: image, destination: world), computed from its
     * counterpart in the other space.
     */
    public abstract class VectorProperty {
        /**
         * @param initValue the reader of the value this property stands for; the value itself is
         *                  always computed from the rect, see {@link #compute()}.
         */
        public VectorProperty(Object initValue) {
        }

        /** Computes the value from the rect's current values. */
        public abstract float compute();

        public float getValue() {
            return compute();
        }
    }

    // The values in each space and the transformations between them, as the vector properties
    // read them.

    private final VectorProperty sourceWidthValue = new VectorProperty(null) {
        @Override
        public float compute() {
            return sourceWidth;
        }
    };

    private final VectorProperty sourceHeightValue = new VectorProperty(null) {
        @Override
        public float compute() {
            return sourceHeight;
        }
    };

    private final VectorProperty sourceRotationValue = new VectorProperty(null) {
        @Override
        public float compute() {
            return sourceRotation;
        }
    };

    private final VectorProperty destinationWidthValue = new VectorProperty(null) {
        @Override
        public float compute() {
            return getScreenWidth();
        }
    };

    private final VectorProperty destinationHeightValue = new VectorProperty(null) {
        @Override
        public float compute() {
            return getScreenHeight();
        }
    };

    private final VectorProperty destinationRotationValue = new VectorProperty(null) {
        @Override
        public float compute() {
            return getScreenRotation();
        }
    };

    /** Maps destination (world) values to source (image) values. */
    static Transformation getSourceTransformation(LayerRect rect) {
        return rect.inverted;
    }

    /** Maps source (image) values to destination (world) values. */
    static Transformation getDestinationTransformation(LayerRect rect) {
        return rect.transformation;
    }

    /** The value a source width is computed from: the destination width. */
    static VectorProperty getWidthForSource(LayerRect rect) {
        return rect.destinationWidthValue;
    }

    static VectorProperty getHeightForSource(LayerRect rect) {
        return rect.destinationHeightValue;
    }

    static VectorProperty getRotationForSource(LayerRect rect) {
        return rect.destinationRotationValue;
    }

    /** The value a destination width is computed from: the source width. */
    static VectorProperty getWidthForDestination(LayerRect rect) {
        return rect.sourceWidthValue;
    }

    static VectorProperty getHeightForDestination(LayerRect rect) {
        return rect.sourceHeightValue;
    }

    static VectorProperty getRotationForDestination(LayerRect rect) {
        return rect.sourceRotationValue;
    }

    /** A pool of layer rects. */
    public static final class Pool {
        private final ArrayDeque<LayerRect> rects = new ArrayDeque<>();

        private Pool() {
        }

        public LayerRect obtain() {
            synchronized (rects) {
                LayerRect rect = rects.poll();
                return rect != null ? rect : new LayerRect();
            }
        }

        void recycle(LayerRect rect) {
            rect.reset();
            synchronized (rects) {
                rects.push(rect);
            }
        }
    }
}
