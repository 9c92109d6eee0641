package ly.img.android.pesdk.backend.exif;

/**
 * One Exif tag: its id and the id of the IFD it belongs to.
 */
final class ExifTag {

    /**
     * The number of IFDs an {@link ExifData} holds; valid IFD ids are 0 until this.
     */
    static final int IFD_COUNT = 5;

    private final short tagId;
    private final int ifdId;

    ExifTag(short tagId, int ifdId) {
        this.tagId = tagId;
        this.ifdId = ifdId;
    }

    /**
     * Returns true if the id is one of the IFD ids 0..4.
     */
    static boolean isValidIfd(int ifdId) {
        return ifdId >= 0 && ifdId < IFD_COUNT;
    }

    short getTagId() {
        return tagId;
    }

    int getIfdId() {
        return ifdId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ExifTag)) return false;
        ExifTag other = (ExifTag) obj;
        return other.tagId == tagId && other.ifdId == ifdId;
    }

    @Override
    public int hashCode() {
        return 31 * tagId + ifdId;
    }
}
