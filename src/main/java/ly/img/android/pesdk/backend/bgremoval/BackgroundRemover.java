/*
 * Wraps an optional segmentation helper so that bitmap processing, listener setup and release turn
 * into no-ops when the segmentation classes cannot be loaded. The helper is created once per
 * instance in an initializer. Each public method checks it with instanceof before delegating to
 * it, and release and setOnSegmentationDone also swallow NoClassDefFoundError.
 */
package ly.img.android.pesdk.backend.bgremoval;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ly.img.android.pesdk.backend.ai.SegmentationHelper;

public final class BackgroundRemover {

    private Function2<? super Bitmap, ? super Boolean, Unit> onSegmentationDone;
    private Object helper = null;

    {
        // The segmentation classes may be missing at runtime; the helper then stays null.
        try {
            helper = new SegmentationHelper();
        } catch (NoClassDefFoundError ignore) { }
    }

    /**
     * Forwards the debug flag and the bitmap loader unchanged to lazyProcessFromBitmap; unlike
     * release and setOnSegmentationDone, this method does not catch NoClassDefFoundError.
     */
    public final void processBitmap(boolean debug, Function0 loadBitmap) {
        Object obj = helper;

        if (obj == null) return;

        if (obj instanceof SegmentationHelper) {
            SegmentationHelper sh = (SegmentationHelper) obj;
            sh.lazyProcessFromBitmap(debug, loadBitmap);
        }
    }

    public final void release() {
        try {
            Object obj = helper;
            if (obj instanceof SegmentationHelper) {
                SegmentationHelper sh = (SegmentationHelper) obj;
                sh.release();
                Unit unit = Unit.INSTANCE;
            }
        } catch (NoClassDefFoundError ignore) { }
    }

    public final void setOnSegmentationDone(Function2<? super Bitmap, ? super Boolean, Unit> listener) {
        try {
            Object obj = helper;
            if (obj instanceof SegmentationHelper) {
                SegmentationHelper sh = (SegmentationHelper) obj;
                sh.setOnSegmentationDone(listener);
            }
            Unit unit = Unit.INSTANCE;
        } catch (NoClassDefFoundError ignore) { }
        // This assignment runs after the try block, so the listener is stored even when no helper
        // exists or loading its class fails.
        this.onSegmentationDone = listener;
    }
}
