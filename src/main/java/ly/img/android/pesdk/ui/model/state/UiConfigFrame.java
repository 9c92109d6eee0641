package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.panels.item.FrameItem;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * This class is designed to store the frames, the frame options and the quick options of the frame
 * tool.
 */
public class UiConfigFrame extends Settings<ImglySettings.Event> implements Parcelable {
  public static final Creator<UiConfigFrame> CREATOR = new Creator<UiConfigFrame>() {
    @Override
    public UiConfigFrame createFromParcel(Parcel in) {
      return new UiConfigFrame(in);
    }

    @Override
    public UiConfigFrame[] newArray(int size) {
      return new UiConfigFrame[size];
    }
  };
  /**
   * The available frames.
   */
  private DataSourceIdItemList<FrameItem> frameList = new DataSourceIdItemList<FrameItem>();
  private DataSourceArrayList<OptionItem> optionList = new DataSourceArrayList<OptionItem>();
  private DataSourceArrayList<OptionItem> quickOptionList = new DataSourceArrayList<OptionItem>();

  public UiConfigFrame() {
    super(0);
  }

  protected UiConfigFrame(Parcel in) {
    super(in);
    // Read in the order writeToParcel writes.
    frameList = DataSourceIdItemList.createTypedDataSourceIdItemList(in, AbstractIdItem.class.getClassLoader());
    in.readList(optionList, OptionItem.class.getClassLoader());
    in.readList(quickOptionList, OptionItem.class.getClassLoader());
  }

  @Override
  public final boolean canRevert() {
    return false;
  }

  /**
   * @return The {@link DataSourceIdItemList} of the frames.
   */
  public final DataSourceIdItemList<FrameItem> getFrameList() {
    return frameList;
  }

  /**
   * Replaces the frames; references handed out by {@link #getFrameList()} stay valid.
   */
  public final void setFrameList(DataSourceIdItemList<? extends FrameItem> frames) {
    frameList.set(frames);
  }

  /**
   * @return the options of the frame option tool.
   */
  public final DataSourceArrayList<OptionItem> getOptionList() {
    return optionList;
  }

  /**
   * @return the quick options of the frame option tool.
   */
  public final DataSourceArrayList<OptionItem> getQuickOptionList() {
    return quickOptionList;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(frameList);
    dest.writeList(optionList);
    dest.writeList(quickOptionList);
  }
}
