/*
 * Declares member-injection methods for five view and screen types, one method per type. Each
 * method takes an instance that has already been constructed and fills in its dependencies. The
 * gallery and story methods accept any parameterization bounded by their item types.
 */
package com.minonia.android.di;

import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.ui.customViews.FontButtonView;
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment;
import com.bridato.syncdrive.android.ui.gui.widget.AutoScrollViewPager;
import com.bridato.syncdrive.android.ui.gui.widget.BackupActionView;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;

public interface ViewMembersInjector {
  void injectAutoScrollViewPager(AutoScrollViewPager autoScrollViewPager);

  void injectBackupActionView(BackupActionView backupActionView);

  void injectFontButtonView(FontButtonView fontButtonView);

  /**
   * The wildcard lets one method serve galleries of any AbstractDescriptionItem subtype.
   */
  void injectGalleryActivity(GalleryViewActivity<? extends AbstractDescriptionItem> galleryViewActivity);

  void injectStoriesFragment(StoryListFragment<? extends AbstractCursorDescriptionItem> storiesFragment);
}
