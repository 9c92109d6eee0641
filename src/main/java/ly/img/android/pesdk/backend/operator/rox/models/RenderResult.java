/*
 * Carries the texture an operation rendered and whether the render was complete, and serves as its
 * own source answer: getOutputTexture returns this object, so the next operation reads the same
 * texture. Instances come from a static pool through obtain() and go back through recycle(), which
 * clears the texture and sets complete to true. While no texture is bound the result is empty, and
 * getTexture, getTextureIdNotNull and getBitmap throw IllegalStateException. getBitmap makes
 * GLES20 calls, so it needs a current GL context on the calling thread.
 */
package ly.img.android.pesdk.backend.operator.rox.models;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;

import ly.img.android.opengl.textures.GlTexture;

/**
 * A pooled render result; it is also the answer its operation gives to the next one.
 */
public final class RenderResult implements RenderResultI, SourceResultI {

    private static final ArrayDeque<RenderResult> POOL = new ArrayDeque<>();

    private GlTexture texture = null;
    /**
     * Starts true, so a fresh result reports isComplete() true but isDone() false until a texture
     * is bound.
     */
    private boolean complete = true;

    private RenderResult() {
    }

    public static RenderResult obtain() {
        RenderResult result;
        synchronized (POOL) {
            result = POOL.poll();
        }
        return result != null ? result : new RenderResult();
    }

    @Override
    public void bindTexture(GlTexture texture) {
        this.texture = texture;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    @Override
    public boolean isEmpty() {
        return texture == null;
    }

    @Override
    public SourceResultI getOutputTexture() {
        return this;
    }

    @Override
    public void copyFrom(RenderResultI other) {
        SourceResultI answer = other.getOutputTexture();
        // Takes the texture only when the answer has type Texture; otherwise the texture becomes
        // null. The complete flag comes from the result, not from its answer.
        this.texture = answer.getType() == Type.Texture ? answer.getTexture() : null;
        this.complete = other.isComplete();
    }

    @Override
    public Type getType() {
        return texture != null ? Type.Texture : Type.None;
    }

    @Override
    public GlTexture getTexture() {
        if (texture == null) {
            throw new IllegalStateException("The source answered no texture");
        }
        return texture;
    }

    @Override
    public boolean isDone() {
        return texture != null && complete;
    }

    @Override
    public int getTextureIdNotNull() {
        return getTexture().getTextureIdNotNull();
    }

    /**
     * Reads the texture back through a temporary frame buffer; rows are flipped, as GL counts
     * them from the bottom.
     */
    @Override
    public Bitmap getBitmap() {
        GlTexture source = getTexture();
        // A zero-sized texture is read as 1 by 1, so the buffer and bitmap never have a zero size.
        int width = Math.max(source.getTextureWidth(), 1);
        int height = Math.max(source.getTextureHeight(), 1);
        int[] frameBuffer = new int[1];
        int[] previous = new int[1];
        // The current framebuffer binding is saved and restored after the read, so the caller
        // keeps its own framebuffer bound.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previous, 0);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, source.getTextureIdNotNull(), 0);
        // Four bytes per RGBA pixel: a 100 by 50 texture needs 20000 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous[0]);
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Rewinds the buffer so the copy starts at the first pixel.
        pixels.position(0);
        bitmap.copyPixelsFromBuffer(pixels);
        android.graphics.Matrix flip = new android.graphics.Matrix();
        flip.setScale(1f, -1f);
        // Scaling y by -1 mirrors the rows and returns a new bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
    }

    @Override
    public void recycle() {
        // The result is cleared before the push, so no later obtain() hands out an old texture.
        texture = null;
        complete = true;
        synchronized (POOL) {
            POOL.push(this);
        }
    }
}
