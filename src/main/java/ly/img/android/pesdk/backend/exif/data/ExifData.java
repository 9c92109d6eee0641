package ly.img.android.pesdk.backend.exif.data;

import android.os.Parcelable;

import ly.img.android.pesdk.backend.exif.Exify;

/**
 * The Exif tags of an image: the loaded source's (EditorLoadSettings) or the ones the export sets
 * on its output (EditorSaveSettings).
 */
public interface ExifData extends Parcelable {

    /** Sets the tag to the value for the next {@link #save}. */
    void setTag(Exify.TAG tag, Object value);

    /**
     * Writes the tags of {@code sourceExif} (may be null), then the tags set here over them, into
     * the image file at {@code path}.
     */
    void save(ExifData sourceExif, String path);
}
