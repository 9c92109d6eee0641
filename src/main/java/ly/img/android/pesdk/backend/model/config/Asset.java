package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Base of the editor's configurable assets (filters, stickers, fonts, crops ...). An asset is known
 * by its id; two assets of the same class with the same id are equal.
 */
public abstract class Asset implements Parcelable {

    /**
     * An asset that bundles several variants.
     */
    public interface AssetGroup {
        int getCount();

        Asset getAsset(int index);
    }

    /**
     * Makes a temporary asset again when an edit is loaded, from the key/value data an edit file
     * stores for it.
     */
    public interface Resolver {
        /** The id of the resolver, stored with the edit. */
        @NonNull
        String getKey();

        /** What the resolver needs to make the asset again. */
        @NonNull
        Map<String, String> getData();
    }

    @NonNull
    private final String id;

    /** True for an asset the user brought in (e.g. an uploaded sticker) rather than a configured one. */
    private boolean temporary = false;

    /** How a temporary asset is made again on load; null when it cannot be. */
    @Nullable
    private Resolver resolver = null;

    protected Asset(@NonNull String id) {
        this.id = id;
    }

    protected Asset(@NonNull Parcel in) {
        String read = in.readString();
        this.id = read != null ? read : "";
        this.temporary = in.readByte() != 0;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getIdentifier() {
        return id;
    }

    /**
     * The id as reported outside the editor (analytics). The ids configured in this app carry no
     * version part, so it is the id itself.
     */
    @NonNull
    public String getIdWithoutVersion() {
        return id;
    }

    /**
     * Whether the asset was brought in by the user and is not part of the configuration, so it
     * has to be stored with an edit that uses it.
     */
    public boolean isTemporary() {
        return temporary;
    }

    /**
     * Marks the asset as brought in by the user.
     */
    public void flagAsTemporary() {
        this.temporary = true;
    }

    /**
     * The resolver that makes the asset again when an edit is loaded, or null.
     */
    @Nullable
    public Resolver getResolver() {
        return resolver;
    }

    public void setResolver(@Nullable Resolver resolver) {
        this.resolver = resolver;
    }

    /**
     * The asset class this asset is registered under in the asset configuration.
     */
    public abstract Class<? extends Asset> getConfigType();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (temporary ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return id.equals(((Asset) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id='" + id + "'}";
    }
}
