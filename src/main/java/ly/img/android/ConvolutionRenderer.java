/*
 * Blurs an image with repeated 2x2 averaging and then composes a tile by choosing, per pixel, one
 * pre-blurred level by its distance from a focus point or line. Both setTarget and setResult work
 * on the CPU through the Bitmaps behind the Allocations. setTarget needs input set and writes one
 * blurred copy into its target. setResult needs the geometry, and slots 0..levels of the
 * allocation and point arrays, set first. The twelve-slot arrays, indexed by level, are the state
 * the two steps share, and blurAmount reads the geometry fields.
 */
package ly.img.android;

import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Float2;
import android.support.v8.renderscript.RenderScript;

/**
 * The focus (tilt-shift) kernel of the export. Per pyramid level, {@link #setTarget} runs the
 * blur passes from the input into the target; {@link #setResult} then composes the tile from the
 * twelve level slots, taking for each pixel the level its distance from the focus geometry asks
 * for (mode 0 radial around start, 1 mirrored about the line start-end, 2 linear along start-end,
 * 3 gaussian: everywhere the strongest level).
 */
public class ConvolutionRenderer {

    private final RenderScript renderScript;

    private int passCount;
    private int levels;
    private int level;
    private int scaleFactor = 1;
    private int mode;
    private float inset;
    private float span;
    private float kernelSize;
    /**
     * Geometry defaults to zero vectors, so blurAmount has values before any setter runs; the
     * setters store the objects they are given.
     */
    private Float2 size = new Float2();
    private Float2 anchor = new Float2();
    private Float2 start = new Float2();
    private Float2 end = new Float2();
    private Float2 offset = new Float2();
    private Allocation input;
    private Allocation output;

    /**
     * Twelve slots indexed by level. setResult reads the allocation as that level's image,
     * secondaryPoints as an origin, primaryPoints as an extent and points as a scale when mapping
     * tile coordinates into the level.
     */
    private final Allocation[] allocations = new Allocation[12];
    private final Float2[] points = new Float2[12];
    private final Float2[] secondaryPoints = new Float2[12];
    private final Float2[] primaryPoints = new Float2[12];

