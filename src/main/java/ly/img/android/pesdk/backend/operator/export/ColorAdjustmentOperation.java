/*
 * Export step that applies the color adjustments in ColorAdjustmentSettings to the incoming bitmap
 * in place through a RenderScript kernel. The typed doOperation pulls the source via
 * requestSourceAnswer and builds an exposure, brightness, saturation and contrast ColorMatrix with
 * buildColorMatrix. It converts that matrix into the Matrix4f and offset vector the kernel takes,
 * passes the remaining scalar settings directly, and writes the kernel output back into the same
 * bitmap. getRenderer makes the renderer lazily and each call destroys it, while the RenderScript
 * context comes from the constructor. No second bitmap is allocated, so the memory factor stays at
 * one, and geometry is unchanged, so the previous result rectangle is reused.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Float4;
import android.support.v8.renderscript.Matrix4f;
import android.support.v8.renderscript.RenderScript;

import java.math.BigDecimal;

import ly.img.android.ColorAdjustmentRenderer;
import ly.img.android.RenderScriptProvider;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.utils.ColorMatrixUtils;
import ly.img.android.render.backend.export.request.BitmapAnswer;
import ly.img.android.render.backend.export.request.ExportRequest;
import ly.img.android.render.backend.export.request.OperationAnswer;
import ly.img.android.render.backend.export.request.OperationResult;
import ly.img.android.render.backend.export.request.SourceAnswer;

/**
 * This operation applies the color adjustment settings to the exported image.
 */
public class ColorAdjustmentOperation extends Operation {
    /**
     * Built lazily by getRenderer, then destroyed and cleared at the end of each doOperation, so
     * the next call makes a new one.
     */
    private ColorAdjustmentRenderer renderer;
    private RenderScript renderScript;

    @Keep
    public ColorAdjustmentOperation() {
        super(ColorAdjustmentSettings.class);
        renderScript = RenderScriptProvider.getRenderScript();
    }

    public boolean isEnabled() {
        return true;
    }

    protected synchronized ColorAdjustmentRenderer getRenderer() {
        if (renderer == null) {
            renderer = new ColorAdjustmentRenderer(renderScript);
        }
        return renderer;
    }

    protected BigDecimal getBaseMemoryFactor() {
        return new BigDecimal("1");
    }

    @Override
    protected OperationResult doOperation(Operator operator, StateObservable settings, OperationAnswer resultAnswer) {
        return doOperation(operator, (ColorAdjustmentSettings) settings, resultAnswer);
    }

