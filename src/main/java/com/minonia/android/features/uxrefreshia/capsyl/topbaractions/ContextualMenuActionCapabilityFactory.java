/*
 * Creates contextual-menu capabilities on demand; each create call checks the placement, then
 * hands it and the callback to a new capability, so the factory itself keeps no state.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions;

import android.content.Context;

import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Builds ContextualMenuActionCapability instances from the caller's placement and item callback;
 * the capability has no injected dependencies.
 */
public final class ContextualMenuActionCapabilityFactory {

  @Inject
  public ContextualMenuActionCapabilityFactory() {
  }

  public ContextualMenuActionCapability create(
      NavigationBarPlacement navigationBarPlacement,
      Function3<? super Context, ? super Integer, ? super Integer, Unit> onContextMenuItemSelected) {
    // Only the placement is checked here; the callback is passed on as given, even when null.
    if (navigationBarPlacement == null) {
      throw new NullPointerException("navigationBarPlacement");
    }
    return new ContextualMenuActionCapability(navigationBarPlacement, onContextMenuItemSelected);
  }
}
