package ly.img.android.pesdk.ui.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.backend.model.config.Asset;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

/**
 * An asset to config an tool panel
 */
public final class ToolPanelConfig extends Asset {
  /**
   * Creator of the asset.
   */
  public static final Parcelable.Creator<ToolPanelConfig> CREATOR = new Parcelable.Creator<ToolPanelConfig>() {
    @Override
    public ToolPanelConfig createFromParcel(Parcel in) {
      return new ToolPanelConfig(in);
    }

    @Override
    public ToolPanelConfig[] newArray(int size) {
      return new ToolPanelConfig[size];
    }
  };
/**
 * Written and read back as a Serializable, so the panel class must be loadable when the parcel is
 * read.
 */
public Class<? extends AbstractToolPanel> panelClass;

  /**
   * @param identifier An unique identifier for the config.
   * @param panelClass The tool panel class who should get linked to this identifier.
   */
  public ToolPanelConfig(@NonNull String identifier, @NonNull Class<? extends AbstractToolPanel> panelClass) {
    super(identifier);
    this.panelClass = panelClass;
  }

  protected ToolPanelConfig(Parcel in) {
    super(in);
    //noinspection unchecked
    panelClass = (Class<? extends AbstractToolPanel>) in.readSerializable();
  }

  @NonNull
  @Override
  public final Class<? extends Asset> getConfigType() {
    return ToolPanelConfig.class;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    // The class is written after the parent fields, and the Parcel constructor reads them in that
    // order.
    out.writeSerializable(panelClass);
  }

}
