/*
 * Dagger members injector for StoriesLocationReminderFragment that holds four providers and, on
 * injectMembers, pulls one instance from each and assigns it to the matching field. The static
 * setters can also be called on their own; each is one assignment with no null check, so a second
 * call replaces the earlier value.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.stories.api.StoryState;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

public final class StoriesLocationReminderFragmentInjector implements dagger.MembersInjector<StoriesLocationReminderFragment> {
    /**
     * Providers are kept rather than instances, so every injection asks each provider afresh.
     */
    private final dagger.internal.Provider<ActivityLauncher> activityLauncherProvider;
    private final dagger.internal.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final dagger.internal.Provider<TextStyleUtils> spanHelperProvider;
    private final dagger.internal.Provider<StoryState> storiesApiProvider;

    public StoriesLocationReminderFragmentInjector(dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<ViewModelProvider.Factory> viewModelFactoryProvider, dagger.internal.Provider<TextStyleUtils> spanHelperProvider, dagger.internal.Provider<StoryState> storiesApiProvider) {
        this.activityLauncherProvider = activityLauncherProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.spanHelperProvider = spanHelperProvider;
        this.storiesApiProvider = storiesApiProvider;
    }

    /**
     * Factory equivalent to the constructor, returning the instance as a dagger.MembersInjector.
     */
    public static dagger.MembersInjector<StoriesLocationReminderFragment> create(dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<ViewModelProvider.Factory> viewModelFactoryProvider, dagger.internal.Provider<TextStyleUtils> spanHelperProvider, dagger.internal.Provider<StoryState> storiesApiProvider) {
        return new StoriesLocationReminderFragmentInjector(activityLauncherProvider, viewModelFactoryProvider, spanHelperProvider, storiesApiProvider);
    }

    @Override
    public void injectMembers(StoriesLocationReminderFragment instance) {
        // Fields are filled in the order launcher, view model factory, span helper, stories API;
        // no setter reads another field, so the order carries no dependency.
        injectActivityLauncher(instance, activityLauncherProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectSpanHelper(instance, spanHelperProvider.get());
        injectStoriesApi(instance, storiesApiProvider.get());
    }

  /**
   * activityLauncher is what LocationSettingSpan uses to open the device location settings.
   */
  public static void injectActivityLauncher(final StoriesLocationReminderFragment instance,
      final ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectViewModelFactory(final StoriesLocationReminderFragment instance,
      final ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The TextStyleUtils is held as spanHelper.
   */
  public static void injectSpanHelper(final StoriesLocationReminderFragment instance, final TextStyleUtils spanHelper) {
    instance.spanHelper = spanHelper;
  }

  /**
   * The StoryState is stored as storiesApi; LocationSettingSpan writes the last-updated time and
   * version through it.
   */
  public static void injectStoriesApi(final StoriesLocationReminderFragment instance, final StoryState storiesApi) {
    instance.storiesApi = storiesApi;
  }

}
