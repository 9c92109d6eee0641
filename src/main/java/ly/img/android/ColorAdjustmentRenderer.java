package ly.img.android;

import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Float4;
import android.support.v8.renderscript.Matrix4f;
import android.support.v8.renderscript.RenderScript;

/**
 * The colour adjustment kernel of the export: the colour matrix (exposure, brightness, saturation,
 * contrast) with its offset, then temperature, tint, highlights, gamma, fade and grayscale, each
 * neutral at its settings default (gamma 1, the rest 0 / off).
 */
public class ColorAdjustmentRenderer {

    private final RenderScript renderScript;
    private Allocation input;
    private boolean grayscale;
    private float tint;
    private float temperature;
    private float highlights;
    private float gamma = 1f;
    private float fade;
    private Matrix4f colorMatrix;
    private Float4 colorOffset;

    public ColorAdjustmentRenderer(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setGrayscale(boolean grayscale) {
        this.grayscale = grayscale;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    public void setColorMatrix(Matrix4f colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public void setColorOffset(Float4 colorOffset) {
        this.colorOffset = colorOffset;
    }

    /** Runs the kernel over every pixel of {@code output}, reading the input. */
    public void forEach(Allocation output) {
        Bitmap source = input.getBitmap();
        Bitmap target = output.getBitmap();
        int w = Math.min(source.getWidth(), target.getWidth());
        int h = Math.min(source.getHeight(), target.getHeight());
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] rgba = new float[4];
        float exponent = gamma > 0f ? 1f / gamma : 1f;
        for (int i = 0; i < pixels.length; i++) {
            RenderPixels.unpack(pixels[i], rgba);
            RenderPixels.applyMatrix(colorMatrix, colorOffset, rgba);
            // Warmer raises red and lowers blue; tint moves green against magenta.
            rgba[0] += temperature * 0.1f;
            rgba[2] -= temperature * 0.1f;
            rgba[1] += tint * 0.1f;
            for (int c = 0; c < 3; c++) {
                float v = RenderPixels.clamp(rgba[c]);
                // Highlights act on the bright tones only, weighted by the value squared.
                v += highlights * 0.25f * v * v;
                v = (float) Math.pow(RenderPixels.clamp(v), exponent);
                // Fade lifts the blacks and lowers the whites towards the middle grey.
                v = v * (1f - fade * 0.5f) + fade * 0.25f;
                rgba[c] = v;
            }
            if (grayscale) {
                float l = RenderPixels.luminance(rgba);
                rgba[0] = l;
                rgba[1] = l;
                rgba[2] = l;
            }
            pixels[i] = RenderPixels.pack(rgba);
        }
        target.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    public void destroy() {
        input = null;
    }
}
