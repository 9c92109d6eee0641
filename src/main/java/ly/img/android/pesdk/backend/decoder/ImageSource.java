/*
 * Describes an image by one of three sources: a resource id, a uri, or a CanvasDecoderDrawable
 * class with optional string metadata. It reaches the image through a Decoder made lazily.
 * getDecoder makes a CanvasDecoder for a drawable class; otherwise it asks the ImageFileFormat
 * found by detectFormat for a decoder of the resource or uri. detectFormat judges the format by an
 * xml name or by the mime type BitmapFactory reads from the header. Size, bitmaps and drawables
 * all pass through that one cached decoder. Parcelling, equals and hashCode use only the four
 * source fields, never the cached decoder, format or context.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoder;
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoderDrawable;
import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.constant.ViewStateSet;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * An image the editor shows or renders: a drawable resource, a file or content uri, or a drawable
 * class that paints itself on a canvas. The decoder fitting the image's format is made on first
 * use.
 */
public class ImageSource implements Parcelable {

    /** The themed context drawables of the editor are inflated with. */
    public static Context defaultThemeContext = AppContext.getAppContext();

    /** Thrown when a source is of no kind the decoders read. */
    public static class UnsupportedSourceException extends RuntimeException {
        public UnsupportedSourceException() {
            super("Unsupported image source");
        }
    }

    /**
     * Rebuilds through the Parcel constructor, which reads the fields in the order writeToParcel
     * writes them.
     */
    public static final Parcelable.Creator<ImageSource> CREATOR = new Parcelable.Creator<ImageSource>() {
        @Override
        public ImageSource createFromParcel(Parcel source) {
            return new ImageSource(source);
        }

        @Override
        public ImageSource[] newArray(int size) {
            return new ImageSource[size];
        }
    };

    /**
     * 0 means no resource; hasResourceId, detectFormat and getDecoder all test for that value.
     */
    private final int resourceId;
    @Nullable
    private final Uri uri;
    @Nullable
    private final Class<? extends CanvasDecoderDrawable> drawableClass;
    @Nullable
    private final Map<String, String> metadata;

    /**
     * Only read through getContext, where null falls back to the application context.
     */
    @Nullable
    private Context context;
    /**
     * Volatile so that the double-checked locking in getDecoder publishes a fully built decoder to
     * other threads.
     */
    @Nullable
    private volatile Decoder decoder;
    /**
     * Cached detectFormat result; it is set without a lock, so concurrent first calls may each run
     * detectFormat.
     */
    @Nullable
    private volatile ImageFileFormat imageFormat;

    protected ImageSource(int resourceId) {
        this(resourceId, null, null, null);
    }

    protected ImageSource(@NonNull Uri uri) {
        this(0, uri, null, null);
    }

    protected ImageSource(@NonNull Class<? extends CanvasDecoderDrawable> drawableClass,
        @Nullable Map<String, String> metadata) {
        this(0, null, drawableClass, metadata);
    }

    /**
     * getDecoder checks the fields in the order drawableClass, resourceId, uri, so that order
     * decides if more than one is set.
     */
    private ImageSource(int resourceId, @Nullable Uri uri,
        @Nullable Class<? extends CanvasDecoderDrawable> drawableClass,
        @Nullable Map<String, String> metadata) {
        this.resourceId = resourceId;
        this.uri = uri;
        this.drawableClass = drawableClass;
        this.metadata = metadata;
    }

