package ly.img.android.opengl.textures;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlObject;

/**
 * A GL texture object. The texture is made on first use in the current GL context, gets its
 * filter and wrap parameters, and is deleted when the context is released.
 */
public abstract class GlTexture extends GlObject {

    /** GL_TEXTURE_EXTERNAL_OES, the target of textures fed by a SurfaceTexture. */
    public static final int TEXTURE_EXTERNAL_OES = 36197;

    public static final Companion Companion = new Companion();

    private static int maxTextureSize = 0;
    private static int hardwareMaxTextureSize = 0;
    /** Upper bound for a texture side, whatever the hardware allows. */
    private static final int TEXTURE_SIZE_LIMIT = 4096;

    protected final int textureTarget;
    protected int minFilter = GLES20.GL_LINEAR;
    protected int magFilter = GLES20.GL_LINEAR;
    protected int wrapS = GLES20.GL_CLAMP_TO_EDGE;
    protected int wrapT = GLES20.GL_CLAMP_TO_EDGE;

    private int textureId = -1;
    private int version = 0;
    private final java.util.List<Runnable> changeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    protected GlTexture(int textureTarget) {
        this.textureTarget = textureTarget;
    }

    protected GlTexture() {
        this(GLES20.GL_TEXTURE_2D);
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Width of the texture content; plain textures hold their content at full size. */
    public int getTextureWidth() {
        return getWidth();
    }

    public int getTextureHeight() {
        return getHeight();
    }

    public final int getTextureTarget() {
        return textureTarget;
    }

    public boolean isExternalTexture() {
        return textureTarget == TEXTURE_EXTERNAL_OES;
    }

    /** True once the texture exists in the current GL context. */
    public boolean isReady() {
        return textureId != -1;
    }

    /** The texture id, or -1 when the texture is not made yet. */
    public int getTextureId() {
        return textureId;
    }

    /** The texture id, making the texture first when it does not exist yet. */
    public int getTextureIdNotNull() {
        if (textureId == -1) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            GLES20.glBindTexture(textureTarget, textureId);
            initTexture(textureId);
            onBind(textureId);
        }
        return textureId;
    }

    /** Sets up a texture that was just made; by default it only gets its parameters. */
    protected void initTexture(int textureId) {
        setTextureParams(minFilter, magFilter, wrapS, wrapT);
    }

    /** Called after the texture was made and set up. */
    protected void onBind(int textureId) {
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /** Tells the listeners that the texture content changed. */
    public void notifyChanged() {
        for (Runnable listener : changeListeners) {
            listener.run();
        }
    }

    /** Called after new content was latched into the texture. */
    protected void onTextureUpdated() {
        attachFrameBuffer();
    }

    /** Copies the content into the attached frame buffer, for textures that have one. */
    protected void attachFrameBuffer() {
    }

    /** True when the texture is drawn directly, without a frame buffer copy. */
    public boolean hasNoFrameBuffer() {
        return true;
    }

    /** Makes sure the texture exists and is bound before it is drawn at the given size. */
    public void updateAndRender(int width, int height) {
        GLES20.glBindTexture(textureTarget, getTextureIdNotNull());
    }

    /**
     * Sets the filter and wrap modes; they are applied at once when the texture exists, otherwise
     * when it is made.
     */
    public void setTextureParams(int minFilter, int magFilter, int wrapS, int wrapT) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
        this.wrapS = wrapS;
        this.wrapT = wrapT;
        if (textureId != -1) {
            GLES20.glBindTexture(textureTarget, textureId);
            GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
            GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
            GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, wrapS);
            GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, wrapT);
        }
    }

    public void setMinFilter(int minFilter) {
        setTextureParams(minFilter, magFilter, wrapS, wrapT);
    }

    /**
     * Binds the texture to the texture unit and points the sampler uniform at that unit.
     *
     * @param uniformLocation location of the sampler uniform
     * @param textureUnit     GL_TEXTURE0 and up
     */
    public void bindTexture(int uniformLocation, int textureUnit) {
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(textureTarget, getTextureIdNotNull());
        GLES20.glUniform1i(uniformLocation, textureUnit - GLES20.GL_TEXTURE0);
    }

    @Override
    protected void onRelease() {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
    }

    @Override
    protected void onRebound() {
        super.onRebound();
        // The old id belongs to the lost context.
        textureId = -1;
    }

    // Texture size limits
    // ---------------------------------------------------------------------------------------------

    /** The largest texture side used, 0 until the GL limit was read. */
    public static int getMaxTextureSize() {
        return maxTextureSize;
    }

    public static void setMaxTextureSize(int size) {
        maxTextureSize = size;
    }

    /** Stores the limit the GL reports; the used limit starts at it. */
    public static void setHardwareMaxTextureSize(int size) {
        hardwareMaxTextureSize = size;
        maxTextureSize = size;
    }

    public static int getHardwareMaxTextureSize() {
        return hardwareMaxTextureSize;
    }

    public static int getTextureSizeLimit() {
        return TEXTURE_SIZE_LIMIT;
    }

    /** Texture size limits, for callers that read them through this holder. */
    public static final class TextureLimits {
        private TextureLimits() {
        }

        /** The used limit capped by the fixed limit, or the fixed limit while the GL limit was not read yet. */
        public static int maxTextureSize() {
            int size = GlTexture.getMaxTextureSize();
            return size > 0 ? Math.min(size, GlTexture.getTextureSizeLimit()) : GlTexture.getTextureSizeLimit();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** The largest side a texture may have. */
        public int getMax() {
            return TextureLimits.maxTextureSize();
        }
    }
}
