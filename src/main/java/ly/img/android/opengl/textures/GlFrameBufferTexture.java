package ly.img.android.opengl.textures;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.Unit;
import ly.img.android.opengl.PixelBuffer;
import ly.img.android.pesdk.utils.BufferCache;

/**
 * A 2D texture with a frame buffer, so that programs can render into it. Rendering goes between
 * startRecord and stopRecord; afterwards the texture holds the result and can be read by the next
 * program.
 */
public class GlFrameBufferTexture extends GlTexture {

    private int width;
    private int height;
    private int frameBufferId = -1;
    private boolean allocated = false;
    private final int[] previousFrameBuffer = new int[1];
    private final int[] previousViewport = new int[4];

    public GlFrameBufferTexture(int width, int height) {
        super(GLES20.GL_TEXTURE_2D);
        this.width = Math.max(width, 1);
        this.height = Math.max(height, 1);
    }

    public GlFrameBufferTexture() {
        this(1, 1);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Changes the size; the content is lost when the size really changes.
     */
    public void changeSize(int width, int height) {
        int newWidth = Math.max(width, 1);
        int newHeight = Math.max(height, 1);
        if (this.width != newWidth || this.height != newHeight) {
            this.width = newWidth;
            this.height = newHeight;
            allocated = false;
        }
    }

    /** Takes over the content size of the other texture. */
    public void setSizeFrom(GlTexture texture) {
        changeSize(texture.getTextureWidth(), texture.getTextureHeight());
    }

    @Override
    protected void initTexture(int textureId) {
        super.initTexture(textureId);
        allocated = false;
    }

    private void ensureStorage() {
        int textureId = getTextureIdNotNull();
        if (!allocated) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            if (frameBufferId == -1) {
                int[] ids = new int[1];
                GLES20.glGenFramebuffers(1, ids, 0);
                frameBufferId = ids[0];
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            allocated = true;
        }
    }

    /**
     * Starts rendering into this texture: binds its frame buffer and sets the viewport to its
     * size. The previous frame buffer and viewport come back with stopRecord.
     *
     * @param clearColor ARGB colour to clear with
     * @param clear      whether the old content is cleared first
     */
    public void startRecord(int clearColor, boolean clear) {
        ensureStorage();
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFrameBuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, previousViewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glViewport(0, 0, width, height);
        if (clear) {
            GLES20.glClearColor(
                    ((clearColor >> 16) & 0xFF) / 255f,
                    ((clearColor >> 8) & 0xFF) / 255f,
                    (clearColor & 0xFF) / 255f,
                    ((clearColor >>> 24) & 0xFF) / 255f
            );
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    /** Starts rendering into this texture, clearing it to transparent when asked. */
    public void startRecord(boolean clear) {
        startRecord(0, clear);
    }

    /**
     * Reads the content back as RGBA pixels, into the buffer the cache keeps when it has this
     * size, otherwise into a new one that the cache keeps from then on.
     */
    public PixelBuffer readPixels(BufferCache<PixelBuffer> cache) {
        final int readWidth = width;
        final int readHeight = height;
        PixelBuffer pixels = cache.obtain(
                buffer -> buffer.hasSize(readWidth, readHeight),
                buffer -> {
                    buffer.getBuffer().position(0);
                    return Unit.INSTANCE;
                },
                () -> new PixelBuffer(readWidth, readHeight)
        );
        startRecord(false);
        GLES20.glReadPixels(0, 0, readWidth, readHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels.getBuffer());
        stopRecord();
        pixels.getBuffer().position(0);
        return pixels;
    }

    /**
     * Reads a region of the content as a bitmap. GL rows come bottom up, so the bitmap is
     * vertically mirrored.
     */
    public Bitmap readBitmap(int x, int y, int width, int height) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        startRecord(false);
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        stopRecord();
        buffer.position(0);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    /** Ends rendering into this texture and restores the previous frame buffer and viewport. */
    public void stopRecord() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFrameBuffer[0]);
        GLES20.glViewport(previousViewport[0], previousViewport[1], previousViewport[2], previousViewport[3]);
        if (isMipMapFilter(minFilter)) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureIdNotNull());
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }
    }

    @Override
    public void updateAndRender(int width, int height) {
        ensureStorage();
        super.updateAndRender(width, height);
    }

    @Override
    protected void onRelease() {
        if (frameBufferId != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
            frameBufferId = -1;
        }
        allocated = false;
        super.onRelease();
    }

    @Override
    protected void onRebound() {
        super.onRebound();
        frameBufferId = -1;
        allocated = false;
    }

    private static boolean isMipMapFilter(int filter) {
        return filter == GLES20.GL_NEAREST_MIPMAP_NEAREST || filter == GLES20.GL_LINEAR_MIPMAP_NEAREST
                || filter == GLES20.GL_NEAREST_MIPMAP_LINEAR || filter == GLES20.GL_LINEAR_MIPMAP_LINEAR;
    }

    /**
     * Makes the frame buffer texture the mip-mapped copy of the source texture: it takes the
     * source's size and gets its storage, so that the source can be rendered into it.
     */
    public static void attachTo(GlFrameBufferTexture frameBuffer, GlTexture source) {
        frameBuffer.setSizeFrom(source);
        frameBuffer.ensureStorage();
    }
}
