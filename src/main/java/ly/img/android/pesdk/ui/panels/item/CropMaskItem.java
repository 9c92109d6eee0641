/*
 * Crop entry drawn with the crop-mask layout and bound by CropMaskViewHolder; everything else,
 * including isSelectable and the icon handling, comes from CropItem. It can only be created from a
 * parcel.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.viewholder.CropMaskViewHolder;

public final class CropMaskItem extends CropItem {
  public static final Creator<CropMaskItem> CREATOR = new Creator<CropMaskItem>() {
    @Override
    public CropMaskItem createFromParcel(Parcel source) {
      return new CropMaskItem(source);
    }

    @Override
    public CropMaskItem[] newArray(int size) {
      return new CropMaskItem[size];
    }
  };


  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_crop_mask;
  }

  @Override
  @NonNull
  public Class<? extends ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return CropMaskViewHolder.class;
  }

  public CropMaskItem(Parcel in) {
    super(in);
  }
}
