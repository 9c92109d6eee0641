package ly.img.android.pesdk.backend.layer;

import android.graphics.Rect;

import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;

/**
 * The placement of a text design layer in the pixels of a rect (the layer bounds or an export
 * canvas): its settings' relative values scaled to the rect, sizes relative to the rect's longer
 * side as {@link ly.img.android.pesdk.utils.LayerRect} takes them. Values set here are written
 * back into the settings.
 */
final class TextDesignPlacement {
    private final TextDesignLayerSettings settings;
    private final float left;
    private final float top;
    private final float width;
    private final float height;

    TextDesignPlacement(TextDesignLayerSettings settings, Rect rect) {
        this.settings = settings;
        this.left = rect.left;
        this.top = rect.top;
        this.width = rect.width();
        this.height = rect.height();
    }

    private float baseSize() {
        return Math.max(width, height);
    }

    /** The center's x in px. */
    float getX() {
        return left + (float) settings.getPositionX() * width;
    }

    /** The center's y in px. */
    float getY() {
        return top + (float) settings.getPositionY() * height;
    }

    float getRotation() {
        return settings.getRotation();
    }

    /** The layer's size (its longer side) in px. */
    float getSize() {
        return (float) settings.getWidth() * baseSize();
    }

    boolean isFlipped() {
        return settings.isFlippedHorizontally();
    }

    /** The padding around the text in px; the settings keep it relative to the layer's size. */
    float getPadding() {
        return settings.getRelativePadding() * getSize();
    }

    void setPadding(float padding) {
        float size = getSize();
        settings.setRelativePadding(size != 0f ? padding / size : 0f);
    }

    /** Places the layer: center (px), rotation and size (px). */
    void setPlacement(float x, float y, float rotation, float size) {
        settings.setPosition((x - left) / width, (y - top) / height, size / baseSize(), rotation);
    }
}
