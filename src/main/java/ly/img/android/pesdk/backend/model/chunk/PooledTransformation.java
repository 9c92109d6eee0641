/*
 * A Matrix subclass whose instances are obtained through obtain, obtainFrom or obtainPermanent
 * from the static POOL and handed back by recycle(); create() is the only way to construct one.
 * The angle helpers map two fixed axis segments through the matrix to read its rotation and
 * whether it mirrors, and adjustAngle and mapRectTo build on that reading. blend and EVALUATOR
 * interpolate between two instances for animators. Each instance keeps scratch arrays and a lazily
 * built helper Matrix that these methods overwrite on every call.
 */
package ly.img.android.pesdk.backend.model.chunk;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.compose.ui.node.j0;

import com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils;

import unnamed.OpcodeAdapterThree;

public final class PooledTransformation extends Matrix implements Recyclable, Resettable {
    /**
     * Built with a TransformationFactory, whose invoke() calls create(); obtain, obtainFrom and
     * recycle all go through this one static object.
     */
    private static final j0 POOL = new j0(1000, new TransformationFactory());
    /**
     * Two segments from the origin, stored as four x,y points: (0,0) to (1000,0) for the x axis
     * and (0,0) to (0,1000) for the y axis.
     */
    private static final float[] REFERENCE_CORNERS = {0.0f, 0.0f, 1000.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1000.0f};
    // Must come after POOL, since creating it takes a transformation from the pool.
    public static final TransformationEvaluator EVALUATOR = new TransformationEvaluator();
    /**
     * Set by obtainPermanent and cleared nowhere in this class; recycle() logs an error for such
     * an instance and then takes the same steps as for any other.
     */
    public boolean permanent = false;
    private float[] centerPoint = {0.0f, 0.0f};
    private final float[] cornerPoints = new float[8];
    private Matrix tmpMatrix = null;
    /**
     * Scratch for getValues and setValues in blend, which also writes into the arrays of the start
     * and end instances passed to it.
     */
    private float[] matrixValues = new float[9];
    private Recyclable owner = null;
    /**
     * Set by recycle() and cleared only by reset(), so a second recycle() before a reset only
     * logs.
     */
    private volatile boolean recycled = false;

    /**
     * evaluate blends into the one instance held here and returns that same object on every call,
     * so a result kept across frames must be copied first, and every user of the static EVALUATOR
     * shares it.
     */
    public static final class TransformationEvaluator implements TypeEvaluator<PooledTransformation> {
        private PooledTransformation current;

        public TransformationEvaluator() {
            this.current = obtainPermanent();
        }

        @Override
        public final PooledTransformation evaluate(float fraction, PooledTransformation start, PooledTransformation end) {
            PooledTransformation result = this.current;
            result.blend(start, end, fraction);
            return result;
        }
    }

    @Override
    public final void onReleased() {
    }

    // Angle of the mapped x axis in degrees, mirrored when the matrix flips the axes.
    private synchronized float getRotationDegrees() {
        // Example: the identity maps the x segment to (1000,0), giving 0 degrees, and the y
        // segment to (0,1000), where atan2 gives 90 and minus 90 gives 0; the axes agree and 0 is
        // returned.
        System.arraycopy(REFERENCE_CORNERS, 0, this.cornerPoints, 0, 8);
        mapPoints(this.cornerPoints);
        float[] corners = this.cornerPoints;
        float xAxisDx = corners[2] - corners[0];
        float xAxisDy = corners[3] - corners[1];
        float yAxisDx = corners[6] - corners[4];
        float yAxisDy = corners[7] - corners[5];
        float xAxisDegrees = (float) Math.toDegrees(Math.atan2((double) xAxisDy, (double) xAxisDx));
        float yAxisDegrees = ((float) Math.toDegrees(Math.atan2((double) yAxisDy, (double) yAxisDx))) - 90.0f;
        if (xAxisDegrees < 0.0f) {
            xAxisDegrees += 360.0f;
        }
        if (yAxisDegrees < 0.0f) {
            yAxisDegrees += 360.0f;
        }
        // Axes more than 45 degrees apart mean a mirror: scale(-1, 1) gives x 180 and y 0, so x
        // becomes (360 - 180) % 360 = 180; scale(1, -1) gives x 0 and y 180, so x becomes 0.
        if (Math.abs(yAxisDegrees - xAxisDegrees) > 45.0f) {
            xAxisDegrees = (360.0f - xAxisDegrees) % 360.0f;
        }
        return xAxisDegrees;
    }

