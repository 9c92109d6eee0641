/*
 * One factory class serving three injection bindings: the feature code chosen at construction
 * decides whether get() builds a PlaylistDescriptionRetriever, an SsoManager or an
 * AccessibilityHaptics. The four providers are untyped, and what each one supplies changes with
 * the feature. For example, firstProvider supplies a Logger2 for codes 0 and 1 but a Context for
 * any other code. Values are cast only when get() runs, so a provider wired with the wrong type
 * fails there with ClassCastException.
 */
package com.minonia.android.features.search.model;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionManager;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.authentication.ssoapi.interfaces.SsoListener;
import com.minonia.mobilecomponents.android.authentication.ssoapi.manager.SsoManager;
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.text.TextWrapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchModelFactory implements Factory {
  /**
   * Codes 0 and 1 select specific branches; every other value, such as 2 or -1, falls through to
   * the default branch.
   */
  public final int feature;
  private final Provider firstProvider;
  private final Provider secondProvider;
  private final Provider thirdProvider;
  private final Provider fourthProvider;

  public SearchModelFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, int feature) {
    this.feature = feature;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  /**
   * Fixes feature to 0, so a factory built with this constructor always returns a
   * PlaylistDescriptionRetriever.
   */
  public SearchModelFactory(DispatcherProviderFactory dispatcherProviderFactory, Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider) {
    this.feature = 0;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public final Object get() {
    switch (this.feature) {
      case 0: {
        Logger2 logger = (Logger2)this.firstProvider.get();
        PlaylistDefinitionService playlistDefinitionService = (PlaylistDefinitionService)this.secondProvider.get();
        PlaylistDefinitionManager playlistDefinitionManager = (PlaylistDefinitionManager)this.thirdProvider.get();
        FormatUtils formatUtils = (FormatUtils)this.fourthProvider.get();
        // Built per call rather than taken from a provider, so each retriever gets its own
        // instance.
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        return new PlaylistDescriptionRetriever(logger, playlistDefinitionService, playlistDefinitionManager, formatUtils, dispatcherProvider);
      }
      case 1: {
        Logger2 logger = (Logger2)this.firstProvider.get();
        TextWrapper textWrapper = (TextWrapper)this.thirdProvider.get();
        SsoListener ssoListener = (SsoListener)this.fourthProvider.get();
        // secondProvider is handed over unresolved, so the SsoManager decides when to obtain that
        // dependency; the other three providers are resolved now.
        return new SsoManager(logger, this.secondProvider, textWrapper, ssoListener);
      }
      default: {
        Context context = (Context)this.firstProvider.get();
        Logger2 logger = (Logger2)this.secondProvider.get();
        AccessibilityManager accessibilityManager = (AccessibilityManager)this.thirdProvider.get();
        SdkVersion sdkVersion = (SdkVersion)this.fourthProvider.get();
        return new AccessibilityHaptics(context, logger, accessibilityManager, sdkVersion);
      }
    }
  }
}
