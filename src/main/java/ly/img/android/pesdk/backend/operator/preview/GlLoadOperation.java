/*
 * Loads the source image into a bitmap on a background task, then on the GL thread uploads it into
 * a texture and draws it through a rotated full quad into a framebuffer texture sized to the
 * viewport. loadPreview must run first: it sets rotation, bitmap and cropRect, then raises
 * sourceLoaded. After that, render uploads the bitmap once, drops its reference and flags itself
 * dirty. Each pass that draws also reads back a square region of the result, mirrors it vertically
 * and publishes it as the filter preview bitmap. The volatile fields carry the hand-off between
 * the loader thread and the GL thread.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import com.att.personalcloud.R;

import ly.img.android.opengl.canvas.GlCanvasUtils;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.DefaultProgram;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.BackgroundExecutor;

/**
 * This loads the Preview
 */
public class GlLoadOperation extends GlTextureOperation {
    /**
     * Degrees, set by the loader. Only 0, 90, 180 and 270 select vertices in render; any other
     * value leaves the quad's previous vertices in place.
     */
    private volatile int rotation = 0;
    private volatile boolean sourceLoaded = false;
    /**
     * Reset to false by every load, so the next render uploads the new bitmap even if an earlier
     * one was already uploaded.
     */
    private volatile boolean textureUploaded = false;
    private GlRect shaderProgram;
    private DefaultProgram viewQuad;
    /**
     * Starts as the placeholder bitmap and is set to null once uploaded, so the GL side keeps no
     * reference to it.
     */
    private volatile Bitmap bitmap = ly.img.android.pesdk.utils.BitmapUtils.placeholderBitmap;
    /**
     * Viewport rectangle taken from the show state. While it is null, render draws nothing and
     * returns the source texture.
     */
    private volatile Rect cropRect = null;
    private ly.img.android.opengl.textures.GlImageTexture sourceTexture;
    private ly.img.android.opengl.textures.GlFrameBufferTexture renderTexture;
    private EditorLoadSettings loadSettings;


