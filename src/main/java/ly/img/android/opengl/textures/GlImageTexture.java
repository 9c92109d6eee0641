package ly.img.android.opengl.textures;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import androidx.annotation.Nullable;

/**
 * A 2D texture holding a bitmap. The bitmap is uploaded when the texture exists in the GL
 * context, at once or when it is made.
 */
public class GlImageTexture extends GlTexture {

    public static final Companion Companion = new Companion();

    private int width = 1;
    private int height = 1;
    @Nullable
    private Bitmap pendingBitmap = null;
    private boolean allocated = false;

    public GlImageTexture() {
        super(GLES20.GL_TEXTURE_2D);
    }

    /** A texture with default (linear, clamped) parameters. */
    public static GlImageTexture create() {
        return new GlImageTexture();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** Replaces the texture content and size with the bitmap. */
    public void setBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        allocated = false;
        upload(bitmap);
    }

    /**
     * Replaces the texture content with the bitmap; a bitmap of the same size is written into the
     * existing texture storage.
     */
    public void updateBitmap(Bitmap bitmap) {
        if (!allocated || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            setBitmap(bitmap);
        } else {
            upload(bitmap);
        }
    }

    private void upload(Bitmap bitmap) {
        if (!isReady()) {
            // Uploaded when the texture is made.
            pendingBitmap = bitmap;
            return;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureId());
        if (allocated) {
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        } else {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            allocated = true;
        }
        pendingBitmap = null;
    }

    @Override
    protected void initTexture(int textureId) {
        super.initTexture(textureId);
        allocated = false;
        Bitmap bitmap = pendingBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            allocated = true;
            pendingBitmap = null;
        }
    }

    @Override
    protected void onRelease() {
        allocated = false;
        super.onRelease();
    }

    public static final class Companion {
        private Companion() {
        }

        /** A texture with linear filtering, clamped at the edges. */
        public GlImageTexture LINEAR() {
            GlImageTexture texture = new GlImageTexture();
            texture.setTextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
            return texture;
        }
    }
}
