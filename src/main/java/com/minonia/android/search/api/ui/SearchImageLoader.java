package com.minonia.android.search.api.ui;

import android.widget.ImageView;

import com.minonia.android.search.api.provider.SearchBaseItem;
import com.minonia.android.search.api.provider.SearchFile;
import com.minonia.android.search.api.provider.SearchPerson;
import com.minonia.android.search.ui.activities.SearchActivity;
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView;

import java.util.ArrayList;

/**
 * Image and navigation operations that the search screens use for files and people. Thumbnails go
 * into a plain ImageView, while icons, previews, overlays and person images go into a
 * DecoratedRecyclingImageView. The header and result methods take the activity, a title int, the
 * items and a tag, and the later variants add a categories flag or search-tab strings.
 */
public interface SearchImageLoader {

  void loadThumbnail(SearchFile file, ImageView imageView);

  void loadIcon(SearchFile file, DecoratedRecyclingImageView imageView);

  void loadPreview(SearchFile file, DecoratedRecyclingImageView imageView);

  /**
   * The same as loadPreview but with a flag that chooses whether the image is shown with
   * animation.
   */
  void loadPreviewAnimated(SearchFile file, DecoratedRecyclingImageView imageView,
                           boolean animate);

  /**
   * Takes both the main view and a separate overlay view. removeOldPhotos is passed through to the
   * implementation unchanged.
   */
  void loadOverlay(SearchFile file, DecoratedRecyclingImageView decoratedRecyclingImageView,
                   ImageView overlayView, boolean removeOldPhotos);

  void showHeader(SearchActivity activity, int title, ArrayList<? extends SearchBaseItem> files, String tag);

  /**
   * The same arguments as showHeader plus hasCategories.
   */
  void showHeaderWithFlag(SearchActivity activity, int title, ArrayList<? extends SearchBaseItem> files, String tag,
                          boolean hasCategories);

  /**
   * Adds the tab name and tab tag to the showHeader arguments.
   */
  void openResults(SearchActivity activity, int title, ArrayList<? extends SearchBaseItem> files, String tag,
                   String searchTab, String searchTabTag);

  /**
   * Lets callers check a view type before using this loader for it.
   */
  boolean isViewTypeSupported(int viewType);

  void loadPersonImage(SearchPerson searchPerson,
                       DecoratedRecyclingImageView decoratedRecyclingImageView);

  void loadPersonThumbnail(SearchPerson searchPerson, ImageView imageView);
}
