package ly.img.android.pesdk.backend.exif;

import java.util.HashMap;
import java.util.Map;

/**
 * One image file directory (IFD) of the Exif data: its id and its tags, keyed by tag id.
 */
final class Ifd {

    private final int id;
    private final Map<Short, ExifTag> tags = new HashMap<>();

    Ifd(int id) {
        this.id = id;
    }

    int getId() {
        return id;
    }

    /**
     * Adds the tag, replacing a tag with the same id.
     */
    void addTag(ExifTag tag) {
        tags.put(tag.getTagId(), tag);
    }

    ExifTag getTag(short tagId) {
        return tags.get(tagId);
    }

    void removeTag(short tagId) {
        tags.remove(tagId);
    }

    /**
     * Returns all tags of this IFD, or {@code null} if it has none.
     */
    ExifTag[] getTags() {
        if (tags.isEmpty()) return null;
        return tags.values().toArray(new ExifTag[0]);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Ifd)) return false;
        Ifd other = (Ifd) obj;
        return other.id == id && other.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return 31 * id + tags.hashCode();
    }
}