    @Override
    public final Recyclable getListener() {
        return this.owner;
    }

    @NonNull
    public static PooledTransformation obtain() {
        return (PooledTransformation) POOL.j();
    }

    @NonNull
    public static PooledTransformation obtainFrom(ChunkPool chunkPool) {
        return (PooledTransformation) POOL.k(chunkPool);
    }

    @NonNull
    public static PooledTransformation obtainPermanent() {
        PooledTransformation transformation = obtain();
        transformation.permanent = true;
        return transformation;
    }

    /**
     * Each of the nine values is interpolated by amount from start to end; the results are written into
     * end's own scratch array first.
     */
    public final void blend(PooledTransformation start, PooledTransformation end, float amount) {
        // Only this matrix receives setValues; the start and end matrices keep their values,
        // though the scratch arrays of both are overwritten.
        float[] startValues = start.matrixValues;
        start.getValues(startValues);
        float[] endValues = end.matrixValues;
        end.getValues(endValues);
        int length = endValues.length;
        for (int i = 0; i < length; i++) {
            float scaled = endValues[i] * amount;
            endValues[i] = OpcodeAdapterThree.scaledOffsetFloat(1.0f, amount, startValues[i], scaled);
        }
        setValues(endValues);
    }

    /**
     * Getting this same object back from obtain() throws instead of inverting into itself;
     * otherwise the new instance is filled by Matrix.invert, whose boolean result is ignored.
     */
    public final PooledTransformation inverse() {
        PooledTransformation obtain = obtain();
        if (obtain != this) {
            invert(obtain);
            return obtain;
        }
        throw new RuntimeException("Transformation recycle error here: " + SncNetworkUtils.getStackTraceElementInfo(1) + "\n" + SncNetworkUtils.getStackTraceElementInfo(1));
    }

    // True when the mapped axes are no longer at right angles in the usual orientation, i.e. the matrix mirrors.
    public final boolean isFlipped() {
        System.arraycopy(REFERENCE_CORNERS, 0, this.cornerPoints, 0, 8);
        mapPoints(this.cornerPoints);
        float[] corners = this.cornerPoints;
        float xAxisDx = corners[2] - corners[0];
        float xAxisDy = corners[3] - corners[1];
        float yAxisDx = corners[6] - corners[4];
        float yAxisDy = corners[7] - corners[5];
        float xAxisDegrees = (float) Math.toDegrees(Math.atan2((double) xAxisDy, (double) xAxisDx));
        float yAxisDegrees = ((float) Math.toDegrees(Math.atan2((double) yAxisDy, (double) yAxisDx))) - 90.0f;
        if (xAxisDegrees < 0.0f) {
            xAxisDegrees += 360.0f;
        }
        if (yAxisDegrees < 0.0f) {
            yAxisDegrees += 360.0f;
        }
        if (Math.abs(yAxisDegrees - xAxisDegrees) > 45.0f) {
            return true;
        }
        return false;
    }

