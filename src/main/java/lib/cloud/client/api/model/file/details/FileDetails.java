/*
 * Carries a file's name and its ordered name-to-value properties between screens as a Parcelable.
 * writeToParcel writes the name, then the entry count, then each key and value in turn. The
 * private Parcel constructor, reached through CREATOR, reads them back in the same order into a
 * LinkedHashMap, so the entry order survives.
 */
package lib.cloud.client.api.model.file.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A file's name and its properties (name to value), as the details screen lists them; it travels
 * in an intent, so it is Parcelable.
 */
public final class FileDetails implements Parcelable {

    private final String name;
    /**
     * The constructor keeps the given map as is, and getProperties returns that same map.
     */
    private final Map<String, String> properties;

    public FileDetails(String name, Map<String, String> properties) {
        this.name = name;
        this.properties = properties;
    }

    private FileDetails(Parcel in) {
        this.name = in.readString();
        // The count says how many key/value string pairs follow; the reads must follow
        // writeToParcel's order exactly.
        int count = in.readInt();
        this.properties = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            properties.put(in.readString(), in.readString());
        }
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeInt(properties.size());
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            out.writeString(entry.getKey());
            out.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileDetails> CREATOR = new Creator<FileDetails>() {
        @Override
        public FileDetails createFromParcel(Parcel in) {
            return new FileDetails(in);
        }

        @Override
        public FileDetails[] newArray(int size) {
            return new FileDetails[size];
        }
    };
}