    @Override
    protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator, StateObservable currentSettings) {

        ColorAdjustmentSettings colorAdjustmentSettings = (ColorAdjustmentSettings) currentSettings;

        // One, from getBaseMemoryFactor: the kernel writes back into the source allocation, so no
        // extra bitmap is held.
        BigDecimal factor = getBaseMemoryFactor();

        return factor;
    }

    @Override
    protected String getIdentifier() {
        return ColorAdjustmentOperation.class.getName();
    }

    @Override
    public Rect getResultRect(Operator operator, float screenScale) {
        return getPreviousResultRect(operator, screenScale);
    }

    @Override
    public boolean isReady(StateObservable settings) {
        // The cast throws ClassCastException for any other settings type; otherwise the answer is
        // isEnabled, which returns true here.
        ColorAdjustmentSettings colorAdjustmentSettings = (ColorAdjustmentSettings) settings;
        return this.isEnabled();
    }

    /**
     * Implementation for the export color adjustment.
     *
     * @param operator       the operator to get source answers trough this
     * @param settings       is the current settings object which holds all information that are needs for create the right export
     * @param operationAnswer the answer, will already contain a proper source
     * @return a result object.
     */
    protected OperationResult doOperation(Operator operator, ColorAdjustmentSettings settings, OperationAnswer operationAnswer) {
        ExportRequest request = (ExportRequest) operationAnswer;
        SourceAnswer source = requestSourceAnswer(operator, request.getSourceRequest());
        OperationResult result = request.getResult();

        ColorAdjustmentRenderer scriptColorAdjustment = getRenderer();

        Bitmap sourceBitmap = ((BitmapAnswer) source).getBitmap();

        // This single allocation serves as both the script's input and the forEach output, so the
        // kernel overwrites the source pixels.
        Allocation inAlloc = Allocation.createFromBitmap(renderScript, sourceBitmap);

        float[] matrixColorF = new float[16];

        ColorMatrix colorMatrix = new ColorMatrix();
        buildColorMatrix(settings, colorMatrix);

        float[] matrixOrig = colorMatrix.getArray();

        // Lays out the left 4×4 block of the 4×5 row-major ColorMatrix array column by column:
        // element i takes row i%4 and column i/4, so i = 4 reads index 1 (row 0, column 1).
        for (int i = 0; i < 16; i++) {
            int targetColumn = i / 4;
            int sourceColumn = i % 4;
            matrixColorF[i] = matrixOrig[sourceColumn * 5 + targetColumn];
        }

        scriptColorAdjustment.setInput(inAlloc);
        // These values go to the kernel as they are; only exposure, brightness, saturation and
        // contrast pass through the color matrix.
        scriptColorAdjustment.setGrayscale(settings.isGrayscale());
        scriptColorAdjustment.setTint(settings.getTint());
        scriptColorAdjustment.setTemperature(settings.getTemperature());
        scriptColorAdjustment.setHighlights(settings.getHighlight());
        scriptColorAdjustment.setGamma(settings.getGamma());
        scriptColorAdjustment.setFade(settings.getFade());
        scriptColorAdjustment.setColorMatrix(new Matrix4f(matrixColorF));
        // The offsets at indices 4, 9, 14 and 19 are on the 0–255 scale ColorMatrix uses, so
        // dividing by 255 brings them into the 0–1 range.
        scriptColorAdjustment.setColorOffset(new Float4(matrixOrig[4] / 255, matrixOrig[9] / 255, matrixOrig[14] / 255, matrixOrig[19] / 255));

        scriptColorAdjustment.forEach(inAlloc);

        inAlloc.syncAll(1);
        // The kernel output is copied back into sourceBitmap, and that same bitmap object is then
        // set as the result.
        inAlloc.copyTo(sourceBitmap);

        inAlloc.destroy();

        ((BitmapAnswer) result).setBitmap(sourceBitmap);
        // The renderer is destroyed through the local reference and the field cleared, so
        // getRenderer builds a new one on the next call.
        scriptColorAdjustment.destroy();
        renderer = null;

        return result;
    }

    /**
     * Build the {@link ColorMatrix} which holds all color transformation data.
     *
     * @param settings The color settings which holds the user editor values
     * @param matrix   The target matrix where it should be stored in.
     * @return the input target matrix
     */
    public static ColorMatrix buildColorMatrix(ColorAdjustmentSettings settings, ColorMatrix matrix) {
        // Resetting first discards whatever the caller's matrix held, so only the four settings
        // shape the result; the same instance is returned, which lets callers reuse one matrix.
        matrix.reset();

        float exposureVal = settings.getExposure();
        float saturation = settings.getSaturation();
        float brightness = settings.getBrightness();
        float contrast = settings.getContrast();

        // Exposure works in powers of two: red, green and blue are scaled by 2 raised to the
        // exposure, so 1 doubles them, −1 halves them and 0 leaves them unchanged. Alpha keeps a
        // factor of 1 and no offset is added.
        float exposureRaised = (float) Math.pow(2, exposureVal);
        float[] matrixValue = new float[]{
                exposureRaised, 0, 0, 0, 0,
                0, exposureRaised, 0, 0, 0,
                0, 0, exposureRaised, 0, 0,
                0, 0, 0, 1, 0,
        };

        // Each postConcat makes the new matrix act after the ones before it, so colors are scaled
        // by exposure first, then by brightness, saturation and contrast in that order.
        matrix.postConcat(new ColorMatrix(matrixValue));
        matrix.postConcat(ColorMatrixUtils.createBrightnessMatrix(brightness));
        matrix.postConcat(ColorMatrixUtils.createSaturationMatrix(saturation));
        matrix.postConcat(ColorMatrixUtils.createContrastMatrix(contrast));
        return matrix;
    }
}