    public ConvolutionRenderer(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScaleFactor(int scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setInset(float inset) {
        this.inset = inset;
    }

    public void setSpan(float span) {
        this.span = span;
    }

    public void setKernelSize(float kernelSize) {
        this.kernelSize = kernelSize;
    }

    public void setSize(Float2 size) {
        this.size = size;
    }

    public void setAnchor(Float2 anchor) {
        this.anchor = anchor;
    }

    public void setStart(Float2 start) {
        this.start = start;
    }

    public void setEnd(Float2 end) {
        this.end = end;
    }

    public void setOffset(Float2 offset) {
        this.offset = offset;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setOutput(Allocation output) {
        this.output = output;
    }

    /**
     * Each slot setter stores its value at a fixed index; setResult reads only slots 0 to levels.
     */
    public void setAllocation0(Allocation value) {
        allocations[0] = value;
    }

    public void setAllocation1(Allocation value) {
        allocations[1] = value;
    }

    public void setAllocation2(Allocation value) {
        allocations[2] = value;
    }

    public void setAllocation3(Allocation value) {
        allocations[3] = value;
    }

    public void setAllocation4(Allocation value) {
        allocations[4] = value;
    }

    public void setAllocation5(Allocation value) {
        allocations[5] = value;
    }

    public void setAllocation6(Allocation value) {
        allocations[6] = value;
    }

    public void setAllocation7(Allocation value) {
        allocations[7] = value;
    }

    public void setAllocation8(Allocation value) {
        allocations[8] = value;
    }

    public void setAllocation9(Allocation value) {
        allocations[9] = value;
    }

    public void setAllocation10(Allocation value) {
        allocations[10] = value;
    }

    public void setAllocation11(Allocation value) {
        allocations[11] = value;
    }

    public void setPoint0(Float2 value) {
        points[0] = value;
    }

    public void setPoint1(Float2 value) {
        points[1] = value;
    }

    public void setPoint2(Float2 value) {
        points[2] = value;
    }

    public void setPoint3(Float2 value) {
        points[3] = value;
    }

    public void setPoint4(Float2 value) {
        points[4] = value;
    }

    public void setPoint5(Float2 value) {
        points[5] = value;
    }

    public void setPoint6(Float2 value) {
        points[6] = value;
    }

    public void setPoint7(Float2 value) {
        points[7] = value;
    }

    public void setPoint8(Float2 value) {
        points[8] = value;
    }

    public void setPoint9(Float2 value) {
        points[9] = value;
    }

    public void setPoint10(Float2 value) {
        points[10] = value;
    }

    public void setPoint11(Float2 value) {
        points[11] = value;
    }

    public void setSecondaryPoint0(Float2 value) {
        secondaryPoints[0] = value;
    }

    public void setSecondaryPoint1(Float2 value) {
        secondaryPoints[1] = value;
    }

    public void setSecondaryPoint2(Float2 value) {
        secondaryPoints[2] = value;
    }

    public void setSecondaryPoint3(Float2 value) {
        secondaryPoints[3] = value;
    }

    public void setSecondaryPoint4(Float2 value) {
        secondaryPoints[4] = value;
    }

    public void setSecondaryPoint5(Float2 value) {
        secondaryPoints[5] = value;
    }

    public void setSecondaryPoint6(Float2 value) {
        secondaryPoints[6] = value;
    }

    public void setSecondaryPoint7(Float2 value) {
        secondaryPoints[7] = value;
    }

    public void setSecondaryPoint8(Float2 value) {
        secondaryPoints[8] = value;
    }

    public void setSecondaryPoint9(Float2 value) {
        secondaryPoints[9] = value;
    }

    public void setSecondaryPoint10(Float2 value) {
        secondaryPoints[10] = value;
    }

    public void setSecondaryPoint11(Float2 value) {
        secondaryPoints[11] = value;
    }

    public void setPrimaryPoint0(Float2 value) {
        primaryPoints[0] = value;
    }

    public void setPrimaryPoint1(Float2 value) {
        primaryPoints[1] = value;
    }

    public void setPrimaryPoint2(Float2 value) {
        primaryPoints[2] = value;
    }

    public void setPrimaryPoint3(Float2 value) {
        primaryPoints[3] = value;
    }

    public void setPrimaryPoint4(Float2 value) {
        primaryPoints[4] = value;
    }

    public void setPrimaryPoint5(Float2 value) {
        primaryPoints[5] = value;
    }

    public void setPrimaryPoint6(Float2 value) {
        primaryPoints[6] = value;
    }

    public void setPrimaryPoint7(Float2 value) {
        primaryPoints[7] = value;
    }

    public void setPrimaryPoint8(Float2 value) {
        primaryPoints[8] = value;
    }

    public void setPrimaryPoint9(Float2 value) {
        primaryPoints[9] = value;
    }

    public void setPrimaryPoint10(Float2 value) {
        primaryPoints[10] = value;
    }

    public void setPrimaryPoint11(Float2 value) {
        primaryPoints[11] = value;
    }

    /**
     * Runs the level's blur passes: each pass averages the four pixels around the pixel moved by
     * the offset (a half-pixel offset is a bilinear read between them). The last pass writes into
     * {@code target}.
     */
    public void setTarget(Allocation target) {
        // Input must be set before this runs, or the getBitmap call fails.
        Bitmap source = input.getBitmap();
        Bitmap targetBitmap = target.getBitmap();
        // Only the region where input and target overlap is processed; target pixels outside it
        // keep their content.
        int w = Math.min(source.getWidth(), targetBitmap.getWidth());
        int h = Math.min(source.getHeight(), targetBitmap.getHeight());
        int[] current = new int[w * h];
        source.getPixels(current, 0, w, 0, 0, w, h);
        int[] next = new int[w * h];
        // Only the sign of each offset component is used: negative steps to the left or upper
        // neighbour, zero or positive to the right or lower one, so each output pixel averages a
        // 2x2 block.
        int dx = offset.x < 0 ? -1 : 1;
        int dy = offset.y < 0 ? -1 : 1;
        // At least one pass runs even when passCount is 0 or negative. The buffers swap after each
        // pass, so current always holds the latest result and no array is reallocated.
        for (int pass = 0; pass < Math.max(1, passCount); pass++) {
            for (int y = 0; y < h; y++) {
                // Neighbours past the edge clamp to the last row or column, so border pixels
                // partly average with themselves; in a one-pixel-wide image all four samples can
                // be the same pixel.
                int y2 = Math.max(0, Math.min(h - 1, y + dy));
                for (int x = 0; x < w; x++) {
                    int x2 = Math.max(0, Math.min(w - 1, x + dx));
                    next[y * w + x] = average(current[y * w + x], current[y * w + x2],
                            current[y2 * w + x], current[y2 * w + x2]);
                }
            }
            int[] swap = current;
            current = next;
            next = swap;
        }
        targetBitmap.setPixels(current, 0, w, 0, 0, w, h);
    }

    /**
     * Composes the tile into {@code result} from the level slots: the blur amount grows from 0
     * at {@code inset} to 1 at {@code inset + span} away from the focus geometry, and picks
     * between the levels 0..levels.
     */
    public void setResult(Allocation result) {
        Bitmap target = result.getBitmap();
        // size gives the tile extent in pixels, truncated to int and capped by the result bitmap.
        int w = Math.min((int) size.x, target.getWidth());
        int h = Math.min((int) size.y, target.getHeight());
        int[][] levelPixels = new int[levels + 1][];
        int[] levelWidths = new int[levels + 1];
        int[] levelHeights = new int[levels + 1];
        // Slots 0..levels are read, so levels must be at most 11 and each of those slots set, or
        // this loop fails.
        for (int b = 0; b <= levels; b++) {
            Bitmap bitmap = allocations[b].getBitmap();
            levelWidths[b] = bitmap.getWidth();
            levelHeights[b] = bitmap.getHeight();
            levelPixels[b] = new int[levelWidths[b] * levelHeights[b]];
            bitmap.getPixels(levelPixels[b], 0, levelWidths[b], 0, 0, levelWidths[b], levelHeights[b]);
        }
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // anchor shifts tile coordinates into the space where start and end are given.
                float amount = blurAmount(x + anchor.x, y + anchor.y);
                // Example: with levels 4, amount 0.6 gives round(2.4) = 2; amount 0 picks level 0
                // and amount 1 picks level 4.
                int b = Math.max(0, Math.min(levels, Math.round(amount * levels)));
                // u and v run from 0 at the first column or row to 1 at the last; a one-pixel tile
                // uses 0 so nothing divides by zero.
                float u = w > 1 ? x / (float) (w - 1) : 0f;
                float v = h > 1 ? y / (float) (h - 1) : 0f;
                // Example: secondary 0.25, primary 0.5, u 1 and points 200 give round(0.75 * 200)
                // = 150. The lookup is nearest-pixel, and all three points of level b must be set.
                int lx = Math.round((secondaryPoints[b].x + u * primaryPoints[b].x) * points[b].x);
                int ly = Math.round((secondaryPoints[b].y + v * primaryPoints[b].y) * points[b].y);
                // Clamping keeps rounding results and points that lead outside the level inside
                // its bitmap.
                lx = Math.max(0, Math.min(levelWidths[b] - 1, lx));
                ly = Math.max(0, Math.min(levelHeights[b] - 1, ly));
                pixels[y * w + x] = levelPixels[b][ly * levelWidths[b] + lx];
            }
        }
        target.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Only the allocation references are dropped; the point arrays and the geometry keep their
     * values.
     */
    public void destroy() {
        input = null;
        output = null;
        for (int i = 0; i < allocations.length; i++) {
            allocations[i] = null;
        }
    }

    private float blurAmount(float x, float y) {
        float distance;
        switch (mode) {
            case 0:
                // Mode 0: straight distance to start, so the area left sharp is a disc of radius
                // inset.
                distance = (float) Math.hypot(x - start.x, y - start.y);
                break;
            case 1: {
                float lx = end.x - start.x;
                float ly = end.y - start.y;
                float length = (float) Math.hypot(lx, ly);
                // Mode 1: perpendicular distance to the infinite line through start and end, the
                // 2D cross product divided by the line length; a zero-length line gives 0
                // everywhere.
                distance = length == 0f ? 0f : Math.abs(lx * (start.y - y) - ly * (start.x - x)) / length;
                break;
            }
            case 2: {
                float lx = end.x - start.x;
                float ly = end.y - start.y;
                float length = (float) Math.hypot(lx, ly);
                // Mode 2: signed projection onto the direction from start to end, measured from
                // start; points behind start come out negative and clamp to amount 0.
                distance = length == 0f ? 0f : ((x - start.x) * lx + (y - start.y) * ly) / length;
                break;
            }
            default:
                // Mode 3 and every other value skip the distance and return full blur.
                return 1f;
        }
        // Without a positive span the ramp becomes a hard step at inset.
        if (span <= 0f) {
            return distance > inset ? 1f : 0f;
        }
        // Example: inset 100, span 50 and distance 125 give (125 - 100) / 50 = 0.5; distances up
        // to 100 give 0, and those from 150 up give 1.
        return Math.max(0f, Math.min(1f, (distance - inset) / span));
    }

    private static int average(int c0, int c1, int c2, int c3) {
        // Each channel is masked to 8 bits, summed, and 2 is added, so dividing by 4 rounds to
        // nearest: 10, 11, 11, 11 gives (43 + 2) / 4 = 11.
        int a = (((c0 >>> 24) & 0xFF) + ((c1 >>> 24) & 0xFF) + ((c2 >>> 24) & 0xFF) + ((c3 >>> 24) & 0xFF) + 2) / 4;
        int r = (((c0 >> 16) & 0xFF) + ((c1 >> 16) & 0xFF) + ((c2 >> 16) & 0xFF) + ((c3 >> 16) & 0xFF) + 2) / 4;
        int g = (((c0 >> 8) & 0xFF) + ((c1 >> 8) & 0xFF) + ((c2 >> 8) & 0xFF) + ((c3 >> 8) & 0xFF) + 2) / 4;
        int bl = ((c0 & 0xFF) + (c1 & 0xFF) + (c2 & 0xFF) + (c3 & 0xFF) + 2) / 4;
        // An alpha above 127 sets the sign bit of the result, which is the usual form of an ARGB
        // int.
        return (a << 24) | (r << 16) | (g << 8) | bl;
    }
}
