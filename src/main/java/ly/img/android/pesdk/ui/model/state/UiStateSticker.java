package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

public class UiStateSticker extends ImglyState {
  /**
   * Starts at category 0 until a category is set.
   */
  private int selectedCategory = 0;

  /**
   * Return the selected sticker category
   * @return the selected category
   */
  public final int getSelectedCategory() {
    return selectedCategory;
  }

  /**
   * Set the selected sticker category
   * @param id the id of the category
   */
  public final void setSelectedCategory(int id) {
    this.selectedCategory = id;
    // Fires the change event even when the id is unchanged.
    triggerEvent("UiStateSticker.SELECTED_CATEGORY_CHANGED");
  }
}
