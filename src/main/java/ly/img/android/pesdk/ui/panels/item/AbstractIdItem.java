package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An entry of a list that stands for an asset of the editor, found by the asset's id. It shows a
 * title, given as a string resource or as a name, and an optional icon.
 */
public abstract class AbstractIdItem implements Parcelable, ly.img.android.pesdk.ui.adapter.DataSourceInterface {

  @NonNull
  private final String id;
  private final int titleRes;
  @Nullable
  private String name;
  @Nullable
  private final ImageSource icon;

  public AbstractIdItem(@NonNull String id, int titleRes) {
    this(id, titleRes, null);
  }

  public AbstractIdItem(@NonNull String id, int titleRes, @Nullable ImageSource icon) {
    this.id = id;
    this.titleRes = titleRes;
    this.name = null;
    this.icon = icon;
  }

  public AbstractIdItem(@NonNull String id, @Nullable String name, @Nullable ImageSource icon) {
    this.id = id;
    this.titleRes = 0;
    this.name = name;
    this.icon = icon;
  }

  protected AbstractIdItem(Parcel in) {
    // Read in the order writeToParcel writes.
    String readId = in.readString();
    this.id = readId != null ? readId : "";
    this.titleRes = in.readInt();
    this.name = in.readString();
    this.icon = in.readParcelable(ImageSource.class.getClassLoader());
  }

  /**
   * @return the id of the asset the entry stands for.
   */
  @NonNull
  public String getId() {
    return id;
  }

  /**
   * @return the id of the asset the entry stands for.
   */
  @NonNull
  public String getAssetId() {
    return id;
  }

  /**
   * @return the asset of the entry's id in the given assets, or null when there is none.
   */
  @Nullable
  public <T extends ly.img.android.pesdk.backend.model.config.Asset> T l(@NonNull ly.img.android.pesdk.linker.AssetLink<T> assets) {
    return assets.findById(id);
  }

  /**
   * @return the string resource of the title, 0 when the entry has a name instead.
   */
  public int getTitleRes() {
    return titleRes;
  }

  /**
   * @return the name shown as title, null when none is set.
   */
  @Nullable
  public String getName() {
    return name;
  }

  /**
   * Sets the name shown as title.
   */
  public void setName(@Nullable String name) {
    this.name = name;
  }

  @Nullable
  public ImageSource getIcon() {
    return icon;
  }

  /**
   * @return the layout of the list entry.
   */
  public abstract int getLayout();

  /**
   * @return true if the entry can be selected in its list.
   */
  public boolean isSelectable() {
    return true;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeInt(titleRes);
    dest.writeString(name);
    dest.writeParcelable(icon, flags);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return id.equals(((AbstractIdItem) o).id);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }
}
