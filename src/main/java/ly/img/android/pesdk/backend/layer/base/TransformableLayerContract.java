/*
 * Declares the touch handling, size and bounds hooks for a transformable layer, plus several
 * methods named by single letters. fillBounds writes into a caller-supplied Rect rather than
 * returning a new one.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.utils.TouchGesture;

public interface TransformableLayerContract {
    public boolean i();

    public boolean j();

    public void k();

    public boolean l();

    public void onTouch(@NonNull TouchGesture touchGesture);

    public void setSize(int width, int height);

    public boolean o();

    public void fillBounds(@NonNull Rect rect);

    public void q();

    public boolean handleTouch(@NonNull TouchGesture touchGesture);
}