    /**
     * Only the center goes through the matrix; width and height are scaled by mapRadius, so
     * rotation is dropped and the rect stays axis aligned. Example: with scale 2, (0,0,10,20) has
     * center (5,10) mapped to (10,20) and half sizes 10 and 20, giving (0,0,20,40).
     */
    public final void mapRectF(RectF rectF) {
        float[] center = {rectF.centerX(), rectF.centerY()};
        float halfWidth = mapRadius(rectF.width()) / 2.0f;
        float halfHeight = mapRadius(rectF.height()) / 2.0f;
        mapPoints(center);
        float centerX = center[0];
        float centerY = center[1];
        rectF.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    /**
     * The lock is held across both cornerPoints measurements, and the result is not wrapped into
     * [0, 360). Example: rotation 30 and angle 10 give 40; under scale(-1, 1) the rotation reads
     * 180, so (360 - 10) - 180 = 170.
     */
    public final synchronized float adjustAngle(float angle) {
        if (isFlipped()) {
            return (360.0f - angle) - getRotationDegrees();
        }
        return getRotationDegrees() + angle;
    }

    /**
     * Overwrites multiRect; rect supplies only size and center. Example with the identity:
     * multiRect 100x50 and rect (0,0,200,200) give fitScale min(2, 4) = 2, half sizes 100 and 50
     * around (100,100), so (0,50,200,150).
     */
    public final synchronized void mapRectTo(MultiRect multiRect, Rect rect) {
        float scale = mapRadius(1.0f);
        float rotationDegrees = getRotationDegrees();
        // Half sizes are read before mapRect below replaces multiRect with its rotated bounding
        // box, which then only decides the fit scale.
        float halfWidth = multiRect.width() / 2.0f;
        float halfHeight = multiRect.height() / 2.0f;
        if (this.tmpMatrix == null) {
            this.tmpMatrix = new Matrix();
        }
        this.tmpMatrix.reset();
        this.tmpMatrix.setRotate(rotationDegrees);
        this.tmpMatrix.mapRect(multiRect);
        float fitScale = Math.min(((float) rect.width()) / multiRect.width(), ((float) rect.height()) / multiRect.height()) * scale;
        float mappedHalfWidth = halfWidth * fitScale;
        float mappedHalfHeight = fitScale * halfHeight;
        float[] center = this.centerPoint;
        center[0] = rect.exactCenterX();
        this.centerPoint[1] = rect.exactCenterY();
        mapPoints(this.centerPoint);
        float[] mappedCenter = this.centerPoint;
        float centerX = mappedCenter[0];
        float centerY = mappedCenter[1];
        multiRect.left = centerX - mappedHalfWidth;
        multiRect.top = centerY - mappedHalfHeight;
        multiRect.right = centerX + mappedHalfWidth;
        multiRect.bottom = centerY + mappedHalfHeight;
    }

    @Override
    public final void recycle() {
        if (this.permanent) {
            Log.e("IllegalState", "recycle of a permanent Transformation is not allowed with recycle() use forcedRecycle() instead, " + SncNetworkUtils.getStackTraceElementInfo(1));
        }
        if (!this.recycled) {
            this.recycled = true;
            POOL.m(this);
            return;
        }
        Log.e("IllegalState", "recycle twice " + SncNetworkUtils.getStackTraceElementInfo(1));
    }

    @Override
    public final void reset() {
        // super.reset() returns the matrix to identity; permanent and owner are left as they are.
        this.recycled = false;
        super.reset();
    }

    private PooledTransformation() {
    }

    public static PooledTransformation create() {
        return new PooledTransformation();
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void setListener(Recyclable recyclable) {
        this.owner = recyclable;
    }

    /**
     * Builds a translation moving sourcePoint onto targetPoint, then scales about targetPoint;
     * both arrays need at least two values. Example: source (10,10), target (50,60) and scale 2
     * map (10,10) to (50,60) and (11,10) to (52,60).
     */
    public final void setFromPoints(float scale, float[] sourcePoint, float[] targetPoint) {
        if (this.tmpMatrix == null) {
            this.tmpMatrix = new Matrix();
        }
        this.tmpMatrix.reset();
        this.tmpMatrix.setPolyToPoly(sourcePoint, 0, targetPoint, 0, 1);
        this.tmpMatrix.postScale(scale, scale, targetPoint[0], targetPoint[1]);
        this.tmpMatrix.postRotate(0.0f, targetPoint[0], targetPoint[1]);
        set(this.tmpMatrix);
    }
}