    @SuppressWarnings("unchecked")
    protected ImageSource(Parcel in) {
        // Fields are read in writeToParcel's order: resource id, uri, class name, metadata size,
        // then key and value pairs.
        this.resourceId = in.readInt();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        String className = in.readString();
        Class<? extends CanvasDecoderDrawable> drawableClass = null;
        if (className != null) {
            try {
                // The cast is unchecked; a class that cannot be found leaves drawableClass null,
                // and the source then falls back to its resource or uri.
                drawableClass = (Class<? extends CanvasDecoderDrawable>) Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        this.drawableClass = drawableClass;
        int metadataSize = in.readInt();
        // -1 marks null metadata, while 0 gives an empty map; equals treats the two differently.
        if (metadataSize >= 0) {
            Map<String, String> metadata = new HashMap<>(metadataSize);
            for (int i = 0; i < metadataSize; i++) {
                metadata.put(in.readString(), in.readString());
            }
            this.metadata = metadata;
        } else {
            this.metadata = null;
        }
    }

    @NonNull
    public static ImageSource create(int resourceId) {
        return new ImageSource(resourceId);
    }

    @NonNull
    public static ImageSource create(@NonNull Uri uri) {
        return new ImageSource(uri);
    }

    @NonNull
    public static ImageSource create(@NonNull Class<? extends CanvasDecoderDrawable> drawableClass) {
        return new ImageSource(drawableClass, null);
    }

    @NonNull
    public static ImageSource create(@NonNull Class<? extends CanvasDecoderDrawable> drawableClass,
        @Nullable Map<String, String> metadata) {
        return new ImageSource(drawableClass, metadata);
    }

    /**
     * Sets the context drawables of this source are made with; without one the application
     * context is used.
     */
    public void setContext(@Nullable Context context) {
        // A decoder already made keeps its old context, so this only affects decoders and format
        // detection that happen afterwards.
        this.context = context;
    }

    @NonNull
    private Context getContext() {
        Context context = this.context;
        return context != null ? context : AppContext.getAppContext();
    }

    @NonNull
    private Resources getResources() {
        return getContext().getResources();
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean hasResourceId() {
        return resourceId != 0;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    @Nullable
    public Map<String, String> getMetadata() {
        return metadata;
    }

    /**
     * The file format of the image, read from its header (or its name for xml drawables).
     */
    @NonNull
    /**
     * The encoded image file, as base64 text without line breaks, e.g. to embed the image in an
     * exported edit. Null when the source has no file to read.
     */
    @Nullable
    public String getAsBase64() {
        // The whole file is read into memory in 16 KiB chunks. Any IOException or runtime
        // exception returns null, for example UnsupportedSourceException from getDecoder, or
        // FileNotFoundException for a missing resource or file.
        InputStream stream = null;
        try {
            stream = getDecoder().getInputStream();
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            // The stream is closed on success and on failure alike.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // Nothing more to read.
                }
            }
        }
    }

    public ImageFileFormat getImageFormat() {
        // Lazily cached like the decoder, but without locking.
        ImageFileFormat format = imageFormat;
        if (format == null) {
            format = detectFormat();
            imageFormat = format;
        }
        return format;
    }

    @NonNull
    private ImageFileFormat detectFormat() {
        // A drawn sticker has no file to inspect; isSupportedImage still accepts it by checking
        // drawableClass itself.
        if (drawableClass != null) {
            return ImageFileFormat.UNSUPPORTED;
        }
        if (resourceId != 0) {
            TypedValue value = new TypedValue();
            try {
                // With resolve set to true, references are followed and value.string holds the
                // resource's file path: res/drawable/star.xml gives XML_DRAWABLE.
                getResources().getValue(resourceId, value, true);
            } catch (Resources.NotFoundException e) {
                return ImageFileFormat.UNSUPPORTED;
            }
            if (value.string != null && value.string.toString().endsWith(".xml")) {
                return ImageFileFormat.XML_DRAWABLE;
            }
            // inJustDecodeBounds reads only the header without allocating pixels; an unreadable
            // header leaves outMimeType null, which maps to UNSUPPORTED.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resourceId, options);
            return formatOfMimeType(options.outMimeType);
        }
        if (uri != null) {
            String path = uri.getPath();
            // A uri path ending in .xml is classed as a drawable without opening it.
            if (path != null && path.endsWith(".xml")) {
                return ImageFileFormat.XML_DRAWABLE;
            }
            InputStream stream = null;
            try {
                // The stream is opened through a decoder from the UNSUPPORTED entry, because the
                // real format is not known yet.
                stream = ImageFileFormat.UNSUPPORTED.getDecoder(getResources(), uri).getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, options);
                return formatOfMimeType(options.outMimeType);
            } catch (FileNotFoundException e) {
                return ImageFileFormat.UNSUPPORTED;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                        // Nothing more to read.
                    }
                }
            }
        }
        return ImageFileFormat.UNSUPPORTED;
    }

    @NonNull
    private static ImageFileFormat formatOfMimeType(@Nullable String mimeType) {
        if (mimeType == null) {
            return ImageFileFormat.UNSUPPORTED;
        }
        // Both JPEG spellings and both BMP mime types are accepted; "image/heic", for example,
        // falls to UNSUPPORTED.
        switch (mimeType) {
            case "image/jpeg":
            case "image/jpg":
                return ImageFileFormat.JPEG;
            case "image/png":
                return ImageFileFormat.PNG;
            case "image/gif":
                return ImageFileFormat.GIF;
            case "image/bmp":
            case "image/x-ms-bmp":
                return ImageFileFormat.BMP;
            case "image/webp":
                return ImageFileFormat.WEBP;
            default:
                return ImageFileFormat.UNSUPPORTED;
        }
    }

    /**
     * The decoder of this source, made once for its format.
     */
    @NonNull
    protected Decoder getDecoder() {
        // Double-checked locking: the volatile read skips the lock once a decoder exists, and the
        // second read inside the lock keeps two threads from each building one.
        Decoder decoder = this.decoder;
        if (decoder == null) {
            synchronized (this) {
                decoder = this.decoder;
                if (decoder == null) {
                    if (drawableClass != null) {
                        decoder = new CanvasDecoder(getContext(), drawableClass, metadata);
                    } else if (resourceId != 0) {
                        decoder = getImageFormat().getDecoder(getResources(), resourceId);
                    } else if (uri != null) {
                        decoder = getImageFormat().getDecoder(getResources(), uri);
                    } else {
                        // Reached when no source is set, for example when a parcelled drawable
                        // class could not be found and there is no resource or uri.
                        throw new UnsupportedSourceException();
                    }
                    this.decoder = decoder;
                }
            }
        }
        return decoder;
    }

    @NonNull
    public ImageSize getSize() {
        // The decoder decodes the size once and keeps it, so repeated getWidth and getHeight calls
        // read the stored value.
        return getDecoder().getSize();
    }

    public int getWidth() {
        return getSize().getWidth();
    }

    public int getHeight() {
        return getSize().getHeight();
    }

    public boolean isVector() {
        return getDecoder().isVector();
    }

    public boolean isStateful() {
        return getDecoder().isStateful();
    }

    /**
     * Whether the source is an image the editor can decode (a drawn sticker counts); a video or an
     * unknown file is not.
     */
    public boolean isSupportedImage() {
        // Drawn stickers count even though detectFormat returns UNSUPPORTED for them.
        return drawableClass != null || getImageFormat() != ImageFileFormat.UNSUPPORTED;
    }

    /**
     * Whether the source is a drawn sticker that takes its data from the named provider; a
     * weather sticker uses the "WeatherProvider".
     */
    public boolean hasProvider(String providerName) {
        // Only the exact name "WeatherProvider" matches, and only for SmartWeatherSticker or a
        // subclass of it; any other name gives false.
        return drawableClass != null && "WeatherProvider".equals(providerName)
            && ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker.class.isAssignableFrom(drawableClass);
    }

    /**
     * A static image is a plain decodable image without view states, which a view can show
     * directly by its resource id.
     */
    public boolean isStaticImage() {
        // isStateful is checked last, so the decoder is only built for a source that is not drawn
        // and has a decodable format.
        return drawableClass == null && getImageFormat() != ImageFileFormat.UNSUPPORTED && !isStateful();
    }

    /** How many variants the image has; a plain image has one. */
    public int getVariantCount() {
        return 1;
    }

    public void fixExifRotation() {
        getDecoder().fixExifRotation();
    }

    /**
     * Drops what the decoder keeps, so the image is decoded again on next use.
     */
    public void invalidate() {
        // Reads the field without creating a decoder, so an unused source does nothing; the
        // decoder object itself is kept and reused afterwards.
        Decoder decoder = this.decoder;
        if (decoder instanceof CanvasDecoder) {
            ((CanvasDecoder) decoder).invalidate();
        } else if (decoder != null) {
            decoder.recycle();
        }
    }

    @Nullable
    public Drawable getDrawable() {
        return getDecoder().getDrawable();
    }

    /** Hands the source's drawable to the listener; a task posted to the main thread runs it. */
    public static void deliverDrawable(@NonNull ImageSource source, @NonNull ThreadUtils.ResultCallback<Drawable> listener) {
        // Calls the listener immediately, on the calling thread, with getDrawable's result, which
        // may be null.
        listener.onResult(source.getDrawable());
    }

    /** The whole image at its own size. */
    @Nullable
    public Bitmap getBitmap() {
        ImageSize size = getSize();
        return getDecoder().getBitmap(size.getWidth(), size.getHeight(), true, null);
    }

    /** The whole image at its own size, as it looks in the given view state. */
    @Nullable
    public Bitmap getBitmap(@Nullable ViewStateSet viewStateSet) {
        ImageSize size = getSize();
        return getDecoder().getBitmap(size.getWidth(), size.getHeight(), true, viewStateSet);
    }

    @Nullable
    public Bitmap getBitmap(int maxWidth, int maxHeight, boolean canShrinkImage) {
        return getDecoder().getBitmap(maxWidth, maxHeight, canShrinkImage, null);
    }

    @Nullable
    public Bitmap getBitmap(int maxWidth, int maxHeight, boolean canShrinkImage,
        @Nullable int[] drawableState) {
        // A raw state array is wrapped in a ViewStateSet; null asks for the image's default look.
        return getDecoder().getBitmap(maxWidth, maxHeight, canShrinkImage,
            drawableState != null ? new ViewStateSet(drawableState) : null);
    }

    /**
     * The part sourceBounds of the image, where imagePartBounds is the area the whole image covers.
     */
    @Nullable
    public Bitmap getBitmap(@NonNull RectF imagePartBounds, @NonNull RectF sourceBounds) {
        return getDecoder().getBitmap(imagePartBounds, sourceBounds);
    }

    /**
     * A drawable with one bitmap of the given size for each view state the image has.
     */
    @NonNull
    public StateListDrawable createStateListDrawable(@NonNull ImageSize size) {
        // Each state from the decoder's state list gets one bitmap; states whose bitmap is null
        // are left out, and an empty list yields a drawable with no entries.
        StateListDrawable drawable = new StateListDrawable();
        Resources resources = getResources();
        for (ViewStateSet states : getDecoder().getStateList()) {
            Bitmap bitmap = getDecoder().getBitmap(size.getWidth(), size.getHeight(), true, states);
            if (bitmap != null) {
                drawable.addState(states.getStates(), new BitmapDrawable(resources, bitmap));
            }
        }
        return drawable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order has to match the Parcel constructor's read order exactly.
        dest.writeInt(resourceId);
        dest.writeParcelable(uri, flags);
        // The class is stored by name, and the Parcel constructor loads it back with
        // Class.forName.
        dest.writeString(drawableClass != null ? drawableClass.getName() : null);
        Map<String, String> metadata = this.metadata;
        if (metadata != null) {
            dest.writeInt(metadata.size());
            for (Map.Entry<String, String> entry : metadata.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            // -1 stands for null metadata, as opposed to an empty map, which writes 0.
            dest.writeInt(-1);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ImageSource that = (ImageSource) o;
        // Two sources are equal when all four source fields match; the context and the cached
        // decoder and format play no part.
        return resourceId == that.resourceId
            && (uri != null ? uri.equals(that.uri) : that.uri == null)
            && (drawableClass != null ? drawableClass.equals(that.drawableClass) : that.drawableClass == null)
            && (metadata != null ? metadata.equals(that.metadata) : that.metadata == null);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the usual factor of 31, so equal sources
        // hash alike.
        int result = resourceId;
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (drawableClass != null ? drawableClass.hashCode() : 0);
        result = 31 * result + (metadata != null ? metadata.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "ImageSource{resourceId=" + resourceId + ", uri=" + uri
            + ", drawableClass=" + drawableClass + "}";
    }
}
