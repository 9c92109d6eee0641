package ly.img.android.pesdk.backend.decoder;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.constant.ViewStateSet;

/**
 * Base of the image decoders: reads an image from a resource or a uri and hands out bitmaps and
 * drawables of it. The size is decoded once and kept until invalidated.
 */
public abstract class Decoder {

    /** Where the decoder reads its image from. */
    public enum SOURCE_TYPE {
        RESOURCE,
        URI,
        NONE
    }

    @NonNull
    protected final SOURCE_TYPE sourceType;
    protected final int resourceId;
    @Nullable
    protected final Uri uri;
    @Nullable
    private final Resources resources;

    @Nullable
    private volatile ImageSize size;

    public Decoder(@NonNull final Resources resources, final int resourceId) {
        this.resources = resources;
        this.resourceId = resourceId;
        this.uri = null;
        this.sourceType = SOURCE_TYPE.RESOURCE;
    }

    public Decoder(@NonNull final Resources resources, @NonNull final Uri uri) {
        this.resources = resources;
        this.resourceId = 0;
        this.uri = uri;
        this.sourceType = SOURCE_TYPE.URI;
    }

    public Decoder() {
        this.resources = null;
        this.resourceId = 0;
        this.uri = null;
        this.sourceType = SOURCE_TYPE.NONE;
    }

    @NonNull
    public Resources getResources() {
        return resources != null ? resources : AppContext.getAppResources();
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    public int getResourceId() {
        return resourceId;
    }

    @NonNull
    public SOURCE_TYPE getSourceType() {
        return sourceType;
    }

    /**
     * Opens a new stream of the source; the caller closes it.
     */
    @NonNull
    public InputStream getInputStream() throws FileNotFoundException {
        switch (sourceType) {
            case RESOURCE:
                try {
                    return getResources().openRawResource(resourceId);
                } catch (Resources.NotFoundException e) {
                    throw new FileNotFoundException("Resource not found: " + resourceId);
                }
            case URI:
                return getInputStream(this.uri);
            default:
                throw new FileNotFoundException("Decoder has no source");
        }
    }

    /**
     * Opens a new stream of the image at {@code uri} (a file or a content uri); the caller closes
     * it.
     */
    @NonNull
    public static InputStream getInputStream(@NonNull Uri uri) throws FileNotFoundException {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = uri.getPath();
            if (path == null) {
                throw new FileNotFoundException("No path in " + uri);
            }
            return new FileInputStream(new File(path));
        }
        InputStream stream = AppContext.getAppContext().getContentResolver().openInputStream(uri);
        if (stream == null) {
            throw new FileNotFoundException("Can't open " + uri);
        }
        return stream;
    }

    /**
     * The image size, decoded on first use.
     */
    @NonNull
    public ImageSize getSize() {
        ImageSize size = this.size;
        if (size == null) {
            size = decodeSize();
            this.size = size;
        }
        return size;
    }

    /**
     * Drops the kept size, so the next getSize decodes it again.
     */
    protected void invalidateSize() {
        size = null;
    }

    @NonNull
    protected abstract ImageSize decodeSize();

    public abstract boolean isVector();

    @Nullable
    public abstract Bitmap getBitmap(@NonNull RectF imagePartBounds, @NonNull RectF sourceBounds);

    @Nullable
    public abstract Bitmap getBitmap(int maxWidth, int maxHeight, boolean canShrinkImage,
        @Nullable ViewStateSet viewStateSet);

    @Nullable
    public abstract Bitmap getBitmap(@NonNull MultiRect partPosition, int sampleSize);

    @Nullable
    public abstract Drawable getDrawable();

    /**
     * The view states the image has its own look for; none for a plain image.
     */
    @NonNull
    public ViewStateSet[] getStateList() {
        return new ViewStateSet[0];
    }

    public boolean isStateful() {
        return false;
    }

    /**
     * Frees what the decoder keeps of the image.
     */
    public void recycle() {
    }

    public void fixExifRotation() {
    }

    /**
     * The rotation in degrees the image is stored with.
     */
    public int getRotation() {
        return 0;
    }

    /** The same for a size in whole pixels. */
    protected float calculateExactSample(final int maxWidth, final int maxHeight,
        final boolean canShrinkImage) {
        return calculateExactSample((float) maxWidth, (float) maxHeight, canShrinkImage);
    }

    /**
     * The factor the image is divided by to fit the requested size: with canShrinkImage the
     * image fits inside maxWidth x maxHeight, else it covers it. Example: 4000x3000 into 1000x1000
     * gives 4 (fit) or 3 (cover).
     */
    protected float calculateExactSample(final float maxWidth, final float maxHeight,
        final boolean canShrinkImage) {
        ImageSize size = getSize();
        if (size.getWidth() <= 0 || size.getHeight() <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            return 1f;
        }
        float sampleW = size.getWidth() / maxWidth;
        float sampleH = size.getHeight() / maxHeight;
        return canShrinkImage ? Math.max(sampleW, sampleH) : Math.min(sampleW, sampleH);
    }

    /**
     * Cuts the part out of a fully decoded bitmap, for decoders that can't decode a region. The
     * part is given in sampled pixels of the full image. Returns the bitmap itself when there is
     * no part or it covers the whole bitmap.
     */
    @Nullable
    /**
     * The android.resource uri of a resource, e.g. android.resource://com.example/drawable/name.
     */
    @NonNull
    public static Uri resourceToUri(@NonNull Resources resources, int resourceId) {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resourceId))
                .appendPath(resources.getResourceTypeName(resourceId))
                .appendPath(resources.getResourceEntryName(resourceId))
                .build();
    }

    public static Bitmap fallbackCrop(@Nullable Bitmap bitmap, @Nullable MultiRect partPosition,
        int sampleSize) {
        if (bitmap == null || partPosition == null) {
            return bitmap;
        }
        float scale = sampleSize > 0 ? 1f / sampleSize : 1f;
        Rect part = new Rect(
            Math.round(partPosition.left * scale),
            Math.round(partPosition.top * scale),
            Math.round(partPosition.right * scale),
            Math.round(partPosition.bottom * scale));
        if (!part.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())
            || part.width() <= 0 || part.height() <= 0) {
            return bitmap;
        }
        if (part.left == 0 && part.top == 0
            && part.width() == bitmap.getWidth() && part.height() == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, part.left, part.top, part.width(), part.height());
    }
}
