/*
 * Declares one inject method per target type, so a component can fill fields of objects it did not
 * construct, such as views, an activity, a fragment and a parcelable. Callers pass an existing
 * object, and each method writes its dependencies into it and returns nothing.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.ui.customViews.FontButtonView;
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment;
import com.bridato.syncdrive.android.ui.gui.widget.AutoScrollViewPager;
import com.bridato.syncdrive.android.ui.gui.widget.BackupActionView;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;
import com.minonia.android.image.editor.imgly.ImglyAnalyticsContext;
import com.minonia.mobilecomponents.android.backup.BackupCompletionParcelable;
import com.minonia.syncdrive.android.image.network.ImageLoader;

/**
 * Injection entry points for views, activities, fragments and helper objects that cannot take
 * constructor injection. It extends both the dagger.android.AndroidInjector contract and the shared ux
 * ViewInjector.
 */
public interface ViewInjector<T> extends dagger.android.AndroidInjector<Object>, com.minonia.mobilecomponents.android.common.ux.di.ViewInjector {
    /**
     * Fills an AutoScrollViewPager that was already created.
     */
    void injectAutoScrollViewPager(AutoScrollViewPager autoScrollViewPager);

    void injectBackupActionView(BackupActionView backupActionView);

    /**
     * A parcelable also goes through this injector, so its fields are set after it is created.
     */
    void injectBackupCompletionParcelable(BackupCompletionParcelable backupCompletionParcelable);

    void injectFontButtonView(FontButtonView fontButtonView);

    /**
     * The parameter is typed to AbstractDescriptionItem, so a gallery activity with another item
     * type argument does not match without a cast.
     */
    void injectGalleryActivity(GalleryViewActivity<AbstractDescriptionItem> galleryViewActivity);

    void injectImageLoader(ImageLoader imageLoader);

    /**
     * Fills the same ImglyAnalyticsContext type that AnalyticsProviderFactory otherwise builds and
     * fills field by field.
     */
    void injectImglyAnalyticsContext(ImglyAnalyticsContext imglyAnalyticsContext);

    /**
     * Likewise fixed to AbstractCursorDescriptionItem as the fragment's item type.
     */
    void injectStoriesFragment(StoryListFragment<AbstractCursorDescriptionItem> storyListFragment);
}
