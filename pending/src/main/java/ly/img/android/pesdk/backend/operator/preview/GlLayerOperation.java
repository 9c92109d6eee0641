/*
 * Composites the preview on screen. layerRenderer is fitted with a transformation built from
 * editorShowState.p() and the input's k(), then draws the input into an offscreen buffer, and each
 * entry of layerListSettings.p() draws on top of it. That buffer is finally drawn as a full quad,
 * into outputBuffer when inPool is true. Layer drawing can swap the two offscreen buffers, and at
 * the end layerBufferB names the buffer holding the latest result. When colorPipetteState.t() is
 * true, a square around the pipette is read back from that buffer and handed to colorPipetteState
 * before compositing. bindStates and setupGlObjects must both run before render.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;

import com.att.personalcloud.R;

import java.util.List;

import ly.img.android.opengl.canvas.GlCanvasUtils;
import ly.img.android.opengl.canvas.GlClearScissor;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.DefaultProgram;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Draws the input and every layer of {@link LayerListSettings#p()} to the screen
 * and samples the pixels under the color pipette.
 */
public class GlLayerOperation extends GlScreenOperation {
    /**
     * Fetched in bindStates and read on every frame, so render fails if bindStates has not run.
     */
    private EditorShowState editorShowState;
    private LayerListSettings layerListSettings;
    private ColorPipetteState colorPipetteState;

    private GlRect layerRenderer;
    /**
     * Draws the transparent pattern with texture coordinates beyond 1, so the pattern repeats;
     * compositeProgram draws the finished buffer.
     */
    private GlRect maskProgram;
    private GlRect compositeProgram;

    private DefaultProgram layerSource;
    /**
     * Screen-sized ping-pong pair: render swaps the two references when an entry's l() is true, so
     * which object each field names changes from frame to frame.
     */
    private ly.img.android.opengl.textures.GlFrameBufferTexture layerBufferA;
    private ly.img.android.opengl.textures.GlFrameBufferTexture layerBufferB;
    private ly.img.android.opengl.textures.GlImageTexture transparentTexture;
    private GlClearScissor layerBlender;

    /**
     * Permanent pooled objects; render overwrites them on each frame instead of obtaining new
     * ones.
     */
    private ly.img.android.pesdk.backend.model.chunk.MultiRect scratchRect;
    private ly.img.android.pesdk.backend.model.chunk.PooledTransformation layerMatrix;

    public GlLayerOperation() {
        int[] pipettePixels = new int[pipetteSize * pipetteSize];
        scratchRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainPermanent();
        layerMatrix = ly.img.android.pesdk.backend.model.chunk.PooledTransformation.obtainPermanent();
        // Uses the static pipetteSize, which is already set because static initializers run before
        // any constructor.
        pipetteSampleBuffer = new ly.img.android.opengl.e_2(pipetteSize, pipetteSize);
    }

    public void bindStates(StateHandler stateHandler) {
        editorShowState = stateHandler.c(EditorShowState.class);
        layerListSettings = stateHandler.c(LayerListSettings.class);
        colorPipetteState = stateHandler.c(ColorPipetteState.class);
    }

    @Override
    public void flagAsDirty() {
        super.flagAsDirty();
    }

    @Override
    protected void setupGlObjects() {
        layerBlender = new GlClearScissor();
        layerRenderer = new GlRect(GlCanvasUtils.FULL_QUAD_VERTICES, false);
        layerSource = new DefaultProgram();

        // Nearest filtering and edge clamping, sized to the screen at setup time like
        // layerBufferA.
        layerBufferB = new ly.img.android.opengl.textures.GlFrameBufferTexture(screenWidth, screenHeight);
        layerBufferB.setTextureParams(
                GLES20.GL_NEAREST,
                GLES20.GL_NEAREST,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE
        );

        layerBufferA = new ly.img.android.opengl.textures.GlFrameBufferTexture(screenWidth, screenHeight);
        layerBufferA.setTextureParams(
                GLES20.GL_NEAREST,
                GLES20.GL_NEAREST,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE
        );

        transparentTexture = new ly.img.android.opengl.textures.GlImageTexture();
        transparentTexture.setTextureParams(
                GLES20.GL_LINEAR,
                GLES20.GL_LINEAR,
                GLES20.GL_REPEAT,
                GLES20.GL_REPEAT
        );


        float density = ly.img.android.AppContext.getAppResources().getDisplayMetrics().density;
        // The sizes passed with the drawable scale with density, so at density 2 they are 120 and
        // 160.
        transparentTexture.setBitmap(ly.img.android.pesdk.utils.a_2.a(ly.img.android.AppContext.getAppResources(), R.drawable.imgly_transparent_identity, Math.round(60 * density), Math.round(80 * density)));


        compositeProgram = new GlRect(GlCanvasUtils.FULL_QUAD_VERTICES, true);
        // Texture coordinates run from 0 to 6 across the full-screen quad, and with GL_REPEAT on
        // transparentTexture the pattern tiles six times along each axis.
        maskProgram = new GlRect(
                new float[]{
                        -1.0f, 1.0f,
                        -1.0f, -1.0f,
                        1.0f, 1.0f,
                        1.0f, -1.0f,
                },
                new float[]{
                        0.0f, 0.0f,
                        0.0f, 6.0f,
                        6.0f, 0.0f,
                        6.0f, 6.0f,
                },
                true);

        layerMatrix.reset();
    }

