package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.net.Uri;

import java.lang.reflect.InvocationTargetException;

import ly.img.android.pesdk.backend.decoder.system.NativeSupportedDecoder;
import ly.img.android.pesdk.backend.decoder.vector.XmlDrawableDecoder;

/**
 * The decoder formats supported by the pesdk
 */
public enum ImageFileFormat {

    /**
     * Does not support to decode this format by the pesdk
     */
    UNSUPPORTED(NullDecoder.class),
    /**
     * .gif file format
     */
    GIF(NativeSupportedDecoder.class),
    /**
     * .bmp file format
     */
    BMP(NativeSupportedDecoder.class),

    /**
     * .tiff file format
     */
    @Deprecated
    TIFF(NullDecoder.class),
    /**
     * .png file format
     */
    PNG(NativeSupportedDecoder.class),
    /**
     * .jpg or .jpeg file format
     */
    JPEG(NativeSupportedDecoder.class),
    /**
     * .webp file format
     */
    WEBP(NativeSupportedDecoder.class),

    /**
     * .xml file format which are android drawables
     */
    XML_DRAWABLE(XmlDrawableDecoder.class),
    ;


    /**
     * Decoder classes are created by reflection, so each must declare public constructors taking
     * (Resources, int) and (Resources, Uri).
     */
    private Class<? extends Decoder> decoderClass;

    <T extends Decoder> ImageFileFormat(Class<T> decoderClass) {
        this.decoderClass = decoderClass;
    }

    /**
     * Any reflection failure is logged and then turned into a RuntimeException; this never returns
     * null.
     */
    public Decoder getDecoder(Resources resources, int resId) {
        try {
            return decoderClass.getConstructor(Resources.class, int.class).newInstance(resources, resId);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only when a catch block ran, since a successful call returns inside the try.
        throw new RuntimeException("Decoder: " + decoderClass + " is broken");
    }

    /**
     * Same contract as the resource id variant, but without logging the cause.
     */
    public Decoder getDecoder(Resources resources, Uri uri) {
        try {
            return decoderClass.getConstructor(Resources.class, Uri.class).newInstance(resources, uri);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException("Decoder: " + decoderClass + " is broken");
        }
    }

    /**
     * Returns the mime type of this format.
     *
     * @return the mime-type string
     */
    public String getMimeType() {
        // TIFF still reports a mime type although its decoder is NullDecoder; UNSUPPORTED falls to
        // the default.
        switch (this) {
            case JPEG:
                return "image/jpeg";
            case PNG:
                return "image/png";
            case GIF:
                return "image/gif";
            case BMP:
                return "image/bmp";
            case TIFF:
                return "image/tiff";
            case WEBP:
                return "image/webp";

            case XML_DRAWABLE:
                return "text/xml";
            default:
                return "unsupported";
        }

    }


}
