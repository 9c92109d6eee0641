/*
 * Parcelable asset that pairs an identifier with a display name. The name is kept both as a string
 * resource id and as the string resolved from that id at construction.
 */
package ly.img.android.pesdk.ui.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.model.config.Asset;

public final class NamedToolConfig extends Asset{
  public static final Parcelable.Creator<NamedToolConfig> CREATOR = new Parcelable.Creator<NamedToolConfig>() {
    @Override
    public NamedToolConfig createFromParcel(Parcel in) {
      return new NamedToolConfig(in);
    }

    @Override
    public NamedToolConfig[] newArray(int size) {
      return new NamedToolConfig[size];
    }
  };
  private int nameResId;
  public String name;

  /**
   * @param name A unique identifier for the config.
   */
  public NamedToolConfig(@NonNull String name, int nameResId) {
    super(name);
    this.nameResId = nameResId;
    // The name is resolved once through the app context and stored, so it also travels through a
    // parcel as plain text.
    this.name = AppContext.getAppContext().getString(nameResId);
  }

  protected NamedToolConfig(Parcel in) {
    super(in);
    // Read order must match writeToParcel: the superclass fields, then the resource id, then the
    // name.
    nameResId = in.readInt();
    name = in.readString();
  }

  @NonNull
  @Override
  public final Class<? extends Asset> getConfigType() {
    return NamedToolConfig.class;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

    public final String getName() {
        // A nonzero resource id wins and is resolved again on each call, so the result follows the
        // current resources. A zero id falls back to the stored string.
        if (nameResId != 0) {
            return AppContext.getAppContext().getString(nameResId);
        } else {
            return name;
        }
    }

    @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(nameResId);
    out.writeString(name);
  }
}
