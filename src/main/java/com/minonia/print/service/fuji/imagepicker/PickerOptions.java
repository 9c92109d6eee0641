package com.minonia.print.service.fuji.imagepicker;

import com.att.personalcloud.R;

import java.io.Serializable;

/**
 * Holds configuration options for the image picker UI.
 */
public final class PickerOptions implements Serializable {

  // Drawable resID shown when image loading fails
  private final int imageOnFailResId;
  // Drawable resID placeholder image to show while image loading
  private final int imageLoadingPlaceHolderResId;
  // Span Count for Recycler View
  private final int spanCount;
  // Flag to indicate, whether to show selection count on thumb of selected image
  private final boolean showImageSelectionCount;
  // The tint color for check sign in selected image.
  private int imageCheckColor;
  // The maximum selectable image count.
  private final int maxSelectionCount;

  /**
   * Created by {@link Builder} for configuring options for the image picker UI.
   * The object fields are set from the {@link Builder} object
   *
   * @param pickerOptionsBuilder The {@link Builder} instance used to configure options
   */
  PickerOptions(Builder pickerOptionsBuilder, PickerOptionsBuilderTag pickerOptionsBuilderTag) {
    this.imageOnFailResId = pickerOptionsBuilder.imageOnFailResId;
    this.imageLoadingPlaceHolderResId = pickerOptionsBuilder.imageLoadingPlaceHolderResId;
    this.spanCount = pickerOptionsBuilder.spanCount;
    // The selection-count flag is never copied from the Builder, so every instance reports false
    // here.
    this.showImageSelectionCount = false;
    // Check colour is fixed at 0 rather than read from the Builder; nothing in this class changes
    // it afterwards.
    this.imageCheckColor = 0;
    // Copied as given; -1 is the Builder's default and no range check is made here.
    this.maxSelectionCount = pickerOptionsBuilder.maxSelectionCount;
  }

  public static final class Builder {
    // Drawable resID shown when image loading fails
    private int imageOnFailResId;
    // Drawable resID placeholder image to show while image loading
    private int imageLoadingPlaceHolderResId;
    // The maximum selectable image count.
    private int maxSelectionCount = -1;
    // Span Count for Recycler View
    private int spanCount = 4;

    /**
     * Builds a {@link PickerOptions} instance to be used for configuring options for the image picker UI.
     */
    public final PickerOptions build() {
      // The tag argument is passed as null; the constructor reads only the Builder.
      return new PickerOptions(this, null);
    }

    /**
     * loading progress drawable placeholder resource id
     */
    public final void setImageLoadingPlaceHolderResId() {
      // Takes no argument: always the fixed placeholder drawable, and stays 0 until called.
      this.imageLoadingPlaceHolderResId = R.drawable.placeholder;
    }

    /**
     * on image loading fail drawable resource id
     */
    public final void setImageOnFailResId() {
      // Takes no argument: always the fixed broken-media drawable, and stays 0 until called.
      this.imageOnFailResId = R.drawable.img_broken_media;
    }

    /**
     * The max number of images that are selectable.
     */
    public final void setMaxSelectionCount(int maxSelectionCount) {
      this.maxSelectionCount = maxSelectionCount;
    }

    /**
     * The span count
     */
    public final void setSpanCount(int spanCount) {
      // Stored unchecked; zero or negative values reach whatever consumes getSpanCount.
      this.spanCount = spanCount;
    }
  }

  /**
   * Gets the Color for selection color check sign
   */
  public int getImageCheckColor() {
    return imageCheckColor;
  }

  /**
   * Gets the resource id for the Image placeHolder
   */
  public int getImageLoadingPlaceHolderResId() {
    return imageLoadingPlaceHolderResId;
  }

  /**
   * Gets the resource id for the image shown when loading fails
   */
  public int getImageOnFailResId() {
    return imageOnFailResId;
  }

  /**
   * Gets the max selection count
   */
  public int getMaxSelectionCount() {
    return maxSelectionCount;
  }

  /**
   * Gets the spanCount
   */
  public int getSpanCount() {
    return spanCount;
  }

  /**
   * Gets the showImageSelectionCount boolean flag, fetches the state of the option.
   */
  public boolean shouldShowImageSelectionCount() {
    return showImageSelectionCount;
  }
}
