/*
 * Renders a text design as an OpenGL texture over the editor preview, draws its edit handles, and
 * turns touch gestures into changes of position, rotation, size and padding. State events reach
 * onStateChanged, which calls requestRender for content changes and scheduleRedraw for layout
 * changes. scheduleRender queues RenderTask on the background executor; the task lays out the
 * text, picks a texture size from targetRenderSize, paints into textureCanvas and posts
 * updateRunnable back to the main thread. onRender then maps that texture through layerMatrix, and
 * draw() adds the handles. layoutSettings and layerBounds exist only after fillBounds, so
 * rendering and initial layout wait for it, and volatile flags coordinate the UI and render
 * threads.
 */
package ly.img.android.pesdk.backend.layer;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.DisplayMetrics;

import com.att.personalcloud.R;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.model.constant.RectEdge;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.layout.TextDesign;
import ly.img.android.pesdk.backend.text_design.renderer.TextDesignRenderer;
import ly.img.android.pesdk.utils.BackgroundExecutor;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TouchGesture;
import com.minonia.android.trash.ui.util.CursorUtils;

@SuppressLint("ViewConstructor")
public class TextDesignGlLayer extends ly.img.android.pesdk.backend.layer.base.RenderLayer
        implements ly.img.android.pesdk.backend.model.state.manager.StateChangeListener {

    /**
     * RGBA in the 0..1 range, handed to drawParams as the colour outside the crop area in
     * onRender.
     */
    public static final float[] backgroundColor =
            new float[]{0.09411765f, 0.09411765f, 0.09411765f, 1f};
    /**
     * ARGB ints; the constructor overwrites both from theme attributes, and because they are
     * static every new layer rewrites them for all instances.
     */
    public static int handleLineColor = 0x99ffffff;
    public static int handleThumbColor = 0xffffffff;
    /**
     * 16384 px², the smallest texture area scheduleRender asks for and the smallest area change
     * that triggers a new texture.
     */
    public static int minTextureArea = (128 * 128);
    ///// Sprites
    public static float cornerStrokeWidth = 2.0f;
    /**
     * Stroke widths are in dp and are multiplied by the display density before use.
     */
    public static float frameStrokeWidth = 2.0f;
    public static float cornerWidth = 14;
    public static float cornerHeight = 14f;
    /**
     * Computed once when the class is initialised, so later changes to cornerWidth or cornerHeight
     * do not move these insets.
     */
    public static float frameInsetX = cornerWidth + 2;
    public static float frameInsetY = cornerHeight + 2;
    /**
     * In dp: the hit radius around the rotation thumbs and frame corners in onTouch.
     */
    public static float rotateSnapRadius = 20;
    /**
     * In dp: extra distance between the padded frame and the rotation thumb.
     */
    public static float thumbOffset = 5f;
    /**
     * Holds both 0 and 360 so an angle normalised into [0, 360) can snap to upright from either
     * side.
     */
    public static float[] snapAngles = new float[]{0, 90, 180, 270, 360};
    /**
     * Kept for the layer's life and rebuilt by applyLayerTransform on each use: layerMatrix per GL
     * frame, transformMatrix for touch hit tests and handle drawing.
     */
    private final ly.img.android.pesdk.backend.model.chunk.PooledTransformation layerMatrix = ly.img.android.pesdk.backend.model.chunk.PooledTransformation.obtainPermanent();
    private final ly.img.android.pesdk.backend.model.chunk.PooledTransformation transformMatrix = ly.img.android.pesdk.backend.model.chunk.PooledTransformation.obtainPermanent();
    /**
     * Unique per instance through the identity hash, and used as the RenderTask's name.
     */
    private final String renderTag = String.valueOf("StickerRenderer") + System.identityHashCode(this);
    /**
     * Text Texture
     */
    private int textureWidth;
    /**
     * Pixel size of the last texture, written by RenderTask and read by createSettingsRect to give
     * the layer rect its aspect ratio.
     */
    private int textureHeight;
    /**
     * Set on the background thread once a texture has been painted, hence volatile.
     */
    private volatile boolean textureReady;
    private TextDesignPlacement layoutSettings; //settings to control the view and text and so on
    private ly.img.android.opengl.canvas.GlRect mainDrawer; //render the text texture to a rectangle
    private ly.img.android.opengl.canvas.GlRect borderDrawer; // renders the outline
    private ly.img.android.opengl.textures.CanvasTexture textureCanvas; //holds the text texture
    private ly.img.android.opengl.canvas.GlClearScissor frameBuffer; // used to draw the outline
    private ly.img.android.pesdk.backend.opengl.programs.GlProgramTint drawParams; // draw params required to set the texture on to the mainDrawer properly
    /**
     * Multiplier on targetRenderSize in renderTexture; nothing here changes it from 1.
     */
    private float resolutionScale = 1f;
    /**
     * Placement captured at the start of a gesture; moves and pinches are applied relative to
     * these values.
     */
    private float anchorX = 0, anchorY = 0, baseScale = 1f, baseRotation = 0;
    /**
     * Thumb distance at gesture start; a pinch scales it to derive the new padding.
     */
    private float thumbRadius = 0;
    /**
     * Area of the last scheduled texture; -1 makes the next scheduleRender start a render whatever
     * the threshold.
     */
    private long lastRenderSize = -1;
    /**
     * Area the background task renders at, copied from lastRenderSize when the task is queued.
     */
    private long targetRenderSize = -1;
    private long maxRenderSize = Long.MAX_VALUE;
    private TextDesignLayerSettings settings;
    /**
     * Viewport from fillBounds; while it is empty no texture is rendered and initLayout does
     * nothing.
     */
    private Rect layerBounds = new Rect();
    /**
     * These flags are written by both the calling thread and the render task: renderInProgress
     * blocks overlapping renders, and forceRender makes the task redo the text layout.
     */
    private volatile boolean forceRender = false;
    private volatile boolean updatePending = false;   // Should be set to true if a ui update should run directly after the render thread has finished its work
    private volatile boolean renderInProgress = false;
    private DisplayMetrics displayMetrics;
    private boolean edgeDragging = false;
    /**
     * Makes initLayout a one-shot, so the default placement is never reapplied over user edits.
     */
    private boolean layoutApplied = false;
    private boolean rotateDragging = false;
    private ly.img.android.pesdk.backend.opengl.programs.GlProgramInvertCut outlineColor;
    /**
     * Recomputed in fillBounds; padding is divided by it in computeThumbRadius and multiplied back
     * in onTouch, so the two stay inverse.
     */
    public float handleScale = 2f;
    private Paint outlinePaint = new Paint();
    private RenderTask renderTask = new RenderTask();
    private Path edgePath = new Path();
    /**
     * Decoded once per instance and drawn at its native pixel size by drawThumb.
     */
    private Bitmap thumbBitmap = ly.img.android.pesdk.utils.BitmapLoader.decodeResource(ly.img.android.AppContext.getAppResources(),
            R.drawable.imgly_icon_text_design_padding_thumb);
    private Paint strokePaint;
    private ColorFilter tintFilter;
    /**
     * Shared by the background render task and drawToCanvas; both call layout first when it
     * reports no layout ready.
     */
    private TextDesignRenderer textRenderer = new TextDesignRenderer(getStateHandler());
    /**
     * Posted to the main thread by the constructor and after every render task, so initial
     * placement and any render requested mid-task happen on the main thread.
     */
    private ThreadUtils.ThreadRunnable updateRunnable = new ThreadUtils.ThreadRunnable() {
        @Override
        public void run() {
            initLayout();
            // A render requested while the task ran only set this flag; starting it here makes
            // sure that request is not lost.
            if (updatePending) {
                updatePending = false;
                requestRender();
            }
        }
    };
    private int screenWidth;
    private int screenHeight;

    /**
     * Registers no callbacks itself; onAttachedToUI does that, and initLayout is deferred to the
     * main thread because layerBounds is still empty here.
     */
    public TextDesignGlLayer(StateHandler stateHandler, TextDesignLayerSettings settings) {
        super(stateHandler);
        //////// Initialize
        this.settings = settings;
        this.setWillDrawUi(true);
        displayMetrics = ly.img.android.AppContext.getAppResources().getDisplayMetrics();
        /////// Colors
        final TypedArray thumbAttrs = ly.img.android.AppContext.getAppContext().obtainStyledAttributes(stateHandler.getStateModel(ly.img.android.pesdk.ui.model.state.UiConfigTheme.class).getTheme(), new int[]{
                R.attr.imgly_sprite_handle_thumb_color});
        // -1 is opaque white as an ARGB int, used when the theme lacks the attribute.
        handleThumbColor = thumbAttrs.getColor(0, -1);
        thumbAttrs.recycle();
        final TypedArray a = ly.img.android.AppContext.getAppContext().obtainStyledAttributes(stateHandler.getStateModel(ly.img.android.pesdk.ui.model.state.UiConfigTheme.class).getTheme(), new int[]{
                R.attr.imgly_sprite_handle_line_color});
        handleLineColor = a.getColor(0, -1);
        a.recycle();
        // This strokePaint renders the Bitmap and draws colored lines and points to the screen.
        strokePaint = new Paint();
        strokePaint.setAlpha(255);
        strokePaint.setFilterBitmap(true);

        strokePaint.setAntiAlias(true);
        // Build a colorMatrixColorFilter for colorize circles.
        ColorMatrix matrix = new ColorMatrix();
        ColorMatrix saturation = new ColorMatrix();
        // A saturation of 1 leaves colours unchanged, so the filter reduces to the per-channel
        // scale below.
        saturation.setSaturation(1.0f);
        // Scales each channel by the thumb colour's fraction; for 0x80FF0000 red stays, green and
        // blue drop to 0 and alpha becomes 128/255 ≈ 0.5.
        saturation.postConcat(new ColorMatrix(new float[]{
                (float) Color.red(handleThumbColor) / 255f, 0, 0, 0, 0, // red    ->  red
                0, (float) Color.green(handleThumbColor) / 255f, 0, 0, 0, // green  ->  green
                0, 0, (float) Color.blue(handleThumbColor) / 255f, 0, 0, // blue   ->  blue
                0, 0, 0, (float) Color.alpha(handleThumbColor) / 255f, 0
        }));
        saturation.postConcat(matrix);
        // Applied only while the thumb bitmap is drawn in draw(); line and corner drawing clear it
        // again.
        tintFilter = new ColorMatrixColorFilter(saturation);
        // Screen area is the upper bound on texture area in scheduleRender.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        ThreadUtils.runOnMainThread(updateRunnable);
        scheduleRedraw();
    }

    /**
     * Radius in layer units from the centre to the thumb: half the size plus padding/handleScale
     * plus thumbOffset dp mapped through the inverse world matrix. With size 200, padding 40,
     * handleScale 2 and a 10-unit offset the result is 100 + 20 + 10 = 130.
     */
    private float computeThumbRadius() {
        ly.img.android.pesdk.backend.model.chunk.PooledTransformation worldMatrix = getWorldState().inverse();
        float radius = layoutSettings.getPadding() / handleScale + layoutSettings.getSize() / 2f;
        radius += worldMatrix.mapRadius(thumbOffset * getDisplayDensity());
        worldMatrix.recycle();
        return radius;
    }


    private ly.img.android.pesdk.backend.model.chunk.MultiRect getLayerRect() {
        return createSettingsRect(layoutSettings);
    }

    /**
     * This is called to tell that some settings data was updated.
     *
     * @param event The event witch that is called
     */
    @Override
    public void onStateChanged(String event) {
        // dispatch by the TextDesignLayerSettings event
        switch (event) {
            // A revert needs a new texture and a layout refresh; colour, inversion, text, design
            // and seed only change the texture; edit mode, placement, colour filter, position and
            // padding only change the layout.
            case "TextDesignLayerSettings.STATE_REVERTED": {
                // requestRender resets lastRenderSize, so the new texture is built even if its
                // area is unchanged.
                requestRender();
                scheduleRedraw();
                break;
            }
            case "TextDesignLayerSettings.COLOR":
            case "TextDesignLayerSettings.INVERT":
            case "TextDesignLayerSettings.TEXT":
            case "TextDesignLayerSettings.CONFIG":
            case "TextDesignLayerSettings.SEED": {
                // Content changed, so the size threshold in scheduleRender must be bypassed.
                requestRender();
                break;
            }
            case "TextDesignLayerSettings.EDIT_MODE":
            case "TextDesignLayerSettings.SpriteLayer.PLACEMENT_INVALID":
            case "TextDesignLayerSettings.SpriteLayer.COLOR_FILTER":
            case "TextDesignLayerSettings.SpriteLayer.POSITION":
            case "TextDesignLayerSettings.PADDING": {
                // Only geometry or appearance changed; the current texture stays valid.
                scheduleRedraw();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public boolean initialize() {
        // GL objects are built here rather than in the constructor; the texture starts at 1x1 and
        // RenderTask resizes it.
        mainDrawer = new ly.img.android.opengl.canvas.GlRect();
        borderDrawer = new ly.img.android.opengl.canvas.GlRect();
        textureCanvas = new ly.img.android.opengl.textures.CanvasTexture(1, 1);
        // Linear filtering smooths the texture when it is scaled, and clamping keeps edge pixels
        // from wrapping to the opposite side.
        textureCanvas.setTextureParams(
                GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
        drawParams = new ly.img.android.pesdk.backend.opengl.programs.GlProgramTint();
        drawParams.setPremultiplied(true);
        outlineColor = new ly.img.android.pesdk.backend.opengl.programs.GlProgramInvertCut(1);
        frameBuffer = new ly.img.android.opengl.canvas.GlClearScissor();
        // Starts the first texture, provided fillBounds has already set a non-empty viewport.
        scheduleRender();
        return true;
    }

    /**
     * Calculates the layers draw params. After that it binds the texture with these draw params
     * and draws them to the screen.
     */
    @Override
    protected void onRender(ly.img.android.pesdk.backend.operator.rox.models.OperationModel operationModel) {
// apply layoutSettings and tMatrix to layerMatrix
        applyLayerTransform(layerMatrix, layoutSettings);
        // Appends the operation's transformation, so the layer is drawn in the same space as the
        // transformed crop rect.
        layerMatrix.postConcat(operationModel.getTransformation());
// Source Text rect
        ly.img.android.pesdk.backend.model.chunk.MultiRect textRect = createSettingsRect(layoutSettings);
// Source outlineRect
        ly.img.android.pesdk.backend.model.chunk.MultiRect outlineRect = createSettingsRect(layoutSettings);
        // A negative expand shrinks the outline source rect by one unit per side.
        outlineRect.expand(-1);
// destination rect
        ly.img.android.pesdk.backend.model.chunk.MultiRect so = getStateHandler().getStateModel(TransformSettings.class).obtainTransformedCropRect(
                operationModel.getTransformation());
// Source text rect with padding,
        ly.img.android.pesdk.backend.model.chunk.MultiRect sp = createSettingsRect(layoutSettings);
        // Text rect grown by the padding, i.e. the area the inverted-mode frame covers.
        sp.expand(layoutSettings.getPadding());

// The drawer needs to be initialized with the text rect that was used to layout the text.
        mainDrawer.drawFitted(
                textRect, layerMatrix, getEditorShowState().getViewport().width(), getEditorShowState().getViewport().height());

        mainDrawer.setTextureShape(
                textRect, layerMatrix, so);
        {
            // borderDrawer gets a pooled copy of layerMatrix, which is recycled as soon as the
            // drawer is set up.
            ly.img.android.pesdk.backend.model.chunk.PooledTransformation worldMatrix = ly.img.android.pesdk.backend.model.chunk.PooledTransformation.obtain();
            worldMatrix.set(layerMatrix);
            borderDrawer.drawFitted(
                    sp, worldMatrix, getEditorShowState().getViewport().width(), getEditorShowState().getViewport().height());
            borderDrawer.setTextureShape(
                    sp, null, outlineRect);
            worldMatrix.recycle();
        }
        // destination rect relative to the viewport
        float cx = so.centerX() / getEditorShowState().getViewport().width();
        float cy = so.centerY() / getEditorShowState().getViewport().height();
        float wx = so.width() / getEditorShowState().getViewport().width();
        float wy = so.height() / getEditorShowState().getViewport().height();
        float aspect = (float) getEditorShowState().getViewport().width() / (float) getEditorShowState().getViewport().height();
// cleanup
        textRect.recycle();
        outlineRect.recycle();
// draw the border with the outline
        if (this.settings.isInverted()) {

            {
                ly.img.android.opengl.canvas.GlClearScissor texBufferBrush = this.frameBuffer;
                // Scissoring to the crop rect keeps the frame from spilling outside the image.
                texBufferBrush.setClipRect(
                        so, new RectF(0, 0, getEditorShowState().getViewport().width(), getEditorShowState().getViewport().height()));
                texBufferBrush.enable();
                {
                    int color = this.settings.getColor();

                    borderDrawer.enable(outlineColor);
                    outlineColor.setColor(
                            (float) (Color.green(color)) / 255,
                            (float) (Color.red(color)) / 255,
                            (float) (Color.blue(color)) / 255,
                            (float) (Color.alpha(color)) / 255
                    );
                    borderDrawer.draw();
                    borderDrawer.disable();
                }
                texBufferBrush.disable();
            }
        }


        // Recycled only now because the viewport fractions above still read it.
        so.recycle();
// Set the Draw Params and draw the text
        mainDrawer.enable(drawParams);
        // This sets the text Texture.
        drawParams.bindImage(
                textureCanvas);
        drawParams.setColorMatrix(
                settings.getColorMatrix());
        // This sets the background color of the text frame.
        drawParams.setOutsideLineColor(backgroundColor);
        drawParams.setOutsideLineAspect(aspect);
// Sets the uv offset and uv scale to scroll and zoom the text texture
        drawParams.setOutsideRangeRect(
                cx, cy, wx, wy);
        mainDrawer.draw();
        mainDrawer.disable();
        // Called every frame so the texture follows size changes; the area threshold in
        // scheduleRender keeps this from re-rendering each frame.
        scheduleRender();

    }

    protected void scheduleRender() {
        // No render is started while one is running or before a non-empty viewport has been set
        // through fillBounds(Rect).
        if (renderInProgress || layerBounds.width() <= 0 || layerBounds.height() <= 0) {
            return;
        }
        ly.img.android.pesdk.backend.model.chunk.MultiRect renderBounds = getLayerRect();
        // Layer rect area in layer units; a 300x100 rect gives 30000.
        long renderArea = Math.round(renderBounds.width() * renderBounds.height());

        // safe check to avoid creating too big text textures,
        // this may happen if the height and width of the layout box is not defined.
        // Or the textDesign is corrupted!
        renderArea = Math.max(renderArea, minTextureArea);
        renderArea = Math.min(screenHeight * screenWidth, renderArea);
        renderArea = Math.min(maxRenderSize, renderArea);
        if (!renderInProgress) {
            // The area a texture gains by growing one pixel on each side, 2w + 2h + 4; a 512x256
            // texture gives 1540, which the floor raises to 16384.
            long minChangeThreshold = textureCanvas == null ? 0 : ((((textureCanvas.getWidth() + 2) * (textureCanvas.getHeight() + 2)) - ((textureCanvas.getWidth()) * (textureCanvas.getHeight()))));
            if (minChangeThreshold < minTextureArea) {
                minChangeThreshold = minTextureArea;
            }
            // run only if the text scale or the text width / height changed significant enough
            if (lastRenderSize < 0 || Math.abs(renderArea - lastRenderSize) >= minChangeThreshold) {
                // Set before queueing so further calls return early until the task clears it.
                renderInProgress = true;
                targetRenderSize = renderArea;
                lastRenderSize = renderArea;
                BackgroundExecutor.getInstance().addTask(renderTask);
            }
        }
        renderBounds.recycle();
    }

    protected void requestRender() {
        // A render is running: record the request; updateRunnable replays it after the task, and
        // forceRender makes the task redo the text layout.
        if (renderInProgress) {
            updatePending = true;
            forceRender = true;
        } else {
            // Forgets the last size so the new content is rendered even at the same area.
            lastRenderSize = -1;
            scheduleRender();
        }
    }

    protected void initLayout() {
        // Waits for a viewport and runs only once per layer.
        if (layerBounds.width() == 0 || layoutApplied) {
            return;
        }
        layoutApplied = true;
        // Settings without an initial position get a default: centred on the crop rect,
        // counter-rotated against the world rotation, sized to 75% of its shorter side (an 800x600
        // crop gives 450).
        if (!settings.hasInitialPosition()) {
            ly.img.android.pesdk.backend.model.chunk.PooledTransformation tMatrix;
            TextDesignPlacement textDesignLayoutSettings;
            tMatrix = getWorldState();
            textDesignLayoutSettings = layoutSettings;
            ly.img.android.pesdk.backend.model.chunk.MultiRect b = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtain();
            // The crop rect is taken in world space and mapped back through the inverse, giving
            // its centre and size in layer coordinates.
            getStateHandler().getStateModel(TransformSettings.class).transformCropRect(b, tMatrix);
            tMatrix = tMatrix.inverse();
            tMatrix.mapRectF(b);
            tMatrix.recycle();
            textDesignLayoutSettings.setPlacement(b.centerX(), b.centerY(), -getWorldState().adjustAngle(0f), Math.min(b.width(), b.height()) * 0.75f);
            b.recycle();
            // Mirrors the new text if the image is already flipped, so it starts matching the
            // image.
            if (getStateHandler().getStateModel(TransformSettings.class).isHorizontalFlipped()) {
                settings.flipHorizontalSilently();
            }
        }
        scheduleRedraw();
    }

    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        // Registers this layer for settings events, so onStateChanged only fires while attached.
        settings.addCallback(this);
    }

    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {

        super.onDetachedFromUI(stateHandler);
        if (settings != null) {
            settings.removeCallback(this);
        }
    }

    @Override
    public void activate() {
        super.activate();
        scheduleRedraw();
    }

    public boolean a() {
        return false;
    }

    @Override
    public boolean isTouchEnabled() {
        return true;
    }

    /**
     * Inverting a color by subtraction its color channel vectors..
     *
     * @param color the color to invert
     * @return returns the new color.
     */
    private int invertColor(int color) {
        // Each channel becomes 255 minus itself and alpha is kept, so 0x80336699 becomes
        // 0x80CC9966.
        int outputColor;
        int red = 255;
        int blue = 255;
        int green = 255;
        outputColor = Color.argb(Color.alpha(color),
                red -= Color.red(color),
                green -= Color.green(color),
                blue -= Color.blue(color));
        return outputColor;
    }

    @Override
    public void deactivate() {
        super.deactivate();
        scheduleRedraw();
    }

    @Override
    public boolean handleTouch(TouchGesture touchEvent) {
        // Returns true when the pointer lies in the layer rect grown by 10 dp, so touches just
        // outside the text still select it.
        ly.img.android.pesdk.backend.model.chunk.MultiRect snappingArea = getLayerRect();
        snappingArea.expand(displayMetrics.density * 10);
// just test that the start pointer is down inside the layer area.
        float xpp[] = touchEvent.getMappedPosition();
        applyLayerTransform(transformMatrix, layoutSettings);
        {
            ly.img.android.pesdk.backend.model.chunk.PooledTransformation inverse = transformMatrix.inverse();
            inverse.mapPoints(xpp);
            inverse.recycle();
        }
        boolean is_ = snappingArea
                .contains(xpp[0], xpp[1]);
        snappingArea.recycle();
        return is_;
    }

    protected void onTransformChanged(TransformSettings transformSettings) {

        // Toggles the design's flip only when it disagrees with the image, keeping the two in
        // step.
        if (settings.isFlippedHorizontally() != transformSettings.isHorizontalFlipped()) {
            settings.invertHorizontalFlip();
        }
    }

    /**
     * renders the edges of the sticker touch-able area.
     *
     * @param canvas used to render on.
     */
    @Override
    public void draw(Canvas canvas) {
        // Handles exist only in edit mode; otherwise nothing is drawn on the UI canvas.
        if (settings.isInEditMode()) {
            // Get the bounds of the image to control where we can draw sprites.
            ly.img.android.pesdk.backend.model.chunk.MultiRect snappingArea = createSettingsRect(layoutSettings);

            // 10 dp on screen converted into layer units, so the margin looks the same at any
            // zoom.
            ly.img.android.pesdk.backend.model.chunk.PooledTransformation tempMatrix = getWorldState().inverse();
            snappingArea.expand(tempMatrix.mapRadius(displayMetrics.density * 10));
            tempMatrix.recycle();


            float scale = getWorldState().mapRadius(1f);
            // Keeps the frame at least 2.1 corner heights wide on screen, leaving room for two
            // corner markers on very small text.
            snappingArea.setMinSize(getDisplayDensity() * cornerHeight * 2.1f / scale);
            applyLayerTransform(transformMatrix, layoutSettings);
            // transformMatrix now maps layer-local points directly to screen pixels.
            transformMatrix.postConcat(getWorldState());
            RectEdge e = RectEdge.TOP_LEFT;
            drawEdgeCorner(canvas, snappingArea, transformMatrix, e);
            e = RectEdge.TOP_RIGHT;
            drawEdgeCorner(canvas, snappingArea, transformMatrix, e);
            e = RectEdge.BOTTOM_RIGHT;
            drawEdgeCorner(canvas, snappingArea, transformMatrix, e);
            e = RectEdge.BOTTOM_LEFT;
            drawEdgeCorner(canvas, snappingArea, transformMatrix, e);
// Set the color for the border lines.
            ly.img.android.pesdk.backend.model.chunk.PooledTransformation worldTransform = transformMatrix;
            int currenLineColor = handleLineColor;
            // On an inverted design the frame sits on the design colour, so the line colour is
            // checked for contrast against it.
            if (settings.isInverted()) {

                // step = 0.0 to 1.0 with a range of 255.
                float baseLuminance = getLuminance(settings.getColor());
                float lineLuminance = getLuminance(handleLineColor);

// Invert the lineColor if the difference between the to be compared colors is
// too low.
                if (Math.abs(baseLuminance - lineLuminance) < 0.4d) {
                    currenLineColor = invertColor(handleLineColor);
                }
            }
            strokePaint.setColor(currenLineColor);
            strokePaint.setColorFilter(null);

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(getDisplayDensity() * frameStrokeWidth);
// Draw the line that is drawn between the points.
            float mx = worldTransform.mapRadius(1f);
            // Insets in layer units, so each edge line stops short of the corner markers; the
            // array holds top, left, right and bottom as start/end pairs.
            float cInsetX = getDisplayDensity() * frameInsetX / mx;
            float cInsetY = getDisplayDensity() * frameInsetY / mx;
            float[] lineArray = {
                    snappingArea.left + cInsetX, snappingArea.top,
                    snappingArea.right - cInsetX, snappingArea.top,

                    snappingArea.left, snappingArea.top + cInsetY,
                    snappingArea.left, snappingArea.bottom - cInsetY,

                    snappingArea.right, snappingArea.top + cInsetY,
                    snappingArea.right, snappingArea.bottom - cInsetY,

                    snappingArea.left + cInsetX, snappingArea.bottom,
                    snappingArea.right - cInsetX, snappingArea.bottom,
            };
            // Mapping the points rather than the canvas keeps the stroke width in screen pixels.
            worldTransform.mapPoints(lineArray);
            strokePaint.setAlpha(Math.round(Color.alpha(currenLineColor)));
            canvas.drawLines(lineArray, strokePaint);

            snappingArea.recycle();
// rotation thumb
            {
                // Thumb centre and angle are taken to screen space, and the thumb distance is
                // mapped to screen pixels.
                float rx = layoutSettings.getX();
                float ry = layoutSettings.getY();
                float[] tempp = new float[]{rx, ry};
                float tempRotation = layoutSettings.getRotation();

                getWorldState().mapPoints(tempp);
                tempRotation = getWorldState().adjustAngle(tempRotation);
                float transformScale = getWorldState().mapRadius(computeThumbRadius());
                strokePaint.setColorFilter(tintFilter);
                strokePaint.setColor(handleThumbColor);
                // Thumbs appear only for inverted designs, matching the hit test in onTouch; the
                // second, turned 180°, sits on the opposite side.
                if (settings.isInverted()) {
                    drawThumb(canvas, tempp[0], tempp[1], tempRotation, transformScale, THUMB_ALIGNMENT.CENTER);
                    drawThumb(canvas, tempp[0], tempp[1], tempRotation + 180, transformScale, THUMB_ALIGNMENT.CENTER);
                }
            }

        }
    }

    /**
     * The angle (degrees) that snapDp dp of arc span at the radius (px), as LayerSnapGuides turns
     * its snap distance into a rotation threshold; 0 for a zero radius.
     */
    private static float snapAngle(float radius, float snapDp, float density) {
        // For a 200 px radius with 14 dp at density 2 this is 28 × 360 / (2π × 200) ≈ 8.0 degrees.
        return radius != 0f ? (float) (snapDp * density * 360.0 / (radius * Math.PI * 2.0)) : 0f;
    }

    /**
     * The rect's corners clockwise from the top left (x, y pairs), the order the outline band
     * below is drawn in.
     */
    private static float[] corners(RectF rect) {
        return new float[]{
                rect.left, rect.top,
                rect.right, rect.top,
                rect.right, rect.bottom,
                rect.left, rect.bottom
        };
    }

    /** The angle in [0, 360), as LayerSnapGuides maps a rotation before snapping it. */
    private static float normalizeAngle(float angle) {
        // Java's % keeps the sign, so -30 % 360 is -30; adding 360 and taking % again gives 330.
        return ((angle % 360f) + 360f) % 360f;
    }

    /**
     * Rotates the given points in place about (rx, ry) and returns the same array.
     */
    protected synchronized float[] rotatePoints(float rx, float ry, float tempRotation, float[] tempp) {
        ly.img.android.pesdk.backend.model.chunk.PooledTransformation tempMatrix = ly.img.android.pesdk.backend.model.chunk.PooledTransformation.obtain();
        tempMatrix.preRotate(tempRotation, rx, ry);
        tempMatrix.mapPoints(tempp);
        tempMatrix.recycle();
        return tempp;
    }

    public ly.img.android.pesdk.backend.model.chunk.MultiRect createSettingsRect(TextDesignPlacement settings) {

        // Built from the texture's pixel size and the placement size, then shifted to centre on
        // the origin; the layer transform places it.
        ly.img.android.pesdk.backend.model.chunk.MultiRect rect = ly.img.android.pesdk.backend.model.chunk.MultiRect.createFitted(textureWidth, textureHeight, settings.getSize(), settings.getSize());
        rect.offset(-rect.centerX(), -rect.centerY());
        return rect;
    }

    public void applyLayerTransform(ly.img.android.pesdk.backend.model.chunk.PooledTransformation mat, TextDesignPlacement settings) {
        // Resets, then translates to the position, mirrors about it, and rotates about it;
        // mirroring first keeps the stored angle as the on-screen turn.
        mat.reset();
        mat.postTranslate(settings.getX(), settings.getY()); //move on x,y
        if (settings.isFlipped()) {
            mat.postScale(-1, 1, settings.getX(), settings.getY());
        }
        mat.postRotate(settings.getRotation(), settings.getX(), settings.getY()); // rotate around the translation

    }

    private float getLuminance(int color) {


        // Weighted with the Rec. 709 luminance factors and scaled to 0..1: white is 1.0 and pure
        // green 0.7152.
        return (0.2126f * Color.red(color) + 0.7152f * Color.green(color) + 0.0722f * Color.blue(color)) / 255;
    }

    /**
     * Draws the corner marker of the given edge.
     */
    private void drawEdgeCorner(Canvas canvas, ly.img.android.pesdk.backend.model.chunk.MultiRect frameRect, ly.img.android.pesdk.backend.model.chunk.PooledTransformation worldMatrix, RectEdge e) {
        // Same contrast rule as the frame lines, applied to the thumb colour.
        int currenLineColor = handleThumbColor;
        if (settings.isInverted()) {

            // step = 0.0 to 1.0 with a range of 255.
            float baseLuminance = getLuminance(settings.getColor());
            float lineLuminance = getLuminance(handleThumbColor);

// Invert the lineColor if the difference between the to be compared colors is
// too low.
            if (Math.abs(baseLuminance - lineLuminance) < 0.4d) {
                currenLineColor = invertColor(handleThumbColor);
            }
        }
        strokePaint.setColor(currenLineColor);
        strokePaint.setColorFilter(null);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getDisplayDensity() * cornerStrokeWidth);
        // Scale from layer to screen; dividing dp lengths by it keeps the marker the same
        // on-screen size once transformed.
        float mx = worldMatrix.mapRadius(1f);
        edgePath.reset();
        // Each case draws an L whose arms run along the frame from the corner inward: top corners
        // reach down, bottom corners up, right corners leftward.
        switch (e) {
            case TOP_RIGHT:
                edgePath.moveTo(0, getDisplayDensity() * cornerHeight / mx);
                edgePath.lineTo(0, 0);
                edgePath.lineTo(-getDisplayDensity() * cornerWidth / mx, 0);
                break;
            case TOP_LEFT:
                edgePath.moveTo(0, getDisplayDensity() * cornerHeight / mx);
                edgePath.lineTo(0, 0);
                edgePath.lineTo(getDisplayDensity() * cornerWidth / mx, 0);
                break;
            case BOTTOM_LEFT:
                edgePath.moveTo(0, getDisplayDensity() * -cornerHeight / mx);
                edgePath.lineTo(0, 0);
                edgePath.lineTo(getDisplayDensity() * cornerWidth / mx, 0);
                break;
            case BOTTOM_RIGHT:
                edgePath.moveTo(0, getDisplayDensity() * -cornerHeight / mx);
                edgePath.lineTo(0, 0);
                edgePath.lineTo(-getDisplayDensity() * cornerWidth / mx, 0);
                break;
            default:
                throw new RuntimeException("EDGE unknown");
        }
        // The L is built at the origin, moved to the corner of frameRect, then mapped to screen.
        float edgePos[] = e.getPos(frameRect);
        edgePath.offset(edgePos[0], edgePos[1]);
        edgePath.transform(worldMatrix);
        strokePaint.setAlpha(Math.round(Color.alpha(currenLineColor)));
        canvas.drawPath(edgePath, strokePaint);
    }

    @Override
    public void onTouch(TouchGesture touchEvent) {
        // Gestures change the layer only in edit mode, and each event ends with a redraw.
        if (settings.isInEditMode()) {
            TextDesignPlacement settings = this.layoutSettings;
            if (touchEvent.isCheckpoint()) {
// Touch START condition
                anchorX = settings.getX();
                anchorY = settings.getY();
                baseScale = settings.getSize();
                float tempRotation = settings.getRotation();
                thumbRadius = computeThumbRadius();
                TouchGesture.TransformDiff trans = touchEvent.getHistory();
// Set rotation snapping with a snapping offset.
                baseRotation = CursorUtils.peekSnap(tempRotation, snapAngles, Math.min(20, snapAngle(trans.distance, 14, getDisplayDensity())), false);
                trans.recycle();
                boolean isRotation = false;
// test that we touch the rotation thumb or not.
                {
                    float pointerStart[] = touchEvent.getScreenEvent().getMappedPosition();
                    // Rotation thumbs exist only for inverted designs, so only then can a drag
                    // start on one.
                    if (this.settings.isInverted()) {
                        float rx = settings.getX();
                        float ry = settings.getY();
                        float tempRotation2 = settings.getRotation();
                        tempRotation = tempRotation2;

                        {
                            // Points above and below the centre at thumb distance are rotated with
                            // the layer and mapped to screen; a start within rotateSnapRadius dp
                            // of the nearer one begins a thumb drag.
                            float tempp[] = new float[]{rx, ry - computeThumbRadius(), rx, ry + computeThumbRadius()};
                            rotatePoints(rx, ry, tempRotation, tempp);

                            getWorldState().mapPoints(tempp);
                            float topThumbDistance = CursorUtils.distance(tempp[0], tempp[1], pointerStart[0], pointerStart[1]);
                            float bottomThumbDistance = CursorUtils.distance(tempp[2], tempp[3], pointerStart[0], pointerStart[1]);
                            float nearestThumbDistance = Math.min(topThumbDistance, bottomThumbDistance);
                            if (rotateSnapRadius * getDisplayDensity() >= nearestThumbDistance) {
                                isRotation = true;
                            }
                        }
                    }
                    rotateDragging = isRotation;
                }
                if (rotateDragging) {
                    // A thumb drag also counts as a handle drag, so the gesture is pinned to the
                    // layer centre.
                    edgeDragging = true;
                } else {
                    // Not on a thumb: look for a frame corner within rotateSnapRadius dp, testing
                    // in layer-local coordinates against the frame grown by 10 dp.
                    float pointerStart[] = touchEvent.getScreenEvent().getMappedPosition();
                    ly.img.android.pesdk.backend.model.chunk.MultiRect frameRect = getLayerRect();
                    ly.img.android.pesdk.backend.model.chunk.PooledTransformation tempMatrix = getWorldState().inverse();
                    frameRect.expand(tempMatrix.mapRadius(10 * displayMetrics.density));
                    tempMatrix.recycle();
                    // create new world Matrix of sticker
                    applyLayerTransform(transformMatrix, layoutSettings);
                    transformMatrix.postConcat(
                            getWorldState());
                    Matrix oInv = transformMatrix.inverse();
                    oInv.mapPoints(pointerStart);
                    float minDis = oInv.mapRadius(rotateSnapRadius * getDisplayDensity());
                    RectEdge nearest = null;
                    for (RectEdge e : RectEdge.EDGES) {
                        float edgePos[] = e.getPos(frameRect);
                        float disX = pointerStart[0] - edgePos[0];
                        float disY = pointerStart[1] - edgePos[1];
                        float distance = (float) Math.sqrt(disX * disX + disY * disY);
                        // minDis shrinks as corners are checked, so the closest corner inside the
                        // radius wins.
                        if (distance < minDis) {
                            minDis = distance;
                            nearest = e;
                        }
                    }
                    frameRect.recycle();

                    edgeDragging = nearest != null;
                }
                if (edgeDragging) {
                    // Setting the gesture's mapped point to the layer centre makes a handle drag
                    // act around the centre instead of dragging the text.
                    touchEvent.setMappedPoint(anchorX, anchorY);
                }
// Touch MOVE condition
            } else {

                if (edgeDragging) {
                    touchEvent.setMappedPoint(anchorX, anchorY);
                }
                if (rotateDragging) {
                    TouchGesture.TransformDiff trans = touchEvent.getHistory();

                    ly.img.android.pesdk.backend.model.chunk.PooledTransformation inverseWorld = getWorldState().inverse();
                    // Inverts computeThumbRadius for the pinched radius; thumbRadius 130, scale
                    // 1.5, offset 10 and size 200 give 195 - 10 - 100 = 85, and handleScale 2
                    // makes padding 170.
                    float tx = thumbRadius * trans.scale
                            - inverseWorld.mapRadius(thumbOffset * getDisplayDensity())
                            - settings.getSize() / 2f;
                    inverseWorld.recycle();
                    tx *= handleScale;
                    settings.setPadding(tx);
                    trans.recycle();
                } else {

                    TouchGesture.TransformDiff trans = touchEvent.getHistory();
// calc start rotation with offset.
                    float x = anchorX + trans.xDiff;
                    float y = anchorY + trans.yDiff;
                    // Anchor plus gesture diffs; the angle is normalised so the snap targets 0 and
                    // 360 both apply.
                    float rotation = normalizeAngle(baseRotation + trans.angleDiff);
                    float scale = baseScale * trans.scale;
                    float snapTreshlod = trans.distance;
                    // Snap window in degrees for 14 dp of arc at the gesture distance, capped at
                    // 20.
                    snapTreshlod = Math.min(20, snapAngle(snapTreshlod, 14, getDisplayDensity()));
                    trans.recycle();

                    rotation = CursorUtils.snap(rotation, snapAngles, snapTreshlod, false, null);
                    // The centre is clamped to the viewport and the anchor moved by the overshoot,
                    // so dragging back responds at once; with left 0 and x -30, anchorX grows by
                    // 30 and x becomes 0.
                    int l = getEditorShowState().getViewport().left;
                    if (l > x) {
                        anchorX = l - x + anchorX;
                        x = l;
                    }

                    int r = getEditorShowState().getViewport().right;
                    if (r < x) {
                        anchorX = r - x + anchorX;
                        x = r;
                    }

                    int t = getEditorShowState().getViewport().top;
                    if (t > y) {
                        anchorY = t - y + anchorY;
                        y = t;
                    }
                    int b = getEditorShowState().getViewport().bottom;
                    if (b < y) {
                        anchorY = b - y + anchorY;
                        y = b;
                    }
                    settings.setPlacement(x, y, rotation, scale);
                }
            }
            scheduleRedraw();
        }

    }

    /**
     * Define the draw bounds of this class and (re)initialize the settings reference.
     *
     * @param viewPort txt the bounds
     */
    @Override
    public void fillBounds(Rect viewPort) {
        layerBounds.set(viewPort);
        // Replaced with a placement built from the settings and these bounds, so later placement
        // calls use the new viewport.
        layoutSettings = new TextDesignPlacement(settings, layerBounds);
        // Longer viewport side times 2 over the shorter side, e.g. 1920x1080 gives 3.55; a
        // zero-sized side keeps the previous value.
        int minSide = Math.min(layerBounds.width(), layerBounds.height());
        if (minSide > 0) {
            handleScale = Math.max(layerBounds.width(), layerBounds.height()) * 2f / minSide;
        }
    }

    /**
     * draw this objects content to a specified canvas by a specified matrix.
     *
     * @param canvas         to draw this object
     * @param canvasRect     needed for some calculations
     * @param clipRect       the area of the canvas to draw to
     * @param superWorldMtrx the world matrix of the parent
     */
    public void drawToCanvas(Canvas canvas, Rect canvasRect, Rect clipRect, ly.img.android.pesdk.backend.model.chunk.PooledTransformation superWorldMtrx) {
        // Applies the default placement first if no one has yet.
        initLayout();

        // Lays the text out on the calling thread when needed, so export does not wait for the
        // texture task.
        if (!textRenderer.isLayoutReady()) {
            textRenderer.layout(settings.getTextDesign(), settings.getText(), settings.getLayoutSeed());
        }
        // Placement relative to canvasRect, so size and position scale to the target canvas rather
        // than the preview.
        TextDesignPlacement layoutSettings = new TextDesignPlacement(settings, canvasRect);
        float textureSize = textRenderer.getRatio();
        // textRenderer's ratio is width over height, so this rect has the text's proportions
        // within a size-by-size square.
        ly.img.android.pesdk.backend.model.chunk.MultiRect textRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.createFitted(textureSize * layoutSettings.getSize(), layoutSettings.getSize(), layoutSettings.getSize(), layoutSettings.getSize());
        textRect.offset(-textRect.centerX(), -textRect.centerY());
        // Rounded out to whole pixels, so the renderer gets an integer width and the frame lines
        // up with the text.
        textRect.set(textRect.obtainRoundOut());
        ly.img.android.pesdk.backend.model.chunk.MultiRect outlineRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainCopy(textRect);
        outlineRect.expand(layoutSettings.getPadding());
        outlineRect.set(outlineRect.obtainRoundOut());

// create the world matrix of this layer be using the given settings and use the given superWorldMtrx (the layer world matrix from parent layers)
        ly.img.android.pesdk.backend.model.chunk.PooledTransformation worldMatrix = ly.img.android.pesdk.backend.model.chunk.PooledTransformation.obtain();
        applyLayerTransform(worldMatrix, layoutSettings);
        // worldMatrix maps layer-local points onto the target canvas.
        worldMatrix.postConcat(superWorldMtrx);

        ly.img.android.pesdk.backend.model.chunk.MultiRect canvasIntersectRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainInt(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
        ly.img.android.pesdk.backend.model.chunk.MultiRect temp = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainCopy(textRect);
        worldMatrix.mapRect(temp);


// PAINT


        outlinePaint.setAntiAlias(true);
        outlinePaint.setFilterBitmap(true);
        outlinePaint.setColor(settings.getColor());


        // The text is drawn only where its mapped rect meets the clip rect.
        if (RectF.intersects(canvasIntersectRect, temp)) {
            // Draws the text into an offscreen layer bounded by the clip rect, composited back on
            // the matching restore.
            canvas.saveLayer(canvasIntersectRect, null, Canvas.ALL_SAVE_FLAG);
            try {

                canvasIntersectRect.intersect(temp);
                {
                    ly.img.android.pesdk.backend.model.chunk.PooledTransformation worldMat = worldMatrix.inverse();
                    worldMat.mapRect(canvasIntersectRect);
                    worldMat.recycle();
                }
// Save the real canvas matrix into the stack
                canvas.save();
                try {
                    canvas.concat(worldMatrix);
                    canvas.save();
// apply the text position via matrix to the canvas instead creating of bounds and move this bounds.
                    canvas.translate(textRect.left, textRect.top);
// Call the renderer to draw to canvas
                    textRenderer.draw(canvas, (int) textRect.width(), settings.getColor(), settings.isInverted());
                    canvas.restore();
                } finally {
                    canvas.restore();
                }
            } finally {
                canvas.restore();
            }
// draw bounds
            if (this.settings.isInverted()) {
                float[] outer = corners(outlineRect);
                float[] inner = corners(textRect);
                worldMatrix.mapPoints(inner);
                worldMatrix.mapPoints(outer);
                edgePath.reset();
                // Each quad extends 1 px along its edge so neighbouring quads overlap at the
                // corners and leave no anti-aliased seam.
                edgePath.moveTo(outer[0] - 1, outer[1]);
                edgePath.lineTo(outer[2] + 1, outer[3]);
                edgePath.lineTo(inner[2] + 1, inner[3]);
                edgePath.lineTo(inner[0] - 1, inner[1]);
                edgePath.close();
                canvas.drawPath(edgePath, outlinePaint);
                edgePath.reset();
                edgePath.moveTo(outer[2], outer[3] - 1);
                edgePath.lineTo(outer[4], outer[5] + 1);
                edgePath.lineTo(inner[4], inner[5] + 1);
                edgePath.lineTo(inner[2], inner[3] - 1);
                edgePath.close();
                canvas.drawPath(edgePath, outlinePaint);
                edgePath.reset();
                edgePath.moveTo(outer[4] + 1, outer[5]);
                edgePath.lineTo(outer[6] - 1, outer[7]);
                edgePath.lineTo(inner[6] - 1, inner[7]);
                edgePath.lineTo(inner[4] + 1, inner[5]);
                edgePath.close();
                canvas.drawPath(edgePath, outlinePaint);
                edgePath.reset();
                edgePath.moveTo(outer[6], outer[7] + 1);
                edgePath.lineTo(outer[0], outer[1] - 1);
                edgePath.lineTo(inner[0], inner[1] - 1);
                edgePath.lineTo(inner[6], inner[7] + 1);
                edgePath.close();
                canvas.drawPath(edgePath, outlinePaint);
            }
        } else {
            // The text is outside the clip, but an inverted design still fills the frame rect in
            // case it reaches the visible area.
            if (this.settings.isInverted()) {
                canvas.save();
                canvas.concat(worldMatrix);
                canvas.drawRect(outlineRect, outlinePaint);
                canvas.restore();
            }
        }
        // Every pooled rect and transformation obtained above is recycled on both branches.
        canvasIntersectRect.recycle();
        textRect.recycle();
        outlineRect.recycle();
        worldMatrix.recycle();
        temp.recycle();

    }

    /**
     * Rotates the canvas about (ux, uy) and places the bitmap radius pixels above that point;
     * CENTER centres the bitmap there, BOTTOM rests its lower edge on it.
     */
    public void drawThumb(Canvas canvas, float ux, float uy, float rotation, float radius, THUMB_ALIGNMENT align) {
        ly.img.android.pesdk.backend.model.chunk.PooledTransformation m = ly.img.android.pesdk.backend.model.chunk.PooledTransformation.obtain();
        canvas.save();
        m.setRotate(rotation, ux, uy);
        canvas.concat(m);
        ly.img.android.pesdk.backend.model.chunk.MultiRect targetRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtain();
        switch (align) {
            case BOTTOM:
                targetRect.set(ux - thumbBitmap.getWidth() / 2f, uy - thumbBitmap.getHeight() - radius, ux + thumbBitmap.getWidth() / 2f, uy - radius);
                break;

            case CENTER:
                targetRect.set(ux - thumbBitmap.getWidth() / 2f, uy - thumbBitmap.getHeight() / 2f - radius, ux + thumbBitmap.getWidth() / 2f, uy + thumbBitmap.getHeight() / 2f - radius);
                break;
            default:
                throw new RuntimeException("Unsupported Alignment");
        }
        canvas.drawBitmap(thumbBitmap, null, targetRect, strokePaint);
        targetRect.recycle();
        m.recycle();
        canvas.restore();
    }

    private enum THUMB_ALIGNMENT {
        CENTER, BOTTOM,
    }

    /**
     * Runs on the background executor; renderInProgress guards against a second queued instance,
     * and the lock plus synchronized run keep one pass of this instance at a time.
     */
    private class RenderTask extends BackgroundExecutor.NamedTask {
        private Lock lock = new ReentrantLock();
        /**
         * Snapshots of text and design taken at task start, so one pass uses a consistent pair.
         */
        private String text;
        private TextDesign textDesign;

        RenderTask() {
            super(renderTag);
        }

        private void renderTexture() {
            // targetRenderSize was fixed when the task was queued; later requests only set flags.
            double renderArea = Math.round(targetRenderSize * resolutionScale);

            if (forceRender || !textRenderer.isLayoutReady()) {
                textRenderer.layout(textDesign, text, settings.getLayoutSeed());
            }

            double texRatio = textRenderer.getRatio();

            // Width and height come from the area and the ratio: area 20000 at ratio 2 gives
            // 200x100.
            int targetWidth = (int) Math.round(Math.max(Math.sqrt(renderArea * texRatio), 1));
            int targetHeight = (int) Math.round(targetWidth / texRatio);

            // verify that both, width and height, are nor bigger than max texture size (2048)
            if (targetWidth > 2048) {
                targetWidth = 2048;
                targetHeight = (int) Math.round(2048 / texRatio);
            }
            if (targetHeight > 2048) {
                targetHeight = 2048;
                targetWidth = (int) Math.round(2048 * texRatio);
            }


            // A very thin ratio can round a side to 0; the old texture is then kept.
            if (targetWidth < 1 || targetHeight < 1) {
                return;
            }

            // The texture is resized before its canvas is taken; unlockCanvas() in the finally block runs on
            // every path that passed this line, including the null canvas return.
            textureCanvas.setSize(targetWidth, targetHeight);
            try {
                Canvas canvas = textureCanvas.lockCanvas();
                if (canvas == null) {
                    return;
                }
                // Clear the current texture, it is reused by the texture canvas Class
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // Published before drawing so createSettingsRect gets the new aspect right away.
                textureWidth = targetWidth;
                textureHeight = targetHeight;
                float texSize;
                texSize = textRenderer.getRatio();
                // For text taller than wide (ratio below 1) an auto-width layer's width is divided
                // by the ratio, e.g. 0.5 at ratio 0.8 becomes 0.625.
                if (settings.isAutoWidth() && texSize < 1) {
                    settings.setWidth(settings.getWidth() / texSize);
                }
                settings.setAspect(texSize);
                // update layout info
                scheduleRedraw();
                textRenderer.draw(canvas, targetWidth, settings.getColor(), settings.isInverted());

            } finally {
                textureCanvas.unlockCanvas();
            }
            textureReady = true;
        }

        @Override
        public synchronized void run() {
            lock.lock();
            try {
                // Reads the current text and design right before rendering, so edits made while
                // queued are included.
                text = settings.getText();
                textDesign = settings.getTextDesign();
                renderTexture();
                // Cleared before updateRunnable is posted, so a pending request it replays can
                // start a new task.
                renderInProgress = false;
                // Run ui update
                ThreadUtils.runOnMainThread(updateRunnable);
                scheduleRedraw();
            } catch (Exception e) {
                e.printStackTrace();
                renderInProgress = false;
                // Run ui update
                ThreadUtils.runOnMainThread(updateRunnable);
                scheduleRedraw();
            }
            lock.unlock();
        }

    }
}