    @Override
    public ly.img.android.opengl.textures.GlTexture render(ly.img.android.opengl.textures.GlTexture inputBuffer, boolean inPool, ly.img.android.opengl.textures.GlFrameBufferTexture outputBuffer) {
        // Starts from editorShowState.p(), and postConcat applies the input's k() transformation
        // after it when one is present.
        layerMatrix.set(editorShowState.p());
        ly.img.android.pesdk.backend.model.chunk.PooledTransformation transform = inputBuffer.k();
        if (transform != null) {
            layerMatrix.postConcat(transform);
        }

        // Fits layerRenderer to editorShowState.k() under layerMatrix within the screen size; the
        // later draw of the input uses this geometry.
        layerRenderer.drawFitted(editorShowState.k(), layerMatrix, screenWidth, screenHeight);

        GlClearScissor layerBlend = layerBlender;
        // Clips to the area editorShowState.a() computes from layerMatrix into scratchRect,
        // bounded by the full screen.
        layerBlend.setClipRect(editorShowState.a(layerMatrix, scratchRect), new android.graphics.RectF(0, 0, screenWidth, screenHeight));
        layerBlend.enable();

        // Drawn only when s() is true, inside the clip and before layerBufferB starts recording,
        // so the pattern goes to whatever target is bound at this point.
        if (editorShowState.s()) {
            maskProgram.enable(layerSource);
            layerSource.setImage(transparentTexture);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            maskProgram.disable();
        }

        // Feature bits 4 (value 16) and 5 (value 32) of editorShowState.
        boolean blendInputOverBackground = editorShowState.hasFeature(1 << 4);
        boolean skipAllInvisibleLayers = editorShowState.hasFeature(1 << 5);

        // With bit 4 set, the clip is dropped before the input draw, so the input fills the
        // buffer. Without it, the input is clipped and the clip is dropped afterwards.
        if (blendInputOverBackground) {
            layerBlender.disable();
        }

        ly.img.android.opengl.textures.GlFrameBufferTexture outputBuffer_off = layerBufferB;
        // The input and then the drawn entries accumulate in layerBufferB.
        outputBuffer_off.startRecord(true);

        layerRenderer.enable(layerSource);
        layerSource.setImage(inputBuffer);
        layerRenderer.draw();
        layerRenderer.disable();

        if (!blendInputOverBackground) {
            layerBlender.disable();
        }

        // Premultiplied-alpha over: result = src + dst × (1 − srcAlpha). For example, a source
        // with alpha 0.25 keeps 75% of what lies below.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        List<LayerListSettings.LayerSettings> layerList = layerListSettings.p();
        int size = layerList.size();
        // Entries draw in list order, so later entries cover earlier ones.
        for (int layerNum = 0; layerNum < size; layerNum++) {
            try {
                ly.img.android.pesdk.backend.layer.base.d_2 layer = layerList.get(layerNum).p();
                // An entry is skipped only when its a() is true and feature bit 5 is set; with bit
                // 5 clear, every entry draws.
                if (!layer.a() || !skipAllInvisibleLayers) {
                    // b_2 entries get only the screen size, while a_2 entries may also get the
                    // previous result as mergeWith.
                    if (layer instanceof ly.img.android.pesdk.backend.layer.base.b_2) {
                        ((ly.img.android.pesdk.backend.layer.base.b_2) layer).b(
                                screenWidth,
                                screenHeight
                        );
                    } else if (layer instanceof ly.img.android.pesdk.backend.layer.base.a_2) {
                        ly.img.android.opengl.textures.GlFrameBufferTexture mergeWith = null;

                        ly.img.android.pesdk.backend.layer.base.a_2 texLayer = ((ly.img.android.pesdk.backend.layer.base.a_2) layer);
                        // When l() is true, drawing moves to the other buffer. After the swap,
                        // layerBufferB is the one now recording, and layerBufferA, passed as
                        // mergeWith, holds everything drawn before this entry. Otherwise mergeWith
                        // stays null.
                        if (texLayer.l()) {
                            layerBufferB.stopRecord();

                            // swap pointer
                            layerBufferA.startRecord(true);
                            ly.img.android.opengl.textures.GlFrameBufferTexture store = layerBufferA;
                            layerBufferA = layerBufferB;
                            layerBufferB = store;
                            mergeWith = layerBufferA;
                        }
                        texLayer.a(
                                mergeWith,
                                screenWidth,
                                screenHeight
                        );
                    }
                }
            } catch (Exception e) {
                // A failing entry is logged and the loop moves on; the blend reset below still
                // runs.
                e.printStackTrace();
            }

            // Restored after each entry, so a blend function changed by one entry does not carry
            // over to the next.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }

        // Image Preview Area with all finished Layer Preview
        layerBufferB.stopRecord();

        // With inPool, the composite is recorded into outputBuffer and returned. Otherwise it goes
        // to the bound target and render returns null.
        if (inPool) {
            outputBuffer.startRecord(true);
        }

        if (colorPipetteState.t()) {
            // Queried before sampling; its result chooses snapSmoothColor over updateSmoothColor
            // once the sample is stored.
            boolean isHoldMode = colorPipetteState.consumeFirstSample();
            // The square starts at the pipette position minus the padding on each axis, with y
            // mirrored within the buffer height first. For example, pipetteY 100 in a 1000-high
            // buffer gives row 899, and padding 14 moves the start to 885, so the pipette pixel
            // sits at the center.
            layerBufferB.a(pipetteSampleBuffer,
                    Math.round(colorPipetteState.getPipetteX()) - pipettePadding,
                    Math.round(layerBufferB.getHeight() - 1 - colorPipetteState.getPipetteY()) - pipettePadding,
                    pipetteSize, pipetteSize);

            int[] data = pipetteSampleBuffer.a;
            int[] buffer = new int[data.length];

            // Flip rows vertically and swap red and blue with full alpha
            int destinationPosition = 0;
            for (int y = 0; y < pipetteSampleBuffer.c; y++) {
                for (int x = 0; x < pipetteSampleBuffer.b; x++) {
                    // For pixel 0x80336699 this gives blue 0x33, green 0x6600 and red 0x990000,
                    // packed as 0xFF996633.
                    int pixel = data[y * pipetteSampleBuffer.b + x];
                    int alpha = 0xFF;
                    int blue = (pixel >> 16) & 0xFF;
                    int green = pixel & 0xFF00;
                    int red = (pixel & 0xFF) << 16;
                    // destinationPosition always equals y, so row y lands in row c − 1 − y; with
                    // 29 rows, row 0 goes to row 28.
                    buffer[(pipetteSampleBuffer.c - destinationPosition - 1) * pipetteSampleBuffer.b + x] = alpha << 24 | red | green | blue;
                }
                destinationPosition++;
            }

            colorPipetteState.updateSampleBitmap(buffer, pipetteSize, pipetteSize);

            if (isHoldMode) {
                colorPipetteState.snapSmoothColor();
            } else {
                colorPipetteState.updateSmoothColor();
            }
        }
        compositeProgram.enable(layerSource);
        layerSource.setImage(layerBufferB);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        compositeProgram.disable();

        if (inPool) {
            outputBuffer.stopRecord();
            return outputBuffer;
        }
        return null;
    }


    /**
     * Rounds 7 × density, so at density 2 it is 14 and pipetteSize is 29, with the pipette pixel
     * at the center. It is declared before pipetteSize because static fields initialize in textual
     * order.
     */
    private static int pipettePadding = Math.round(7 * ly.img.android.AppContext.getAppResources().getDisplayMetrics().density);
    private static int pipetteSize = pipettePadding * 2 + 1;
    private ly.img.android.opengl.e_2 pipetteSampleBuffer;
}
