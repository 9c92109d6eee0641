package com.bridato.syncdrive.android.ui.gui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;

/**
 * Zoomable Image View. Provides various zooming methods. 
 *
 */
@SuppressLint("AppCompatCustomView")
public abstract class AbstractZoomableImageView extends ImageView {

    /**
     * Set only when a bitmap is given; it stays null after a null bitmap, which every
     * bitmap-dependent method checks first.
     */
    private Bitmap bitmap;
    /**
     * Despite the name, this is the upper bound that zoomAt clamps the requested level to.
     */
    private float minScale;
    /**
     * scratch matrix returned by computeDrawMatrix() and values buffer used by getScale().
     */
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];

    /**
     * Bound to the looper of the thread that constructs the view.
     */
    protected Handler handler = new Handler();

    private boolean fitBitmap;

    private Context context;

    /**
     * When false and the bitmap is set to fit its content, the bitmap is shown with the CENTER scale type instead of
     * resetting the user matrix.
     */
    boolean autoCenter = true;

    /**
     * matrix to map image coordinates to screen coordinates when the view is initialized and when image layout changes
     */
    private Matrix baseMatrix = new Matrix();

    /**
     * matrix to map image coordinates to screen coordinates when the view is displayed
     */
    private Matrix suppMatrix = new Matrix();

    /**
     * last measured width and height of the view
     */
    private int viewWidth = -1;
    private int viewHeight = -1;

    private RectF bitmapRect = new RectF();
    private RectF viewRect = new RectF();

    public AbstractZoomableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractZoomableImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        this.context = context;

        init();
    }

    /**
     * Returns the translation needed to center the given view's image.
     */
    static RectF translationDeltaOf(AbstractZoomableImageView view) {
        // The result packs the x delta in left and the y delta in top; right and bottom are always
        // 0.
        return view.getTranslationDelta();
    }

    protected void init() {
    	final TypedValue value = new TypedValue();
        context.getResources().getValue(R.dimen.default_max_zoom_zoomable_imageview, value, true);
        minScale = value.getFloat();
        setScaleType(ScaleType.CENTER);
    }

    /**
     * Returns the scaled and translated bounds of the underlying bitmap or null if no bitmap is set.
     */
    private RectF getDisplayedBounds() {
        // Bounds are the bitmap rectangle mapped through base then user matrix, so they reflect
        // the current zoom and pan.
        if (bitmap == null) {
            return null;
        }
        Matrix m = computeDrawMatrix();
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(rect);
        return rect;
    }

    /**
     * Calculate the translation difference for the put to X and Y
     */
    @SuppressWarnings("SuspiciousNameCombination")
	private RectF getTranslationDelta() {

        // The zero delta lets centerImage skip the matrix update.
        if (bitmap == null) {
            // no bitmap means 0 delta
            return new RectF(0, 0, 0, 0);
        }

        RectF rect = getDisplayedBounds();

        float deltaX = 0;
        float deltaY = 0;

        float rectHeight = rect.height();
        float rectWidth = rect.width();

        //scale smaller then height drag to center
        if (rectHeight < getHeight()) {
            // An image shorter than the view is centered, e.g. height 400 in a 1000 view gives
            // target 300. A taller image is instead pulled so no gap shows at the top or bottom.
            float target = 0 + (this.getHeight() - rectHeight) / 2F;
            deltaY = target - rect.top;
        } else if (0 < rect.top) {
            deltaY = 0 - rect.top;
        } else if (rect.bottom < getHeight()) {
            deltaY = getHeight() - rect.bottom;
        }


        //scale smaller then width drag to center
        if (rectWidth < getWidth()) {
            // Same rule on the horizontal axis: center if narrower than the view, otherwise close
            // any edge gap.
            float target = 0 + (this.getWidth() - rectWidth) / 2F;
            deltaX = target - rect.left;
        } else if (0 < rect.left) {
            deltaX = 0 - rect.left;
        } else if (rect.right < getWidth()) {
            deltaX = getWidth() - rect.right;
        }

        return new RectF(deltaX, deltaY, 0, 0);
    }

    /**
     * calculates the matrix to draw. When the image layout changes or the image itself changes, the base matrix should be recalculated and thereafter
     * a draw matrix can be calculated that includes all user scale and panning transformations
     * <p/>
     * not allowed to modify base- and draw matrix results in the returned matrix
     *
     * @return matrix calculated from the base and support matrix
     */
    private Matrix computeDrawMatrix() {
        // Reuses one shared matrix, so the result is overwritten on the next call and callers must
        // not keep it.
        Matrix m = drawMatrix;

        m.set(baseMatrix);
        // The user transform is applied after the base fit, so user scale and pan work in screen
        // space.
        m.postConcat(suppMatrix);

        return m;
    }

    /**
     * Centers the image within the view.
     */
    protected final void centerImage() {
        if (bitmap == null) {
            // no bitmap means no centering
            return;
        }
        RectF delta = getTranslationDelta();
        // Skipping a zero delta avoids an extra setImageMatrix and redraw.
        if (0 != delta.left || 0 != delta.top) {
            suppMatrix.postTranslate(delta.left, delta.top);
            setImageMatrix(computeDrawMatrix());
        }
    }

    final float getMinScale() {
		return minScale;
	}

	public final float getScale() {
        // Reads only the user matrix, so 1 means no user zoom regardless of how the base matrix
        // fitted the bitmap.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    protected abstract void onScaleChanged(float scale);

    /**
     * Pans the ZoomableImageView by the given x and y offsets. Will not pan beyond the viewable area, certain offsets will result in no panning
     *
     * @param x horizontal offset to pan by
     * @param y vertical offset to pan by
     */
    protected final void panBy(float x, float y) {

        // Without a bitmap the offsets are applied unclamped.
        RectF tmp = getDisplayedBounds();
        RectF delta = new RectF(x, y, 0, 0);

        if (tmp != null) {

            float width = getWidth();
            float height = getHeight();

            //no panning along an axis on which the image fits entirely
            if (0 <= tmp.top && tmp.bottom <= height) {
                delta.top = 0;
            }

            if (0 <= tmp.left && tmp.right <= width) {
                delta.left = 0;
            }

            // Clamp so the top or left edge never moves past the view origin. The int casts
            // truncate fractional pixels.
            if (0 <= tmp.top + delta.top && tmp.bottom > height) {
                delta.top = (int) (0 - tmp.top);
            }

            // Clamp so the bottom or right edge never moves inside the view edge.
            if (tmp.bottom + delta.top <= height - 0 && 0 > tmp.top) {
                delta.top = (int) (height - 0 - tmp.bottom);
            }

            if (tmp.left + delta.left >= 0) {
                delta.left = (int) (0 - tmp.left);
            }

            if (tmp.right + delta.left <= width - 0) {
                delta.left = (int) (width - 0 - tmp.right);
            }
        }

        suppMatrix.postTranslate(delta.left, delta.top);
        setImageMatrix(computeDrawMatrix());

        // Re-center the image
        centerImage();
    }

    /**
     * Sets the bitmap to show and resets the state to it's defaults.
     * @param bitmap the bitmap to set
     * @param autoCenter when false together with fitContent, the bitmap is shown centered without resetting the matrix
     * @param fitContent - Scale bitmap and position it in the center of the image view
     */
    public final void setBitmap(Bitmap bitmap, boolean autoCenter, boolean fitContent) {

    	this.autoCenter = autoCenter;
    	this.fitBitmap = fitContent;

        // Setting through super avoids re-entering the overridden setImageBitmap.
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if (d != null){
	        d.setDither(true);
        }
        this.bitmap = bitmap;
        if (bitmap == null) {
        	final TypedValue value = new TypedValue();
            context.getResources().getValue(R.dimen.default_max_zoom_zoomable_imageview, value, true);
            minScale = value.getFloat();
        } else {
        	// The cap is three times the ratio of the bitmap to the view on its larger axis. For
        	// example, 2000x1000 in 1000x1000 gives max(2, 1) * 3 = 6.
        	float scale = (Math.max((float) bitmap.getWidth() / viewWidth, (float) this.bitmap.getHeight() / viewHeight)) * 3;
        	// The cap never drops below its current value while bitmaps are set; it resets to the
        	// resource value only on a null bitmap.
        	if (scale < minScale) {
        		scale = minScale;
        	}
        	minScale = scale;
        }

        // In this mode the user matrix is left as is and the image is drawn unscaled and centered.
        if (fitContent && !autoCenter) {
            setScaleType(ImageView.ScaleType.CENTER);
        } else {
            suppMatrix.reset();
            setImageMatrix(computeDrawMatrix());
            setScaleType(ImageView.ScaleType.MATRIX);
        }
    }

    /**
     * zooms in or out. Do a zoom-in around a specified point (ex: a double tap)
     *
     * @param level target scale, capped at the maximum zoom
     * @param focalX x coordinate (screen space) to center the zoom on
     * @param focalY y coordinate (screen space) to center the zoom on
     */
    protected final void zoomAt(float level, float focalX, float focalY) {
        // Levels above the cap are cut to it; there is no lower clamp here.
        level = (level > minScale) ? minScale : level;

        // postScale multiplies the current scale, so divide first. For example, at scale 2 a
        // target of 3 needs a factor of 1.5.
        float relativeScale = level / getScale(); // discount current scale

        suppMatrix.postScale(relativeScale, relativeScale, focalX, focalY);
        setImageMatrix(computeDrawMatrix());
        onScaleChanged(getScale());
        centerImage();

    }


	@Override
    public void setImageBitmap(Bitmap bitmap) {
        // Plain ImageView callers get the matrix-reset mode without fit-content.
        setBitmap(bitmap, false, false);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stored for the zoom cap computed in the next setBitmap.
        viewWidth = right - left;
        viewHeight = bottom - top;
        Bitmap localBitmap = bitmap;
        if (null == localBitmap) {
            return;
        }

        if (!fitBitmap) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int bitmapWidth = localBitmap.getWidth();
            int bitmapHeight = localBitmap.getHeight();

            baseMatrix.reset();
            // Fit-center: the smaller ratio keeps the whole bitmap visible. For example, 2000x2000
            // in 1000x500 gives scale 0.25, dx 250 and dy 0.
            final float widthScale = viewWidth / (float) bitmapWidth;
            final float heightScale = viewHeight / (float) bitmapHeight;
            final float scale = Math.min(widthScale, heightScale);
            baseMatrix.postScale(scale, scale);
            float dx = (viewWidth - bitmapWidth * scale) / 2F;
            float dy = (viewHeight - bitmapHeight * scale) / 2F;
            baseMatrix.postTranslate(dx, dy);
        } else {
            int bW = localBitmap.getWidth();
            int bH = bitmap.getHeight();

            int vW = getWidth();
            int vH = getHeight();

            bitmapRect.set(0, 0, bW, bH);

            // if bitmap size greater then view size, then scale will be done
            if (bW > vW || bH > vH) {
                int w = View.MeasureSpec.getSize(bW);
                int h = (bH * w) / bW;
                viewRect.set(0, 0, vW, vH);
            } else {
                int dX = (vW - bW) / 2;
                int dY = (vH - bH) / 2;
                viewRect.set(dX, dY, dX + bW, dY + bH);
            }

            // Both branches build the same matrix, so orientation currently has no effect.
            int currentOrientation = getResources().getConfiguration().orientation;

            if (bH > bW && Configuration.ORIENTATION_LANDSCAPE == currentOrientation) {
                baseMatrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER);
            } else {
                baseMatrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER);
            }
        }
        setImageMatrix(computeDrawMatrix());
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean handled = false;
        try{
        	// Exceptions of this type from the superclass are swallowed and the event is reported
        	// as not handled.
        	handled = super.onTouchEvent(event);
        }catch(IllegalArgumentException e){
        	// rejected by the superclass; reported as not handled
        }
        return handled;
    }
}
