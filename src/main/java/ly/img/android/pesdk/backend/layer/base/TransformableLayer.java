package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.utils.TouchGesture;

/**
 * A layer of the editor's stage that may be shown, touched and transformed. By default a layer is
 * visible, neither touchable nor transformable, and never dirty.
 */
public interface TransformableLayer {

    default boolean isTransformable() {
        return false;
    }

    default boolean isVisible() {
        return true;
    }

    default boolean isTouchEnabled() {
        return false;
    }

    /** The size of the stage the layer is shown on. */
    default void setSize(int width, int height) {
    }

    /** True when the layer must be drawn again. */
    default boolean isDirty() {
        return false;
    }

    /** Gives the layer its bounds on the stage: the image rect. */
    default void fillBounds(@NonNull Rect out) {
    }

    default void enable() {
    }

    default void disable() {
    }

    /** Returns true when the layer takes the touch. */
    default boolean handleTouch(@NonNull TouchGesture event) {
        return false;
    }

    /** Receives a touch the layer took. */
    default void onTouch(@NonNull TouchGesture event) {
    }
}
