/*
 * Static setters that fill package-private fields of GridListViewPagerFragment and, despite the
 * class name, AppConfigurationFragment's nabUiUtils, textUtil and typefaceUtil. Each is one
 * unchecked assignment, so null is stored as given and a repeat call overwrites the field; call
 * order does not matter because no setter reads another field.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs;
import com.bridato.syncdrive.android.ui.gui.fragments.util.DataFragmentFactory;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.features.accessibility.ContextMenuDescriptionHelper;
import com.minonia.android.features.localcontent.upload.UploadHeaderController;
import com.minonia.android.features.search.SearchIntentFactory;
import com.minonia.android.features.search.SearchMenuController;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.stickyalbum.StickyAlbumManager;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

public final class GridListFragmentInjector {

  /**
   * The ContextMenuDescriptionHelper is held in the field named accessibilityManager.
   */
  public static void injectAccessibilityManager(final GridListViewPagerFragment instance,
      final ContextMenuDescriptionHelper accessibilityManager) {
    instance.accessibilityManager = accessibilityManager;
  }

  /**
   * The MenuVisibilityHelper is stored as bottomNavStyler.
   */
  public static void injectBottomNavStyler(final GridListViewPagerFragment instance, final MenuVisibilityHelper bottomNavStyler) {
    instance.bottomNavStyler = bottomNavStyler;
  }

  /**
   * The AlbumThumbnailCache is held as descriptionVisitorUtil.
   */
  public static void injectDescriptionVisitorUtil(final GridListViewPagerFragment instance,
      final AlbumThumbnailCache descriptionVisitorUtil) {
    instance.descriptionVisitorUtil = descriptionVisitorUtil;
  }

  /**
   * The 2 suffix is part of the field name; it holds LocalContentWarningDialogs, not the
   * DialogFactory used by AnalyticsBaseFragment.
   */
  public static void injectDialogFactory2(final GridListViewPagerFragment instance, final LocalContentWarningDialogs dialogFactory2) {
    instance.dialogFactory2 = dialogFactory2;
  }

  /**
   * A DataFragmentFactory, stored as fragmentParamsBuilder.
   */
  public static void injectFragmentParamsBuilder(final GridListViewPagerFragment instance,
      final DataFragmentFactory fragmentParamsBuilder) {
    instance.fragmentParamsBuilder = fragmentParamsBuilder;
  }

  /**
   * The method says gridHelper but the field written is viewHelper.
   */
  public static void injectGridHelper(final GridListViewPagerFragment instance, final MessagePresenter gridHelper) {
    instance.viewHelper = gridHelper;
  }

  /**
   * The UploadHeaderController is kept as localContentUploader.
   */
  public static void injectLocalContentUploader(final GridListViewPagerFragment instance,
      final UploadHeaderController localContentUploader) {
    instance.localContentUploader = localContentUploader;
  }

  /**
   * Targets AppConfigurationFragment, whose onCreateView uses this to choose between uninstall and
   * system-space wording.
   */
  public static void injectNabUiUtils(final AppConfigurationFragment instance, final NabUiUtils nabUiUtils) {
    instance.nabUiUtils = nabUiUtils;
  }

  /**
   * NotificationManager here is the imported library type, not android.app.NotificationManager.
   */
  public static void injectNotificationManager(final GridListViewPagerFragment instance,
      final NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * Takes a PreferencesApi, a different type from the PreferenceStore that FragmentFieldInjector
   * passes to other fragments.
   */
  public static void injectPreferences(final GridListViewPagerFragment instance, final PreferencesApi preferences) {
    instance.preferences = preferences;
  }

  /**
   * The Resources are stored as appResources.
   */
  public static void injectResources(final GridListViewPagerFragment instance, final Resources resources) {
    instance.appResources = resources;
  }

  /**
   * The StickyAlbumManager is kept under the name screenshotAlbumFactory.
   */
  public static void injectScreenshotAlbumFactory(final GridListViewPagerFragment instance,
      final StickyAlbumManager screenshotAlbumFactory) {
    instance.screenshotAlbumFactory = screenshotAlbumFactory;
  }

  /**
   * The SearchIntentFactory is held as searchIntentProvider.
   */
  public static void injectSearchIntentProvider(final GridListViewPagerFragment instance,
      final SearchIntentFactory searchIntentProvider) {
    instance.searchIntentProvider = searchIntentProvider;
  }

  /**
   * The SearchMenuController is held as tagsManager.
   */
  public static void injectTagsManager(final GridListViewPagerFragment instance, final SearchMenuController tagsManager) {
    instance.tagsManager = tagsManager;
  }

  /**
   * Another AppConfigurationFragment setter; textUtil formats several of its text views and
   * resource strings.
   */
  public static void injectTextUtil(final AppConfigurationFragment instance, final ResourceFormatter textUtil) {
    instance.textUtil = textUtil;
  }

  /**
   * Supplies the loader AppConfigurationFragment uses for its regular and bold fonts.
   */
  public static void injectTypefaceUtil(final AppConfigurationFragment instance, final TypefaceLoader typefaceUtil) {
    instance.typefaceUtil = typefaceUtil;
  }

}
