package ly.img.android.opengl.textures;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.GlProgramShapeDraw;

/**
 * A mip map made of up to eight separate slice textures, slice i holding the image at 1/2^i of
 * its size with a tile border around it. Shaders read it through the slice data: four ints per
 * slice, width, height, border and twice the border.
 */
public class GlVirtualMipMapTexture extends GlTexture {

    public static final int MAX_SLICES = 8;

    /** How a shader reads the texture: as one texture with native mip maps, or choosing a slice. */
    public enum VirtualTextureType {
        NATIVE_MIP_MAP,
        TEXTURE_CHOICE
    }

    private final GlTexture[] sliceTextures = new GlTexture[MAX_SLICES];
    private final int[] sliceData = new int[MAX_SLICES * 4];
    private int sliceCount = 1;
    private int targetSliceCount = 1;
    private int tileBorder = 0;
    private int textureWidth = 1;
    private int textureHeight = 1;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private GlRect shape = null;
    private GlProgramShapeDraw copyProgram = null;

    public GlVirtualMipMapTexture() {
        super(GLES20.GL_TEXTURE_2D);
        for (int i = 0; i < MAX_SLICES; i++) {
            GlFrameBufferTexture slice = new GlFrameBufferTexture(1, 1);
            slice.setTextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
            sliceTextures[i] = slice;
        }
    }

    public final GlTexture[] getSliceTextures() {
        return sliceTextures;
    }

    public final int[] getSliceData() {
        return sliceData;
    }

    public final int getSliceCount() {
        return sliceCount;
    }

    public final void setSliceCount(int sliceCount) {
        this.sliceCount = Math.max(1, Math.min(sliceCount, MAX_SLICES));
    }

    public final int getTargetSliceCount() {
        return targetSliceCount;
    }

    public final void setTargetSliceCount(int targetSliceCount) {
        this.targetSliceCount = targetSliceCount;
    }

    public final int getTileBorder() {
        return tileBorder;
    }

    public final void setTileBorder(int tileBorder) {
        this.tileBorder = tileBorder;
    }

    @Override
    public final int getTextureWidth() {
        return textureWidth;
    }

    public final void setTextureWidth(int textureWidth) {
        this.textureWidth = textureWidth;
    }

    @Override
    public final int getTextureHeight() {
        return textureHeight;
    }

    public final void setTextureHeight(int textureHeight) {
        this.textureHeight = textureHeight;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    @Override
    public int getWidth() {
        return textureWidth;
    }

    @Override
    public int getHeight() {
        return textureHeight;
    }

    /** The first slice is the full-size level; binding the texture binds that slice. */
    @Override
    public int getTextureIdNotNull() {
        return sliceTextures[0].getTextureIdNotNull();
    }

    /**
     * Binds the used slices to consecutive texture units starting at the given one, and points
     * the sampler array uniform at them.
     */
    public void bindMipMapTexture(int uniformLocation, int firstTextureUnit) {
        int[] units = new int[sliceCount];
        for (int i = 0; i < sliceCount; i++) {
            GLES20.glActiveTexture(firstTextureUnit + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sliceTextures[i].getTextureIdNotNull());
            units[i] = firstTextureUnit + i - GLES20.GL_TEXTURE0;
        }
        GLES20.glUniform1iv(uniformLocation, sliceCount, units, 0);
    }

    /** The full-target quad that sources are drawn into a slice with; made on first use. */
    public final GlRect getShape() {
        if (shape == null) {
            shape = new GlRect();
        }
        return shape;
    }

    /** The program that copies a source texture into a slice as it is; made on first use. */
    public final GlProgramShapeDraw getCopyProgram() {
        if (copyProgram == null) {
            copyProgram = new GlProgramShapeDraw();
        }
        return copyProgram;
    }

    @Override
    protected void onRelease() {
        for (GlTexture slice : sliceTextures) {
            slice.releaseGlContext();
        }
        if (shape != null) {
            shape.releaseGlContext();
        }
        if (copyProgram != null) {
            copyProgram.releaseGlContext();
        }
        super.onRelease();
    }

    /**
     * Layout of one slice: its size, its padding in full-resolution pixels, its downscale factor
     * and its padding as a fraction of the slice size. Pooled: obtain and recycle.
     */
    public static final class SliceInfo {
        private static final java.util.ArrayDeque<SliceInfo> POOL = new java.util.ArrayDeque<>();

        public int width;
        public int height;
        public int paddingTop;
        public int paddingBottom;
        public int paddingLeft;
        public int paddingRight;
        public int segment = 1;
        public float paddingToSizeXLeft;
        public float paddingToSizeXRight;
        public float paddingToSizeYTop;
        public float paddingToSizeYBottom;
        /** The image region the slice shows, with its padding. */
        public final ly.img.android.pesdk.backend.model.chunk.MultiRect rect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtain();

        private SliceInfo() {
        }

        /** The downscale factor of the slice, the sample size its source is read with. */
        public int getSampleSize() {
            return segment;
        }

        public static SliceInfo obtain() {
            synchronized (POOL) {
                SliceInfo info = POOL.poll();
                return info != null ? info : new SliceInfo();
            }
        }

        public void recycle() {
            width = 0;
            height = 0;
            paddingTop = 0;
            paddingBottom = 0;
            paddingLeft = 0;
            paddingRight = 0;
            segment = 1;
            paddingToSizeXLeft = 0f;
            paddingToSizeXRight = 0f;
            paddingToSizeYTop = 0f;
            paddingToSizeYBottom = 0f;
            rect.setEmpty();
            synchronized (POOL) {
                POOL.push(this);
            }
        }
    }
}
