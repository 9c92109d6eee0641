package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.stories.api.StoriesApi;
import com.minonia.syncdrive.android.ui.util.SpanHelper;

/**
 * Sets the StoriesLocationReminderFragment fields that LocationSettingSpan uses when clicked.
 */
public final class StoriesLocationReminderFragmentInjector implements dagger.MembersInjector<StoriesLocationReminderFragment> {

  /**
   * LocationSettingSpan calls this launcher on click without a null check.
   */
  public static void injectActivityLauncher(final StoriesLocationReminderFragment instance,
      final ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectViewModelFactory(final StoriesLocationReminderFragment instance,
      final ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSpanHelper(final StoriesLocationReminderFragment instance, final SpanHelper spanHelper) {
    instance.spanHelper = spanHelper;
  }

  /**
   * LocationSettingSpan writes the dismissal time and count through this API.
   */
  public static void injectStoriesApi(final StoriesLocationReminderFragment instance, final StoriesApi storiesApi) {
    instance.storiesApi = storiesApi;
  }

}
