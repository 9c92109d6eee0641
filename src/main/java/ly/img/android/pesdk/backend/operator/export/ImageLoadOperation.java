/*
 * Decodes the export region of the editor's source image. It uses a BitmapRegionDecoder when one
 * can be opened for the image URI, and otherwise falls back to an ImageSource or a placeholder.
 * loadImage, under a lock on this, (re)opens the decoder through loadSource, sets the sample size
 * and a scale-and-rotate matrix, and hands the source rect to a TiledBitmapLoader together with a
 * LoadCallback. The static decodeRegion reads regionDecoder and fallbackSource from an instance
 * and walks the fallback chain down to a mutable bitmap.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.Keep;

import com.att.personalcloud.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.decoder.Decoder;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.utils.FallbackBitmaps;
import ly.img.android.pesdk.utils.Logger;
import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.render.backend.export.request.BitmapAnswer;
import ly.img.android.render.backend.export.request.ExportRequest;
import ly.img.android.render.backend.export.request.OperationAnswer;
import ly.img.android.render.backend.export.request.OperationResult;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.RectRecycler;

public class ImageLoadOperation extends Operation {

    /**
     * Package-visible so decodeRegion can read it; it is null when no decoder could be created.
     */
    BitmapRegionDecoder regionDecoder;

    public ImageSource fallbackSource = null;
    /**
     * URI the current decoder was opened for, compared against the state to detect a new image.
     */
    private Uri loadedUri = null;

    /**
     * One options object shared by all calls and overwritten in loadImage.
     */
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    @Keep
    public ImageLoadOperation() {
        super(EditorLoadSettings.class);
    }

    private void loadSource(EditorLoadSettings state) {
        // && binds tighter than ||, so this reloads when a non-null URI differs from loadedUri, or
        // whenever no decoder exists.
        if (state.getImageUri() != null && !state.getImageUri().equals(loadedUri) || regionDecoder == null) {
            try {

                // loadedUri is updated before the open attempt, so after a failed open only the
                // null decoder triggers another try.
                loadedUri = state.getImageUri();
                if (regionDecoder != null) {
                    regionDecoder.recycle();
                    regionDecoder = null;
                }
                InputStream inputStream = Decoder.getInputStream(state.getImageUri());
                try {
                    regionDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
                } finally {
                    inputStream.close();
                }
            } catch (IOException e) {
                // On IOException the decoder stays null and the fallback below runs.
                e.printStackTrace();
            }

            //Fallback
            if (regionDecoder == null) {
                try {
                    // Builds the fallback source for the current image URI.
                    fallbackSource = ImageSource.create(state.getImageUri());
                } catch (Exception e) {
                    // ignored, the image is then decoded without a fallback source
                }
            }
        }
    }

    @Override
    public boolean isReady(StateObservable stateObservable) {
        EditorLoadSettings state = (EditorLoadSettings) stateObservable;
        return isReady(state);
    }

    public boolean isReady(EditorLoadSettings state) {
        // Ready as soon as an image URI is set.
        return state.getImageUri() != null;
    }

    @Override
    protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator,
                                                             StateObservable stateObservable) {
        EditorLoadSettings stateHandler = (EditorLoadSettings) stateObservable;
        return getMemoryFactor();
    }

    protected BigDecimal getMemoryFactor() {
        // Fixed factor of 4, independent of the settings.
        return new BigDecimal("4");
    }

    @Override
    protected String getIdentifier() {
        return ImageLoadOperation.class.getName();
    }

    @Override
    public Rect getResultRect(Operator operator, float scale) {
        EditorLoadSettings state = (EditorLoadSettings) getState(operator);
        RectF imageRect = new RectF(0f, 0f, state.getImageWidth(), state.getImageHeight());
        Rect result = RectRecycler.obtain();
        RectF scaledRect = new RectF(imageRect.left / scale, imageRect.top / scale, imageRect.right / scale,
                imageRect.bottom / scale);
        scaledRect.round(result);
        return result;
    }

    @Override
    public OperationResult doOperation(Operator operator, StateObservable currentState, OperationAnswer request) {
        return loadImage((EditorLoadSettings) currentState, request);
    }

    public OperationResult loadImage(EditorLoadSettings state, OperationAnswer request) {
        synchronized (this) {
            loadSource(state);

            ExportRequest exportRequest = (ExportRequest) request;
            OperationResult result = exportRequest.getResult();

            decodeOptions.inMutable = true;
            // The scale is truncated to an int, so 2.5 becomes a sample size of 2.
            decodeOptions.inSampleSize = (int) exportRequest.getScale();

            int rotationCX, rotationCY;

            // Rotation 90 uses half the width for both center coordinates, 270 uses half the
            // height for both, and any other value uses the image center.
            switch (state.getImageRotation()) {
                case 90:
                    rotationCX = state.getImageWidth() / 2;
                    rotationCY = state.getImageWidth() / 2;
                    break;
                case 270:
                    rotationCX = state.getImageHeight() / 2;
                    rotationCY = state.getImageHeight() / 2;
                    break;
                default:
                    rotationCX = state.getImageWidth() / 2;
                    rotationCY = state.getImageHeight() / 2;
            }

            Matrix matrix = new Matrix();
            // The matrix scales first, then rotates by the negated image rotation about the chosen
            // center.
            matrix.postScale(exportRequest.getScale(), exportRequest.getScale(), 0, 0);
            matrix.postRotate(-state.getImageRotation(), rotationCX, rotationCY);

            RectF sourceRect = exportRequest.getSourceRect();

            TiledBitmapLoader tiledBitmapLoader = new TiledBitmapLoader(sourceRect, 1, matrix);
            LoadCallback checker = new LoadCallback(this, state, exportRequest);

            Bitmap bitmap = tiledBitmapLoader.load(null, checker);

            ((BitmapAnswer) result).setBitmap(bitmap);
            return result;
        }
    }

    // Decodes a region of the source image, falling back to a full decode and then to a placeholder.
    static Bitmap decodeRegion(ImageLoadOperation operation, Rect rect, BitmapFactory.Options options) {
        // Each step runs only if the previous one produced null: the region decode, then the
        // full-bounds fallbackSource cut to rect, then the broken-file drawable, then a copy of
        // the placeholder. The options apply only to the region decode.
        BitmapRegionDecoder regionDecoder = operation.regionDecoder;
        Bitmap bitmap;
        if (regionDecoder != null) {
            bitmap = regionDecoder.decodeRegion(rect, options);
        } else {
            bitmap = null;
        }
        if (bitmap == null) {
            ImageSource fallbackSource = operation.fallbackSource;
            if (fallbackSource != null) {
                ImageSize size = fallbackSource.getSize();
                Logger.log("Loader", "Bitmap single decode fallback");
                MultiRect fullRect = MultiRect.obtainWithBounds(0, 0, size.getWidth(), size.getHeight());
                bitmap = operation.fallbackSource.getBitmap(fullRect, new RectF(rect));
                fullRect.recycle();
            }
        }
        if (bitmap == null) {
            Logger.log("Loader", "Bitmap broken");
            bitmap = BitmapFactory.decodeResource(AppContext.getResources(), R.drawable.imgly_broken_or_missing_file);
        }
        if (bitmap == null) {
            bitmap = FallbackBitmaps.placeholder.copy(Bitmap.Config.ARGB_8888, false);
        }
        // An immutable bitmap is replaced by a mutable ARGB_8888 copy and the original is
        // recycled.
        if (bitmap != null && !bitmap.isMutable()) {
            Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
            bitmap = mutableBitmap;
        }
        return bitmap;
    }
}
