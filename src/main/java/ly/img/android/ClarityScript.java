package ly.img.android;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Float4;
import android.support.v8.renderscript.Matrix4f;

/**
 * The clarity kernel's parameters and run, as the clarity export sets them: the input image, its
 * last pixel indices, the colour matrix with its offset, and the clarity value.
 */
public interface ClarityScript {

    void setInput(Allocation input);

    /** The last pixel column of the input (width - 1). */
    void setWidth(int width);

    /** The last pixel row of the input (height - 1). */
    void setHeight(int height);

    void setColorMatrix(Matrix4f matrix);

    void setColorOffset(Float4 offset);

    void setClarity(float clarity);

    /** Runs the kernel over every pixel of {@code output}, reading the input. */
    void forEach(Allocation output);

    void destroy();
}
