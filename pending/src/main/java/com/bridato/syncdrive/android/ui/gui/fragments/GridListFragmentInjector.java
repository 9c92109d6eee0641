package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs;
import com.bridato.syncdrive.android.ui.gui.fragments.util.FragmentParamsBuilder;
import com.bridato.syncdrive.android.ui.gui.helpers.GridHelper;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.UiHelper;
import com.minonia.android.features.accessibility.AccessibilityHelper;
import com.minonia.android.features.localcontent.upload.LocalContentUploader;
import com.minonia.android.features.search.SearchIntentProvider;
import com.minonia.android.features.search.TagsManager;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.stickyalbum.StickyAlbumFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

/**
 * Static field setters, mostly for GridListViewPagerFragment, but they also fill all three
 * AppConfigurationFragment fields it reads in onCreateView.
 */
public final class GridListFragmentInjector {

  public static void injectAccessibilityManager(final GridListViewPagerFragment instance,
      final AccessibilityHelper accessibilityManager) {
    instance.accessibilityManager = accessibilityManager;
  }

  public static void injectBottomNavStyler(final GridListViewPagerFragment instance, final UiHelper bottomNavStyler) {
    instance.bottomNavStyler = bottomNavStyler;
  }

  public static void injectDescriptionVisitorUtil(final GridListViewPagerFragment instance,
      final AlbumThumbnailCache descriptionVisitorUtil) {
    instance.descriptionVisitorUtil = descriptionVisitorUtil;
  }

  public static void injectDialogFactory2(final GridListViewPagerFragment instance, final LocalContentWarningDialogs dialogFactory2) {
    instance.dialogFactory2 = dialogFactory2;
  }

  public static void injectFragmentParamsBuilder(final GridListViewPagerFragment instance,
      final FragmentParamsBuilder fragmentParamsBuilder) {
    instance.fragmentParamsBuilder = fragmentParamsBuilder;
  }

  public static void injectGridHelper(final GridListViewPagerFragment instance, final GridHelper gridHelper) {
    instance.gridHelper = gridHelper;
  }

  public static void injectLocalContentUploader(final GridListViewPagerFragment instance,
      final LocalContentUploader localContentUploader) {
    instance.localContentUploader = localContentUploader;
  }

  /**
   * Must run before AppConfigurationFragment.onCreateView, which calls isAppInSystemSpace on this
   * field without a null check.
   */
  public static void injectNabUiUtils(final AppConfigurationFragment instance, final NabUiUtils nabUiUtils) {
    instance.nabUiUtils = nabUiUtils;
  }

  public static void injectNotificationManager(final GridListViewPagerFragment instance,
      final NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectPreferences(final GridListViewPagerFragment instance, final PreferenceStore preferences) {
    instance.preferences = preferences;
  }

  public static void injectResources(final GridListViewPagerFragment instance, final Resources resources) {
    instance.resources = resources;
  }

  public static void injectScreenshotAlbumFactory(final GridListViewPagerFragment instance,
      final StickyAlbumFactory screenshotAlbumFactory) {
    instance.screenshotAlbumFactory = screenshotAlbumFactory;
  }

  public static void injectSearchIntentProvider(final GridListViewPagerFragment instance,
      final SearchIntentProvider searchIntentProvider) {
    instance.searchIntentProvider = searchIntentProvider;
  }

  public static void injectTagsManager(final GridListViewPagerFragment instance, final TagsManager tagsManager) {
    instance.tagsManager = tagsManager;
  }

  /**
   * AppConfigurationFragment formats its text with this field without a null check, so it must be
   * set before the view is created.
   */
  public static void injectTextUtil(final AppConfigurationFragment instance, final ResourceFormatter textUtil) {
    instance.textUtil = textUtil;
  }

  /**
   * AppConfigurationFragment loads both typefaces through this field when its view is created.
   */
  public static void injectTypefaceUtil(final AppConfigurationFragment instance, final TypefaceLoader typefaceUtil) {
    instance.typefaceUtil = typefaceUtil;
  }

}