    @Override
    protected void setupGlObjects() {
        sourceTexture = new ly.img.android.opengl.textures.GlImageTexture();
        // Nearest filtering when minifying, linear when magnifying, with both axes clamped to the
        // edge.
        sourceTexture.setTextureParams(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);

        shaderProgram = new GlRect(GlCanvasUtils.FULL_QUAD_VERTICES, false);
        viewQuad = new DefaultProgram();
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public ly.img.android.opengl.textures.GlTexture render(ly.img.android.opengl.textures.GlTexture inputTexture) {
        // The upload only happens on the GL thread, on the first render after a load completes.
        // flagAsDirty makes the draw block below run for the new image.
        if (!textureUploaded && sourceLoaded) {
            sourceTexture.setBitmap(bitmap);
            textureUploaded = true;
            bitmap = null;
            flagAsDirty();
        }
        if (needsRender() && cropRect != null) {
            // Picks the quad corners matching the image rotation, so the texture is drawn upright
            // into the render texture.
            switch (rotation) {
                case 0:
                    shaderProgram.setVertices(GlCanvasUtils.FULL_QUAD_VERTICES);
                    break;
                case 90:
                    shaderProgram.setVertices(GlRect.QUAD_VERTICES_ROTATED_90);
                    break;
                case 180:
                    shaderProgram.setVertices(GlRect.QUAD_VERTICES_ROTATED_180);
                    break;
                case 270:
                    shaderProgram.setVertices(GlRect.QUAD_VERTICES_ROTATED_270);
                    break;
            }

            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            // Create a new texture, reusing the previous one while its size still fits
            if (renderTexture == null || renderTexture.getWidth() != cropRect.width() || renderTexture.getHeight() != cropRect.height()) {
                // Frees the GL resources of the old render texture before replacing it with one of
                // the new viewport size.
                if (renderTexture != null) {
                    renderTexture.releaseGlContext();
                }
                renderTexture = new ly.img.android.opengl.textures.GlFrameBufferTexture(cropRect.width(), cropRect.height());
            }
            renderTexture.setTextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
            // Draw calls between startRecord and stopRecord go into renderTexture instead of the
            // screen.
            renderTexture.startRecord(true);

            //Render into above generated renderTexture
            shaderProgram.enable(viewQuad);
            viewQuad.setImage(sourceTexture);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            shaderProgram.disable();
            renderTexture.stopRecord();
            try {
                // Fits a square whose side is the shorter texture edge into the texture, e.g. 800
                // for a 1200×800 texture.
                ly.img.android.pesdk.backend.model.chunk.MultiRect viewPortRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.createFitted(
                        (double) Math.min(renderTexture.getWidth(), renderTexture.getHeight()),
                        (double) Math.min(renderTexture.getWidth(), renderTexture.getHeight()),
                        (double) renderTexture.getWidth(), (double) renderTexture.getHeight());

                // Rounded outward to whole pixels; the Rect is handed back to RectRecycler right
                // after the read.
                Rect textureRect = viewPortRect.obtainRoundOut();
                viewPortRect.recycle();

                Bitmap bitmap = renderTexture.readBitmap(textureRect.left, textureRect.top, textureRect.width(), textureRect.height());
                ly.img.android.pesdk.backend.model.chunk.RectRecycler.recycle(textureRect);
                Matrix matrix = new Matrix();
                matrix.setScale(1, -1, bitmap.getHeight(), bitmap.getWidth());
                Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                // Only the mirrored copy is passed on; the raw read-back is recycled immediately.
                bitmap.recycle();
                EditorLoadSettings.setFilterPreviewBitmap(flippedBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Blending stays enabled, but the blend function is switched from straight-alpha to
            // the premultiplied form after drawing.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            markRendered();
        }
        // Returns the render texture once one exists, and the raw source texture before the first
        // draw.
        ly.img.android.opengl.textures.GlTexture rt = renderTexture;

        if (renderTexture == null) {
            rt = sourceTexture;
        }
        return rt;
    }

    @Override
    public void bindStates(StateHandler stateHandler) {
        loadSettings = stateHandler.c(EditorLoadSettings.class);
    }

    /**
     * Runs on the BackgroundExecutor so decoding does not block the caller; it reads its inputs
     * from the passed states, not from the bound loadSettings field.
     */
    protected void loadPreview(EditorLoadSettings loadSettings, EditorShowState showState) {
        BackgroundExecutor.getInstance().addTask(new BackgroundExecutor.NamedTask("GlLoadOperationLoadPreview") {
            @Override
            public void run() {
                ImageSource source = null;
                // A source marked broken skips decoding and shows the broken-or-missing drawable.
                boolean broken = loadSettings.isSourceBroken();
                if (!broken) {
                    Uri originalSource = loadSettings.getImageUri();
                    rotation = loadSettings.getImageRotation();
                    Rect cropRect = showState.getViewport();

                    source = ImageSource.create(originalSource);
                    // Decoded directly at the viewport size, so the bitmap matches the render
                    // texture created later.
                    bitmap = source.getBitmap(cropRect.width(), cropRect.height(), false);
                } else {
                    bitmap = ly.img.android.pesdk.utils.BitmapLoader.decodeResource(ly.img.android.AppContext.getAppResources(), R.drawable.imgly_broken_or_missing_file);
                }
                // A failed decode that returns null also falls back to the broken-or-missing
                // drawable.
                if (bitmap == null) {
                    bitmap = ly.img.android.pesdk.utils.BitmapLoader.decodeResource(ly.img.android.AppContext.getAppResources(), R.drawable.imgly_broken_or_missing_file);
                }
                // Written after bitmap and before sourceLoaded, so once render sees sourceLoaded
                // as true, both the bitmap and the crop rect are already set.
                cropRect = showState.getViewport();
                sourceLoaded = true;
                textureUploaded = false;
                GlLoadOperation.this.flagAsDirty();
            }
        });
    }
}
