package ly.img.android.pesdk.backend.exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the Exif tags of one image and writes them, with the tags set here, into an image file.
 * Reading and writing the Exif segment is handed to androidx ExifInterface.
 */
public final class Exify {

    /** The tags that can be set, each with its Exif attribute name. */
    public enum TAG {
        ORIENTATION(ExifInterface.TAG_ORIENTATION);

        final String attribute;

        TAG(String attribute) {
            this.attribute = attribute;
        }
    }

    /**
     * Tags that describe the pixels and the layout of the file they were read from; the written
     * image has its own, so they are not carried over.
     */
    private static final Set<String> FILE_LAYOUT_TAGS = new HashSet<>(Arrays.asList(
            ExifInterface.TAG_IMAGE_WIDTH,
            ExifInterface.TAG_IMAGE_LENGTH,
            ExifInterface.TAG_PIXEL_X_DIMENSION,
            ExifInterface.TAG_PIXEL_Y_DIMENSION,
            ExifInterface.TAG_THUMBNAIL_IMAGE_WIDTH,
            ExifInterface.TAG_THUMBNAIL_IMAGE_LENGTH,
            ExifInterface.TAG_JPEG_INTERCHANGE_FORMAT,
            ExifInterface.TAG_JPEG_INTERCHANGE_FORMAT_LENGTH,
            ExifInterface.TAG_STRIP_OFFSETS,
            ExifInterface.TAG_STRIP_BYTE_COUNTS));

    /** Attribute name to value, in the order they were read or set. */
    private final Map<String, String> attributes = new LinkedHashMap<>();

    /**
     * Reads the Exif tags of the image in inputStream. ExifInterface reads every IFD, which is what
     * the option mask 63 (all IFDs) asks for.
     */
    public void readExif(InputStream inputStream, int options) throws IOException {
        ExifInterface source = new ExifInterface(inputStream);
        for (String name : attributeNames()) {
            String value = source.getAttribute(name);
            if (value != null && !FILE_LAYOUT_TAGS.contains(name)) {
                attributes.put(name, value);
            }
        }
    }

    /** Sets the tag to the value; the value is written as its string form. */
    public void setTagValue(TAG tag, Object value) {
        attributes.put(tag.attribute, String.valueOf(value));
    }

    /** Writes the JPEG image src to dst with the tags read and set here. */
    public void writeJpegExif(FileInputStream src, OutputStream dst) throws IOException {
        writeExif(src, dst);
    }

    /**
     * Writes the image src of another format (PNG, WebP) to dst with the tags read and set here;
     * ExifInterface tells the formats apart itself.
     */
    public void writeNonJpegExif(FileInputStream src, OutputStream dst) throws IOException {
        writeExif(src, dst);
    }

    /**
     * ExifInterface saves into a file only, so the image goes through a temporary file: src is
     * copied there, the tags are saved into it, and the result is copied to dst.
     */
    private void writeExif(FileInputStream src, OutputStream dst) throws IOException {
        File file = File.createTempFile("exify", null);
        try {
            try (OutputStream out = new FileOutputStream(file)) {
                copy(src, out);
            }
            ExifInterface target = new ExifInterface(file);
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                target.setAttribute(attribute.getKey(), attribute.getValue());
            }
            target.saveAttributes();
            try (InputStream in = new FileInputStream(file)) {
                copy(in, dst);
            }
            dst.flush();
        } finally {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    /** The attribute names ExifInterface knows: the values of its public TAG_ constants. */
    private static List<String> attributeNames() {
        List<String> names = new ArrayList<>();
        for (Field field : ExifInterface.class.getFields()) {
            int modifiers = field.getModifiers();
            if (field.getName().startsWith("TAG_") && field.getType() == String.class
                    && Modifier.isStatic(modifiers)) {
                try {
                    String name = (String) field.get(null);
                    if (name != null && !names.contains(name)) {
                        names.add(name);
                    }
                } catch (IllegalAccessException e) {
                    // Public constants are always readable.
                }
            }
        }
        return names;
    }
}
