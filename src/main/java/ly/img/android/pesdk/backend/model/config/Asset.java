package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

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

    @NonNull
    private final String id;

    protected Asset(@NonNull String id) {
        this.id = id;
    }

    protected Asset(@NonNull Parcel in) {
        String read = in.readString();
        this.id = read != null ? read : "";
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
