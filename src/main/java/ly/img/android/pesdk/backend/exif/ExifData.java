package ly.img.android.pesdk.backend.exif;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A class holding metadata retrieved from an image file's Exif segment.
 */
final class ExifData {

    /**
     * There are five slots, indexed by IFD id. A slot stays null until a tag or IFD with that id
     * is added.
     */
    private final Ifd[] ifds;
    private final ByteOrder byteOrder;
    private byte[] thumbnailBytes;
    private ArrayList<byte[]> thumbnailStrips;
    private ArrayList ifdList;


    public int dataOffset = 0;


    /**
     * Creates an empty instance with the given byte order.
     */
    ExifData(ByteOrder byteOrder) {
        ifds = new Ifd[5];
        thumbnailStrips = new ArrayList<byte[]>();
        this.byteOrder = byteOrder;
    }

    /**
     * Allows to set the {@link Ifd}. This will replace the older IFD with the given one in the
     * {@link ExifData}
     */
    protected final void setIfd(Ifd ifd) {
        // No range check is made here, so an id outside 0..4 throws
        // ArrayIndexOutOfBoundsException.
        ifds[ifd.getId()] = ifd;
    }

    /**
     * Put a tag in the specified directory/ifd.
     */
    protected final void addTag(ExifTag tag) {
        // Null tags and tags with an invalid IFD id are dropped silently.
        if (tag == null) return;
        int ifdId = tag.getIfdId();
        if (!ExifTag.isValidIfd(ifdId)) return;
        Ifd ifd = ifds[ifdId];
        // If the ifd is null, creates a new container with the given ifd id
        if (ifd == null) {
            ifd = new Ifd(ifdId);
            ifds[ifdId] = ifd;
        }
        ifd.addTag(tag);
    }

    /**
     * Returns the tags of all {@link Ifd}s, or {@code null} if there are none.
     */
    protected final ArrayList getAllTags() {
        ArrayList ret = new ArrayList();
        for (Ifd ifd : ifds) {
            if (ifd == null) continue;
            ExifTag[] tags = ifd.getTags();
            if (tags != null) {
                for (ExifTag tag : tags) {
                    ret.add(tag);
                }
            }
        }
        // Returns null rather than an empty list when no IFD holds a tag.
        return ret.size() == 0 ? null : ret;
    }

    /**
     * Returns the byte Order of the stream.
     */
    protected final ByteOrder getByteOrder() {
        return byteOrder;
    }

    /**
     * Return the bytes of the jpeg compressed thumbnail.
     */
    protected final byte[] getThumbnailBytes() {
        return thumbnailBytes;
    }

    /**
     * Compares this {@link ExifData} with the specified object.
     *
     * @param obj the object to be compared with this {@link ExifData}.
     * @return {@code true} if the specified object is the same as this {@link ExifData} object;
     * otherwise {@code false}.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (obj instanceof ExifData) {
            ExifData otherData = (ExifData) obj;
            // Byte order, thumbnail bytes and the strip count must match before the strips and
            // IFDs are compared by content.
            if (otherData.byteOrder != byteOrder
                    || otherData.thumbnailStrips.size() != thumbnailStrips.size()
                    || !Arrays.equals(otherData.thumbnailBytes, thumbnailBytes)) {
                return false;
            }
            for (int i = 0; i < thumbnailStrips.size(); i++) {
                if (!Arrays.equals(otherData.thumbnailStrips.get(i), thumbnailStrips.get(i))) {
                    return false;
                }
            }
            for (int i = 0; i < 5; ++i) {
                final Ifd thisIfd = otherData.getIfd(i);
                final Ifd thatIfd = getIfd(i);
                // Any IFD slot that differs between the two objects, including a missing one, makes them unequal.
                if (thisIfd != thatIfd && (thisIfd == null || !thisIfd.equals(thatIfd))) return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Return an {@link Ifd}
     *
     * @param ifdId The IFD id
     * @return the {@link Ifd} for a valid id, otherwise {@code null}
     */
    protected final Ifd getIfd(int ifdId) {
        if (ExifTag.isValidIfd(ifdId)) return ifds[ifdId];
        return null;
    }

    /**
     * Returns the corresponding thumbnail strip
     *
     * @param stripIndex The index of the strip
     * @return If exits the corresponding {@code byte[]} otherwise {@code null}
     */
    protected final byte[] getThumbnailStrip(int stripIndex) {
        // An index at or past the strip count throws IndexOutOfBoundsException. Gaps left by
        // setThumbnailStrip return null.
        return thumbnailStrips.get(stripIndex);
    }

    /**
     * Returns the number of thumbnail strips.
     */
    protected final int getThumbnailStripCount() {
        return thumbnailStrips.size();
    }

    /**
     * Gets the corresponding tag.
     *
     * @param ifdId The {@code int} IFD for which to get the tag
     * @param tagId The {@code short} tag's id to get
     * @return If exist the coresponding {@link ExifTag} otherwise {@code null}
     */
    protected final ExifTag getTag(int ifdId, short tagId) {
        // Unlike getIfd, the id is not validated here, so an id outside 0..4 throws.
        Ifd ifd = ifds[ifdId];
        return ifd == null ? null : ifd.getTag(tagId);
    }

    /**
     * Returns {@code true} if a compressed thumbnail is found, otherwise {@code false}.
     */
    protected final boolean hasThumbnail() {
        return thumbnailBytes != null;
    }

    /**
     * Returns {@code true} if thumbnail strips are found, otherwise {@code false}.
     */
    protected final boolean hasThumbnailStrips() {
        return thumbnailStrips.size() != 0;
    }

    /**
     * Removes the given tag from the specified IFD.
     *
     * @param ifdId The {@code int} of the IFD from which to remove the tag
     * @param tagId the {@code short} tag's id to remove
     */
    protected final void removeTag(int ifdId, short tagId) {
        // As in getTag, an id outside 0..4 throws, while an empty slot is a no-op.
        Ifd ifd = ifds[ifdId];
        if (ifd == null) return;
        ifd.removeTag(tagId);
    }

    /**
     * Sets the thumbnail compressed data.
     */
    protected final void setThumbnailBytes(byte[] thumbnailBytes) {
        this.thumbnailBytes = thumbnailBytes;
    }

    public final void setIfdList(ArrayList ifdList) {
        this.ifdList = ifdList;
    }

    /**
     * Sets a given thumbnail strip to the current instance of {@link ExifData}
     *
     * @param stripIndex  The index of the strip
     * @param StripsBytes The bytes of the strip
     */
    protected final void setThumbnailStrip(int stripIndex, byte[] StripsBytes) {
        // Missing indices are filled with null. With 1 strip, setting index 3 adds nulls at 1 and
        // 2 and the bytes at 3.
        int size = thumbnailStrips.size();
        if (stripIndex < size) {
            thumbnailStrips.set(stripIndex, StripsBytes);
        } else {
            for (int i = size; i < stripIndex; i++) {
                thumbnailStrips.add(null);
            }
            thumbnailStrips.add(StripsBytes);
        }
    }

    /**
     * Returns the list given to setIfdList unchecked, or null if it was never set.
     */
    public final List<ExifParser.Section> getIfdList() {
        return ifdList;
    }

}
