package ly.img.android.pesdk.backend.exif;

/**
 * Parts of the Exif parser that {@link ExifData} refers to.
 */
final class ExifParser {

    private ExifParser() {
    }

    /**
     * One section of the image file, as listed in {@link ExifData#getIfdList()}.
     */
    static final class Section {
    }
}
