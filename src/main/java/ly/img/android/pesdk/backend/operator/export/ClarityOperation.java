/*
 * Export step that runs the clarity RenderScript kernel over the incoming bitmap when the clarity
 * value in ColorAdjustmentSettings is non-zero, and passes the bitmap through otherwise. The typed
 * doOperation pulls the source via requestSourceAnswer and binds it as an input allocation. It
 * derives a brightness-and-saturation color matrix from the clarity value and renders into a fresh
 * ARGB_8888 bitmap. getRenderer creates the renderer lazily and each rendering call tears it down,
 * while the RenderScript context is fetched once in the constructor and kept. Because a second
 * bitmap is allocated the memory factor doubles, and since geometry is unchanged the previous
 * result rectangle is reused.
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

import ly.img.android.ClarityRenderer;
import ly.img.android.ClarityScript;
import ly.img.android.RenderScriptProvider;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.utils.ColorMatrixUtils;
import ly.img.android.render.backend.export.request.BitmapAnswer;
import ly.img.android.render.backend.export.request.ExportRequest;
import ly.img.android.render.backend.export.request.OperationAnswer;
import ly.img.android.render.backend.export.request.OperationResult;
import ly.img.android.render.backend.export.request.SourceAnswer;

public class ClarityOperation extends Operation {
    /**
     * Built lazily by getRenderer and set back to null after each non-zero clarity render, so the
     * next such call builds a fresh one.
     */
    private ClarityRenderer renderer;
    /**
     * Reused across calls; doOperation resets it before composing, so no state carries over from
     * an earlier render.
     */
    private ColorMatrix colorMatrix = new ColorMatrix();
    private RenderScript renderScript;

    @Keep
    public ClarityOperation() {
        super(ColorAdjustmentSettings.class);
        renderScript = RenderScriptProvider.getRenderScript();
    }

    protected synchronized ClarityRenderer getRenderer() {
        if (renderer == null) {
            renderer = new ClarityRenderer(renderScript);
        }
        return renderer;
    }

    @Override
    public OperationResult doOperation(Operator operator, StateObservable settings, OperationAnswer resultAnswer) {
        return doOperation(operator, (ColorAdjustmentSettings) settings, resultAnswer);
    }

    @Override
    protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator, StateObservable settings) {
        return getEstimatedMemoryFactor((ColorAdjustmentSettings) settings);
    }

    @Override
    protected String getIdentifier() {
        return ClarityOperation.class.getName();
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
        return isEnabled();
    }

    /**
     * Implementation for the export clarity.
     *
     * @param operator       the operator to get source answers trough this
     * @param settings       is the current settings object which holds all information that are needs for create the right export
     * @param operationAnswer the answer, will already contain a proper source
     * @return a result object.
     */
    public synchronized OperationResult doOperation(Operator operator, ColorAdjustmentSettings settings, OperationAnswer operationAnswer) {
        ExportRequest request = (ExportRequest) operationAnswer;
        SourceAnswer source = requestSourceAnswer(operator, request.getSourceRequest());
        OperationResult result = request.getResult();

        ClarityScript scriptClarity = getRenderer();

        Bitmap sourceBitmap = ((BitmapAnswer) source).getBitmap();

        float clarityValue = settings.getClarity();
        // Zero clarity skips the kernel entirely and hands the source bitmap on as the result.
        if (clarityValue != 0) {
            Allocation inAlloc = Allocation.createFromBitmap(renderScript, sourceBitmap);
            scriptClarity.setInput(inAlloc);
            // The kernel is given width and height minus one; a 1920×1080 source gives 1919 and
            // 1079.
            scriptClarity.setWidth(sourceBitmap.getWidth() - 1);
            scriptClarity.setHeight(sourceBitmap.getHeight() - 1);


            // Brightness moves opposite to clarity and saturation moves with it, both linearly:
            // clarity 0.5 gives brightness −0.15 and saturation 0.05. The postConcat order applies
            // brightness first, then saturation.
            float brightness = clarityValue * -0.3f;
            float saturation = 0.1f * clarityValue;
            colorMatrix.reset();
            colorMatrix.postConcat(ColorMatrixUtils.createBrightnessMatrix(brightness));
            colorMatrix.postConcat(ColorMatrixUtils.createSaturationMatrix(saturation));

            float[] matrixOrig = colorMatrix.getArray();
            float[] matrix4f = new float[16];

            // Copies the left 4×4 block of the 4×5 row-major ColorMatrix array column by column:
            // element i takes row i%4 and column i/4, so i = 1 reads index 5 (row 1, column 0).
            for (int i = 0; i < 16; i++) {
                int targetColumn = i / 4;
                int sourceColumn = i % 4;
                matrix4f[i] = matrixOrig[sourceColumn * 5 + targetColumn];
            }

            scriptClarity.setColorMatrix(new Matrix4f(matrix4f));
            // The fifth column holds the offsets at indices 4, 9, 14 and 19. ColorMatrix expresses
            // them on a 0–255 scale, so dividing by 255 brings them into the 0–1 range.
            scriptClarity.setColorOffset(new Float4(matrixOrig[4] / 255, matrixOrig[9] / 255, matrixOrig[14] / 255, matrixOrig[19] / 255));
            scriptClarity.setClarity(clarityValue);

            // Output goes to a new bitmap of the same size rather than back into the source, which
            // is why the memory estimate is doubled.
            Bitmap render = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation outAlloc = Allocation.createFromBitmap(renderScript, render);
            scriptClarity.forEach(outAlloc);

            outAlloc.syncAll(1);
            outAlloc.copyTo(render);

            inAlloc.destroy();
            outAlloc.destroy();

            ((BitmapAnswer) result).setBitmap(render);
            // Once the separate output is set as the result, the source bitmap is recycled and the
            // renderer destroyed and cleared, so getRenderer rebuilds it on the next call.
            sourceBitmap.recycle();
            renderer.destroy();
            renderer = null;

        } else {
            ((BitmapAnswer) result).setBitmap(sourceBitmap);
        }

        return result;
    }

    protected BigDecimal getEstimatedMemoryFactor(ColorAdjustmentSettings settings) {
        // Two when clarity is non-zero, since the source and the separately allocated output exist
        // at once; one when the source is passed through.
        return settings.getClarity() != 0 ? new BigDecimal("2") : new BigDecimal("1");
    }

    public boolean isEnabled() {
        return true;
    }
}
