/*
 * Copies EXIF metadata from an input stream onto an output image and overrides chosen tags.
 * writeExif buffers the input, lets the subclass read it into a new Exify through readExif, and
 * rewinds the buffer. It then applies each entry of the tags map and writes src to dst through the
 * JPEG or non-JPEG path. The tags map is the only state: setTagEnabled fills it, and it travels
 * through a Parcel as a serialized HashMap.
 */
package ly.img.android.pesdk.backend.exif.modes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.pesdk.backend.exif.Exify;
import ly.img.android.pesdk.backend.exif.Exify.TAG;

public abstract class ExifMode implements Parcelable {

    /**
     * Tag overrides applied after reading, keyed by Exify tag, with the value that writeExif
     * passes to setTagValue.
     */
    private HashMap<TAG, Object> tags;

    public ExifMode() {
        tags = new HashMap<>();
    }

    protected ExifMode(Parcel parcelIn) {
        // Restores the map that writeToParcel wrote, so the two must keep the same format.
        tags = (HashMap<TAG, Object>) parcelIn.readSerializable();
    }

    /**
     * Subclasses may read as far into the stream as they need, because writeExif marked it
     * beforehand and resets it afterwards.
     */
    protected abstract void readExif(Exify exify, BufferedInputStream inputStream) throws IOException;

    public final void writeExif(final InputStream inputStream, final FileInputStream src, final OutputStream dst, final boolean jpgImage) {
        Exify exify = new Exify();
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

            // A read limit of Integer.MAX_VALUE keeps every byte readExif consumes, so reset can
            // return to the start however far the read went.
            bufferedInputStream.mark(Integer.MAX_VALUE);

            readExif(exify, bufferedInputStream);

            bufferedInputStream.reset();

            // Overrides are applied after reading, so they replace any value read for the same
            // tag.
            for (Map.Entry<TAG, Object> tagObjectEntry : tags.entrySet()) {
                exify.setTagValue(tagObjectEntry.getKey(), tagObjectEntry.getValue());
            }

            if (jpgImage) {
                exify.writeJpegExif(src, dst);
            } else {
                exify.writeNonJpegExif(src, dst);
            }
        } catch (IOException e) {
            // IO failures are rethrown unchecked, so the caller can tell that dst may not have
            // been written.
            throw new RuntimeException(e);
        }
    }

    public final void setTagEnabled(TAG tag) {
        // Stores the short value 1 for the tag. Enabling the same tag twice leaves one entry.
        tags.put(tag, (short) 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(tags);
    }

}
