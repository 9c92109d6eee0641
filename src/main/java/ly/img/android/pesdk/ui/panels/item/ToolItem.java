/*
 * Describes a main-menu tool entry and binds it to an option-style row. getLayout and
 * getViewHolderClass tell the list which row and holder to use, and bindData fills the row with
 * the title and icon. The tool id is kept as the superclass id. Parceling is left to the
 * superclass, so CREATOR only routes to the parcel constructor.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * An entry of the main menu: the id of the tool it opens, its title and its icon.
 */
public class ToolItem extends AbstractIdItem {
  public static final Creator<ToolItem> CREATOR = new Creator<ToolItem>() {
    @Override
    public ToolItem createFromParcel(Parcel source) {
      return new ToolItem(source);
    }

    @Override
    public ToolItem[] newArray(int size) {
      return new ToolItem[size];
    }
  };

  public ToolItem(@NonNull String toolId, int titleRes, @Nullable ImageSource icon) {
    super(toolId, titleRes, icon);
  }

  protected ToolItem(Parcel in) {
    super(in);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_option;
  }

  @NonNull
  @Override
  public Class<? extends DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return ToolViewHolder.class;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The row of a tool shows its title and icon; a click selects it and opens the tool.
   */
  public static class ToolViewHolder extends DataSourceListAdapter.DataSourceViewHolder<ToolItem, Void> implements View.OnClickListener {
    @Nullable
    private final TextView labelView;
    @Nullable
    private final ImageSourceView iconView;

    public ToolViewHolder(@NonNull View v) {
      super(v);
      labelView = v.findViewById(R.id.label);
      iconView = v.findViewById(R.id.icon);
      v.setOnClickListener(this);
    }

    @Override
    public void bindData(ToolItem item) {
      if (labelView != null) {
        // titleRes must be a valid string resource: setText with an int looks the resource up and
        // throws for an unknown id.
        labelView.setText(item.getTitleRes());
      }
      if (iconView != null) {
        iconView.setImageSource(item.getIcon());
      }
    }

    @Override
    public void setSelectedState(boolean selected) {
      itemView.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
      // Unlike OptionViewHolder, which selects only options that keep their selection, every tool
      // click selects the row before reporting the click.
      dispatchSelection();
      dispatchOnItemClick();
    }
  }
}
