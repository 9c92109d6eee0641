package com.minonia.mobilecomponents.android.common.ux.components.actionsheet.capabilities;

import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier;
import com.minonia.mobilecomponents.android.common.service.MobileService;

import java.util.List;

import kotlin.collections.EmptyList;

public final class ActionSheetCapability implements MobileService {


	@Override
	public final CapabilityIdentifier getIdentifier() {
		// Returns a null identifier, so callers that look up capabilities by identifier will not
		// match this one.
		return null;
	}

	/**
	 * Provide the enabled or disabled status of the capability.
	 *
	 * @return always {@code true}
	 */
	@Override
	public final boolean isEnabled() {
		return true;
	}

	/**
	 * Set the enabled state of the capability; ignored.
	 *
	 * @param enabled {@code true} or {@code false}
	 */
	@Override
	public final void setEnabled(boolean enabled) {
	}

	/**
	 * Binds this capability's row into the action sheet. The capability carries no title, icon
	 * or action, so its row has nothing to show.
	 */
	public final void onBind() {
	}

	@Override
	public final List<MobileService> getSubServices() {
		// Always reports no sub-services, using the shared Kotlin empty list.
		return EmptyList.INSTANCE;
	}
}
