/*
 * Applies a focus (selective blur) effect to the export image through a RenderScript-backed
 * ConvolutionRenderer. When the focus mode is NO_FOCUS or the intensity is zero, it passes the
 * source through untouched. For each level b it asks the upstream operator for the requested
 * region at scale 2^b, runs two renderer passes on it, and keeps the resulting Allocation and
 * Bitmap as one level of a pyramid. A final call hands all level allocations, plus per-level size
 * and inset ratios, to the renderer and copies its result into a bitmap the size of the requested
 * rect. The renderer and the rotation matrix are instance state, so the whole operation runs under
 * a lock on this, and the renderer is destroyed and dropped at the end of each blurred run.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Float2;
import android.support.v8.renderscript.RenderScript;

import java.math.BigDecimal;

import ly.img.android.ConvolutionRenderer;
import ly.img.android.RenderScriptProvider;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.render.backend.export.request.BitmapAnswer;
import ly.img.android.render.backend.export.request.ExportRequest;
import ly.img.android.render.backend.export.request.OperationAnswer;
import ly.img.android.render.backend.export.request.OperationResult;
import ly.img.android.pesdk.backend.model.chunk.RectRecycler;
import ly.img.android.render.backend.export.request.SourceAnswer;
import ly.img.android.render.backend.export.request.SourceRequest;

public class FocusOperation extends Operation {
    /**
     * RenderScript context taken once in the constructor and used for every Allocation created
     * here; unlike renderer, this class does not destroy it.
     */
    private final RenderScript renderScript;
    /**
     * Created lazily on the first blurred run and destroyed and set to null at its end, so each
     * blurred export configures a fresh renderer.
     */
    private ConvolutionRenderer renderer;
    /**
     * Reused to rotate the mirrored and linear focus endpoints; setRotate resets it before each
     * use, so no rotation carries over between calls.
     */
    private Matrix matrix;

    @Keep
    public FocusOperation() {
        super(FocusSettings.class);

        renderScript = RenderScriptProvider.getRenderScript();
        matrix = new Matrix();
    }

    @Override
    public boolean isReady(StateObservable stateObservable) {
        FocusSettings settings = (FocusSettings) stateObservable;
        return isAlwaysReady();
    }

    public boolean isAlwaysReady() {
        return true;
    }

    @Override
    public Rect getResultRect(Operator operator, float scale) {
        return getPreviousResultRect(operator, scale);
    }

    @Override
    protected BigDecimal getNecessaryMemory(Operator operator) {
        return super.getNecessaryMemory(operator).add(super.getNecessaryMemory(operator));
    }

    @Override
    protected String getIdentifier() {
        return FocusOperation.class.getName();
    }

    @Override
    protected OperationResult doOperation(Operator operator, StateObservable stateObservable,
                                          OperationAnswer answer) {
        return doOperation(operator, (FocusSettings) stateObservable, answer);
    }

    protected OperationResult doOperation(Operator operator, FocusSettings options,
                                          OperationAnswer answer) {
        synchronized (this) {
            ExportRequest request = (ExportRequest) answer;
            OperationResult result = request.getResult();

            // Only an active mode with non-zero intensity takes the blur path; otherwise the else
            // branch returns the upstream bitmap unchanged.
            if (options.getFocusMode() != FocusSettings.MODE.NO_FOCUS && options.getIntensity() != 0) {
                Bitmap opBitmap = null;
                // Side length in pixels that decides how many halvings the pyramid may have.
                int maxLoadSize = 512;

                Rect inputRect = getPreviousResultRect(operator);
                ly.img.android.pesdk.utils.LayerRect config = options.obtainFocusRect(
                        RectRecycler.obtain(0, 0, inputRect.width(), inputRect.height()));
                // For a 4000x3000 input, baseSideSize is 3000 and minimalSideSize is 150, which is
                // the kernel size per unit of intensity.
                float baseSideSize = Math.min(inputRect.width(), inputRect.height());
                float minimalSideSize = baseSideSize / (float) 20;
                int maxScaleSteps = 11;

                // Leaves maxScaleSteps at the last i whose halved side still exceeds maxLoadSize.
                // For 3000 that is i=2, since 3000, 1500 and 750 exceed 512 but 375 does not. If
                // even the full side is at most 512, no i matches and maxScaleSteps stays 11.
                for (int i = 0; i < 11; i++) {
                    double resScale = Math.pow(2.0D, (double) i);
                    double scaledPixelSize = (double) baseSideSize / resScale;
                    if (scaledPixelSize > (double) maxLoadSize) {
                        maxScaleSteps = i;
                    }
                }

                // The same source request object serves every level; its scale and rect are
                // overwritten on each iteration.
                SourceRequest renderRequest = request.getSourceRequest();
                // Fixed copy of the requested output rect from which each level's padded rect is
                // derived; it goes back to RectRecycler only after its size is read for the final
                // bitmap.
                Rect renderRect = RectRecycler.obtain();
                renderRect.set(request.getRect());

                // Kernel size grows linearly with intensity: intensity 0.5 with minimalSideSize
                // 150 gives 0.5*150+1 = 76.
                float kernelSize = options.getIntensity() * minimalSideSize + 1;
                float midX = config.getCenterX();
                float midY = config.getCenterY();
                float angle = config.getRotation();
                float inset = config.getInnerRadius();
                // Width of the transition band between the inner and outer radius.
                float insetExtended = config.getOuterRadius() - config.getInnerRadius();
                // Offset of the input rect's origin relative to the rendered region, later passed
                // to the renderer as the anchor.
                int anchorX = inputRect.left - renderRect.left;
                int anchorY = inputRect.top - renderRect.top;
                // Size 12 leaves room for levels 0..11, the most that maxScaleSteps allows; slots
                // above levels stay null or zero.
                Allocation[] allocationsMipmap = new Allocation[12];
                Bitmap[] bitmapsMipmap = new Bitmap[12];
                float[] secondaryPointsX = new float[12];
                float[] secondaryPointsY = new float[12];
                float[] primaryPointsX = new float[12];
                float[] primaryPointsY = new float[12];
                Float2[] offsetPos = new Float2[12];

                // Zero vectors fill every slot, so setFloat2Points also passes values for levels
                // that are not rendered.
                for (int scale = 0; scale < 12; ++scale) {
                    offsetPos[scale] = new Float2(0.0F, 0.0F);
                }

                // Level count grows with the square root of kernelSize/15, capped by
                // maxScaleSteps. With kernel 76, sqrt(5.07) ≈ 2.25 rounds up to 3, and a cap of 2
                // gives 2 levels.
                int levels = Math.min(
                        (int) Math.ceil(Math.sqrt((double) (kernelSize / 15.0F))),
                        maxScaleSteps);

                if (this.renderer == null) {
                    this.renderer = new ConvolutionRenderer(renderScript);
                }

                // Base pass count, used for every level except the last.
                int passCount = 5;
                this.renderer.setPassCount(passCount);
                this.renderer.setLevels(levels);
                this.renderer.setInset(inset);
                this.renderer.setKernelSize(kernelSize);
                this.renderer.setSpan(insetExtended);
                ConvolutionRenderer rs = this.renderer;
                // Progress range is 2^levels + 1, which is 5 for 2 levels.
                int progressSteps = (int)
                        Math.pow(2.0D, (double) levels) + 1;
                int b = 0;

                // Runs levels+1 times, b = 0..levels, each at scale 2^b, so 2 levels render at
                // scales 1, 2 and 4.
                for (;
                     b <= levels;
                     b++) {
                    // The coarsest level gets kernelSize / 2^levels passes, rounded, but never
                    // fewer than 5: kernel 76 at 2 levels gives round(19) = 19.
                    if (b == levels) {
                        this.renderer.setPassCount(Math.max(
                                Math.round(kernelSize / (float)
                                        Math.pow(2.0D, (double) levels)), passCount));
                    }

                    int scale = (int)
                            Math.pow(2.0D, (double) b);
                    ExportRequest levelRequest = (ExportRequest) renderRequest;
                    levelRequest.setScale(scale);
                    // The reported step shrinks as b grows: with 2 levels it is 2, then 1, then
                    // 2^-1 truncated to 0.
                    setLevelProgress(operator, 2, progressSteps,
                            (int) Math.pow(2.0D, (double) (levels - b - 1)));
                    Rect rectBase = RectRecycler.obtain(renderRect);
                    // Each side is padded by 5 pixels per scale unit, clamped so the padding stays
                    // inside inputRect. At scale 2 the padding is 10, but a rect starting 4 px
                    // right of inputRect.left gets a left inset of only 4.
                    int extendRenderBySize = 5 * scale;
                    int rectInsetLeft;
                    if (rectBase.left - extendRenderBySize < inputRect.left) {
                        rectInsetLeft =
                                Math.min(rectBase.left -
                                        inputRect.left, extendRenderBySize);
                    } else {
                        rectInsetLeft = extendRenderBySize;
                    }

                    int rectInsetTop;
                    if (rectBase.top - extendRenderBySize < inputRect.top) {
                        rectInsetTop =
                                Math.min(rectBase.top -
                                        inputRect.top, extendRenderBySize);
                    } else {
                        rectInsetTop = extendRenderBySize;
                    }

                    int rectInsetRight;
                    if (rectBase.right + extendRenderBySize > inputRect.right) {
                        rectInsetRight =
                                Math.min(inputRect.right -
                                        rectBase.right, extendRenderBySize);
                    } else {
                        rectInsetRight = extendRenderBySize;
                    }

                    int rectInsetBottom;
                    if (rectBase.bottom + extendRenderBySize > inputRect.bottom) {
                        rectInsetBottom =
                                Math.min(inputRect.bottom -
                                        rectBase.bottom, extendRenderBySize);
                    } else {
                        rectInsetBottom = extendRenderBySize;
                    }

                    // Records the unpadded size and the left/top insets, then divides them by the
                    // padded size minus scale. A 100 px wide rect padded 10 px on each side at
                    // scale 2 gives 100/118 ≈ 0.847 as the primary X and 10/118 ≈ 0.085 as the
                    // secondary X.
                    primaryPointsX[b] = (float)
                            rectBase.width();
                    primaryPointsY[b] = (float)
                            rectBase.height();
                    secondaryPointsX[b] = (float) rectInsetLeft;
                    secondaryPointsY[b] = (float) rectInsetTop;
                    rectBase.top -= rectInsetTop;
                    rectBase.left -= rectInsetLeft;
                    rectBase.right += rectInsetRight;
                    rectBase.bottom += rectInsetBottom;
                    primaryPointsX[b] /= (float) (rectBase.width() - scale);
                    primaryPointsY[b] /= (float) (rectBase.height() - scale);
                    secondaryPointsX[b] /= (float) (rectBase.width() - scale);
                    secondaryPointsY[b] /= (float) (rectBase.height() - scale);
                    // Rect fields are ints, so dividing by scale truncates; after this the rect is
                    // in the coordinates of the 2^b-downscaled source.
                    rectBase.top /= scale;
                    rectBase.left /= scale;
                    rectBase.right /= scale;
                    rectBase.bottom /= scale;
                    levelRequest.setRect(rectBase);
                    SourceAnswer sourceAnswer = requestSourceAnswer(operator, renderRequest);
                    Bitmap source = ((BitmapAnswer) sourceAnswer).getBitmap();
                    // Scratch bitmap of the same size as the level source, used as the target of
                    // the first pass.
                    opBitmap = Bitmap.createBitmap(source.getWidth(),
                            source.getHeight(), Bitmap.Config.ARGB_8888);
                    Allocation allocationIn = Allocation.createFromBitmap(this.renderScript, source);
                    Allocation allocationOut = Allocation.createFromBitmap(this.renderScript, opBitmap);
                    // Largest pixel index of the level bitmap, kept per level for the final pass.
                    offsetPos[b] = new Float2((float)
                            source.getWidth() - 1.0F, (float) source.getHeight() - 1.0F);
                    rs.setSize(offsetPos[b]);
                    // The anchor includes the top and left padding and is divided by scale, so it
                    // is in level coordinates.
                    rs.setAnchor(
                            new Float2((float)
                                    (anchorX +
                                            rectInsetLeft) / (float) scale, (float)
                                    (anchorY +
                                            rectInsetTop) / (float) scale));

                    // Mirrored mode: a horizontal line through the center, 1000 px each way,
                    // rotated by angle about the center and scaled to level coordinates.
                    if (options.getFocusMode() == FocusSettings.MODE.MIRRORED) {
                        rs.setMode(1);
                        this.matrix.setRotate(angle, midX, midY);
                        float[] points = new float[]{midX - 1000.0F,
                                midY, midX + 1000.0F, midY};
                        this.matrix.mapPoints(points);
                        rs.setStart(new Float2(points[0] /
                                (float) scale, points[1] / scale));
                        rs.setEnd(new Float2(points[2] /
                                (float) scale, points[3] / scale));

                    } else if (options.getFocusMode() == FocusSettings.MODE.RADIAL) {
                        // Radial mode needs only the center point.
                        rs.setMode(0);
                        rs.setStart(new Float2(midX /
                                (float) scale, midY / scale));


                    } else if (options.getFocusMode() == FocusSettings.MODE.LINEAR) {
                        // Linear mode: from the center to the point one outer radius above it,
                        // rotated by angle about the center.
                        rs.setMode(2);
                        this.matrix.setRotate(angle, midX, midY);
                        float[] points = new float[]{midX, midY,
                                midX, midY - config.getOuterRadius()};
                        this.matrix.mapPoints(points);
                        rs.setStart(new Float2(points[0] / scale,
                                points[1] / scale));
                        rs.setEnd(new Float2(points[2] / scale,
                                points[3] / scale));

                    } else if (options.getFocusMode() == FocusSettings.MODE.GAUSSIAN) {
                        // Gaussian mode sets no start or end point.
                        rs.setMode(3);
                    }

                    rs.setLevel(b);
                    rs.setScaleFactor(scale);
                    rs.setKernelSize(kernelSize);
                    // Inset and span are divided by scale to match the downscaled level, while
                    // kernelSize is passed unscaled.
                    rs.setInset(inset / (float) scale);
                    rs.setSpan(insetExtended / (float) scale);
                    // In the first pass, allocationIn is the input and allocationOut is both
                    // output and target, with offset (0.5, 0.5). The second pass swaps these roles
                    // with offset (-0.5, 0.5) and copies back into source. Source and allocationIn
                    // therefore carry the level's final data, which is why only they are kept
                    // while allocationOut and opBitmap are freed.
                    rs.setOffset(new Float2(0.5F, 0.5F));
                    rs.setInput(allocationIn);
                    rs.setOutput(allocationOut);
                    rs.setTarget(allocationOut);
                    allocationOut.syncAll(1);
                    allocationOut.copyTo(opBitmap);
                    rs.setOffset(new Float2(-0.5F, 0.5F));
                    rs.setInput(allocationOut);
                    rs.setOutput(allocationIn);
                    rs.setTarget(allocationIn);
                    allocationIn.syncAll(1);
                    allocationIn.copyTo(source);
                    bitmapsMipmap[b] = source;
                    allocationsMipmap[b] = allocationIn;
                    allocationOut.destroy();
                    opBitmap.recycle();
                }

                // The final bitmap has the full size of the requested rect, not a downscaled one.
                opBitmap = Bitmap.createBitmap(renderRect.width(),
                        renderRect.height(), Bitmap.Config.ARGB_8888);
                Allocation allocationOut = Allocation.createFromBitmap(this.renderScript, opBitmap);
                rs.setSize(new Float2((float) renderRect.width(),
                        (float) renderRect.height()));

                // Same focus geometry as in the level loop, but in unscaled coordinates.
                if (options.getFocusMode() == FocusSettings.MODE.MIRRORED) {
                    rs.setMode(1);
                    this.matrix.setRotate(angle, midX, midY);
                    float[] points = new float[]{midX - 1000.0F, midY, midX + 1000.0F, midY};
                    this.matrix.mapPoints(points);
                    rs.setStart(new Float2(points[0], points[1]));
                    rs.setEnd(new Float2(points[2], points[3]));

                } else if (options.getFocusMode() == FocusSettings.MODE.RADIAL) {
                    rs.setMode(0);
                    rs.setStart(new Float2(midX, midY));
                } else if (options.getFocusMode() == FocusSettings.MODE.LINEAR) {
                    rs.setMode(2);
                    this.matrix.setRotate(angle, midX, midY);
                    float[] points = new float[]{midX, midY, midX, midY - config.getOuterRadius()};
                    this.matrix.mapPoints(points);
                    rs.setStart(new Float2(points[0], points[1]));
                    rs.setEnd(new Float2(points[2], points[3]));
                } else if (options.getFocusMode() == FocusSettings.MODE.GAUSSIAN) {
                    rs.setMode(3);
                }
                // renderRect goes back to the recycler only after its width and height were read
                // for opBitmap and setSize; it must not be used after this.
                RectRecycler.recycle(renderRect);
                // Restores unscaled inset and span, because the level loop left scaled values on
                // the renderer.
                rs.setLevels(levels);
                rs.setInset(inset);
                rs.setKernelSize(kernelSize);
                rs.setSpan(insetExtended);
                rs.setAnchor(new Float2(anchorX, anchorY));
                // All 12 slots are passed; only slots 0..levels hold level data.
                setAllocations(rs, allocationsMipmap);
                setFloat2Points(rs, offsetPos);
                setSecondaryPoints(rs, secondaryPointsX, secondaryPointsY);
                setPrimaryPoints(rs, primaryPointsX, primaryPointsY);
                // After the result allocation is set, it is synced and copied into opBitmap, the
                // bitmap returned below.
                rs.setResult(allocationOut);
                allocationOut.syncAll(1);
                allocationOut.copyTo(opBitmap);

                // Frees every level's allocation and its source bitmap obtained from upstream.
                for (b = 0; b <= levels; ++b) {
                    allocationsMipmap[b].destroy();
                    bitmapsMipmap[b].recycle();
                }

                allocationOut.destroy();
                // Dropping the renderer makes the next blurred run create a new one.
                this.renderer.destroy();
                this.renderer = null;
                BitmapAnswer output = (BitmapAnswer) result;
                output.setBitmap(opBitmap);
                return output;
            } else {
                // Pass-through path: the upstream bitmap is set on the result as is.
                SourceAnswer sourceAnswer = requestSourceAnswer(operator, request.getSourceRequest());
                Bitmap input = ((BitmapAnswer) sourceAnswer).getBitmap();
                BitmapAnswer output = (BitmapAnswer) result;
                output.setBitmap(input);
                return output;
            }
        }
    }

    /**
     * Copies the 12 per-level size vectors into the renderer's numbered slots; the array needs at
     * least 12 entries.
     */
    private void setFloat2Points(ConvolutionRenderer rs, Float2[] offsetPos) {
        rs.setPoint0(offsetPos[0]);
        rs.setPoint1(offsetPos[1]);
        rs.setPoint2(offsetPos[2]);
        rs.setPoint3(offsetPos[3]);
        rs.setPoint4(offsetPos[4]);
        rs.setPoint5(offsetPos[5]);
        rs.setPoint6(offsetPos[6]);
        rs.setPoint7(offsetPos[7]);
        rs.setPoint8(offsetPos[8]);
        rs.setPoint9(offsetPos[9]);
        rs.setPoint10(offsetPos[10]);
        rs.setPoint11(offsetPos[11]);
    }

    /**
     * Pairs each level's X and Y inset ratios into a Float2 for slots 0..11.
     */
    private void setSecondaryPoints(ConvolutionRenderer rs, float[] secondaryPointsX, float[] secondaryPointsY) {
        rs.setSecondaryPoint0(new Float2(secondaryPointsX[0], secondaryPointsY[0]));
        rs.setSecondaryPoint1(new Float2(secondaryPointsX[1], secondaryPointsY[1]));
        rs.setSecondaryPoint2(new Float2(secondaryPointsX[2], secondaryPointsY[2]));
        rs.setSecondaryPoint3(new Float2(secondaryPointsX[3], secondaryPointsY[3]));
        rs.setSecondaryPoint4(new Float2(secondaryPointsX[4], secondaryPointsY[4]));
        rs.setSecondaryPoint5(new Float2(secondaryPointsX[5], secondaryPointsY[5]));
        rs.setSecondaryPoint6(new Float2(secondaryPointsX[6], secondaryPointsY[6]));
        rs.setSecondaryPoint7(new Float2(secondaryPointsX[7], secondaryPointsY[7]));
        rs.setSecondaryPoint8(new Float2(secondaryPointsX[8], secondaryPointsY[8]));
        rs.setSecondaryPoint9(new Float2(secondaryPointsX[9], secondaryPointsY[9]));
        rs.setSecondaryPoint10(new Float2(secondaryPointsX[10], secondaryPointsY[10]));
        rs.setSecondaryPoint11(new Float2(secondaryPointsX[11], secondaryPointsY[11]));
    }

    /**
     * Slots above levels receive the null entries left in the array.
     */
    private void setAllocations(ConvolutionRenderer rs, Allocation[] allocationsMipmap) {
        rs.setAllocation0(allocationsMipmap[0]);
        rs.setAllocation1(allocationsMipmap[1]);
        rs.setAllocation2(allocationsMipmap[2]);
        rs.setAllocation3(allocationsMipmap[3]);
        rs.setAllocation4(allocationsMipmap[4]);
        rs.setAllocation5(allocationsMipmap[5]);
        rs.setAllocation6(allocationsMipmap[6]);
        rs.setAllocation7(allocationsMipmap[7]);
        rs.setAllocation8(allocationsMipmap[8]);
        rs.setAllocation9(allocationsMipmap[9]);
        rs.setAllocation10(allocationsMipmap[10]);
        rs.setAllocation11(allocationsMipmap[11]);
    }

    /**
     * Pairs each level's X and Y size ratios into a Float2 for slots 0..11.
     */
    private void setPrimaryPoints(ConvolutionRenderer rs, float[] primaryPointsX, float[] primaryPointsY) {
        rs.setPrimaryPoint0(new Float2(primaryPointsX[0], primaryPointsY[0]));
        rs.setPrimaryPoint1(new Float2(primaryPointsX[1], primaryPointsY[1]));
        rs.setPrimaryPoint2(new Float2(primaryPointsX[2], primaryPointsY[2]));
        rs.setPrimaryPoint3(new Float2(primaryPointsX[3], primaryPointsY[3]));
        rs.setPrimaryPoint4(new Float2(primaryPointsX[4], primaryPointsY[4]));
        rs.setPrimaryPoint5(new Float2(primaryPointsX[5], primaryPointsY[5]));
        rs.setPrimaryPoint6(new Float2(primaryPointsX[6], primaryPointsY[6]));
        rs.setPrimaryPoint7(new Float2(primaryPointsX[7], primaryPointsY[7]));
        rs.setPrimaryPoint8(new Float2(primaryPointsX[8], primaryPointsY[8]));
        rs.setPrimaryPoint9(new Float2(primaryPointsX[9], primaryPointsY[9]));
        rs.setPrimaryPoint10(new Float2(primaryPointsX[10], primaryPointsY[10]));
        rs.setPrimaryPoint11(new Float2(primaryPointsX[11], primaryPointsY[11]));
    }

    @Override
    protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator, StateObservable state) {
        FocusSettings memoryObservable = (FocusSettings) state;
        return getMemoryFactor();
    }

    protected BigDecimal getMemoryFactor() {
        return new BigDecimal("3");
    }
}
