package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.render.backend.export.request.ExportRequest;

/**
 * Delivers the source image's regions for {@link ImageLoadOperation}: each region is decoded with
 * the operation's decoder and options (with its fallbacks).
 */
class LoadCallback implements TiledBitmapLoader.LoadCallback {

    private final ImageLoadOperation operation;
    private final EditorLoadSettings state;
    private final ExportRequest request;

    LoadCallback(ImageLoadOperation operation, EditorLoadSettings state, ExportRequest request) {
        this.operation = operation;
        this.state = state;
        this.request = request;
    }

    @Override
    public Bitmap loadTile(Rect region, int current, int total) {
        return ImageLoadOperation.decodeRegion(operation, region, operation.decodeOptions);
    }
}
