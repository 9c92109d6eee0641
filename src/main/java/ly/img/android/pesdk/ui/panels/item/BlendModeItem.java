package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;

/**
 * A blend mode of the overlay tool: its title and the {@link BlendMode} it stands for; the id is
 * the blend mode's name.
 */
public class BlendModeItem extends AbstractIdItem {

  public static final Creator<BlendModeItem> CREATOR = new Creator<BlendModeItem>() {
    @Override
    public BlendModeItem createFromParcel(Parcel source) {
      return new BlendModeItem(source);
    }

    @Override
    public BlendModeItem[] newArray(int size) {
      return new BlendModeItem[size];
    }
  };

  @NonNull
  private final BlendMode blendMode;

  public BlendModeItem(int titleRes, @NonNull BlendMode blendMode) {
    super(blendMode.name(), titleRes);
    this.blendMode = blendMode;
  }

  protected BlendModeItem(Parcel in) {
    super(in);
    // Read in the order writeToParcel writes.
    this.blendMode = BlendMode.values()[in.readInt()];
  }

  /**
   * @return the blend mode of this entry.
   */
  @NonNull
  public BlendMode getBlendMode() {
    return blendMode;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_option;
  }

  @Override
  public Class<? extends DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return ViewHolder.class;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(blendMode.ordinal());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The row of a blend mode shows its title; a click selects it.
   */
  public static class ViewHolder extends DataSourceListAdapter.DataSourceViewHolder<BlendModeItem, Void> implements View.OnClickListener {
    @Nullable
    private final TextView labelView;

    public ViewHolder(@NonNull View v) {
      super(v);
      labelView = v.findViewById(R.id.label);
      v.setOnClickListener(this);
    }

    @Override
    public void bindData(BlendModeItem item) {
      if (labelView != null) {
        labelView.setText(item.getTitleRes());
      }
    }

    @Override
    public void setSelectedState(boolean selected) {
      itemView.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
      dispatchSelection();
      dispatchOnItemClick();
    }
  }
}
