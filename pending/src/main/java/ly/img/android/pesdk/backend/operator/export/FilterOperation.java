/*
 * Export step that runs the filter chosen in FilterSettings over the bitmap handed on by the
 * previous step of the operator chain. The typed doOperation fetches the source through
 * requestSourceAnswer. It then either passes that bitmap on unchanged or replaces it with the
 * filter's output, writing into the result object the request already carries. The step leaves the
 * image geometry alone, so its result rectangle is the previous one, and it reports a memory
 * factor of one.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.Keep;

import java.math.BigDecimal;

import ly.img.android.pesdk.backend.filter.ImageFilter;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.render.backend.export.request.BitmapAnswer;
import ly.img.android.render.backend.export.request.ExportRequest;
import ly.img.android.render.backend.export.request.OperationAnswer;
import ly.img.android.render.backend.export.request.OperationResult;
import ly.img.android.render.backend.export.request.SourceAnswer;

/**
 * Operation which apply the choosed {@link ly.img.android.pesdk.backend.filter.ImageFilter} to the given image.
 */
public class FilterOperation extends Operation {
    @Keep
    public FilterOperation() {
        // Binds the operation to FilterSettings, the type that the generic doOperation and isReady
        // cast their settings argument to.
        super(FilterSettings.class);
    }

    /**
     * Applies a convert to the given bitmap by using a applied {@link ly.img.android.pesdk.backend.filter.ImageFilter}.
     *
     * @param operator          the operator to get source answers trough this
     * @param filterSettings    the filter settings of this operation
     * @param operationAnswer   the answer, will already contain a proper source
     * @return a result object.
     */
    public synchronized OperationResult doOperation(Operator operator, FilterSettings filterSettings, OperationAnswer operationAnswer) {
        ExportRequest request = (ExportRequest) operationAnswer;
        SourceAnswer source = requestSourceAnswer(operator, request.getSourceRequest());
        OperationResult result = request.getResult();

        ImageFilter commonFilter = filterSettings.getFilter();
        // A missing filter or the none identifier short-circuits to a pass-through: the source
        // answer's bitmap is set on the result as is.
        if (commonFilter == null || "imgly_filter_none".equals(commonFilter.getIdentifier())) {
            ((BitmapAnswer) result).setBitmap(((BitmapAnswer) source).getBitmap());
        } else {
            // On every filtered call prepare runs before apply. The intensity from the settings
            // and the request's context go to apply, and the bitmap that apply returns becomes the
            // result.
            commonFilter.prepare();
            Bitmap bitmap = commonFilter.apply(((BitmapAnswer) source).getBitmap(), filterSettings.getIntensity(), request.getContext());
            ((BitmapAnswer) result).setBitmap(bitmap);
        }

        return result;
    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    public OperationResult doOperation(Operator operator, StateObservable settings, OperationAnswer resultAnswer) {
        return doOperation(operator, (FilterSettings) settings, resultAnswer);
    }

    @Override
    protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator, StateObservable currentSettings) {

        FilterSettings settings = (FilterSettings) currentSettings;

        // The factor comes from getBaseMemoryFactor, which subclasses can override; the base value
        // is one because the filtered bitmap replaces the source in the result.
        BigDecimal factor = getBaseMemoryFactor();

        return factor;
    }

    protected BigDecimal getBaseMemoryFactor() {
        return new BigDecimal("1");
    }

    @Override
    protected String getIdentifier() {
        return FilterOperation.class.getName();
    }

    @Override
    public Rect getResultRect(Operator operator, float screenScale) {
        // Filtering does not move or resize pixels, so the rectangle reported by the preceding
        // operation is passed through.
        return getPreviousResultRect(operator, screenScale);
    }

    @Override
    public boolean isReady(StateObservable settings) {
        // The cast throws ClassCastException for any other settings type; otherwise the answer is
        // isEnabled, which returns true here.
        FilterSettings filterSetting = (FilterSettings) settings;
        return this.isEnabled();
    }
}
