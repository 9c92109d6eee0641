/*
 * Assigns each dependency straight into the matching field of an ErrorDialogActivity, one static
 * method per field. Each method touches a single field, so the calls can come in any order; a
 * field stays null until its method runs, and a second call replaces the earlier value.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.torsavio.android.systeminfo.SubscriptionManager2;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.notification.NotificationManager;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.mockable.java.lang.ThreadUtils;

/**
 * Dagger field setters for ErrorDialogActivity's own package-private fields; it must live in the
 * same package as ErrorDialogActivity to reach them.
 */
public final class ErrorDialogActivity_MembersInjector {
  /**
   * Private so the class is never instantiated; only its static methods are used.
   */
  private ErrorDialogActivity_MembersInjector() {
  }

  public static void injectMDialogFactory(ErrorDialogActivity instance, DialogFactory mDialogFactory) {
    // Direct assignment with no null check: a null argument leaves the field null.
    instance.mDialogFactory = mDialogFactory;
  }

  public static void injectMToastFactory(ErrorDialogActivity instance, ToastMaker mToastFactory) {
    instance.mToastFactory = mToastFactory;
  }

  public static void injectMAuthenticationStorage(ErrorDialogActivity instance, AuthTokenStorage mAuthenticationStorage) {
    instance.mAuthenticationStorage = mAuthenticationStorage;
  }

  public static void injectMFontUtil(ErrorDialogActivity instance, TypefaceLoader mFontUtil) {
    instance.mFontUtil = mFontUtil;
  }

  public static void injectNotificationManager(ErrorDialogActivity instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectMThreadUtils(ErrorDialogActivity instance, ThreadUtils mThreadUtils) {
    instance.mThreadUtils = mThreadUtils;
  }

  public static void injectIntentFactory(ErrorDialogActivity instance, IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void injectPlaceholderHelper(ErrorDialogActivity instance, ResourceFormatter placeholderHelper) {
    instance.placeholderHelper = placeholderHelper;
  }

  public static void injectSubscriptionManager(ErrorDialogActivity instance, SubscriptionManager2 subscriptionManager) {
    instance.subscriptionManager = subscriptionManager;
  }
}
