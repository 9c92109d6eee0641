package com.minonia.android.features.uxrefreshia.capsyl.topbaractions;

import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier;
import com.minonia.mobilecomponents.android.common.service.MobileService;
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability;
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability;
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel;

import java.util.List;

/**
 * Close action for the top bar. Only isEnabled, getIdentifier, getToolbar, getSubServices and
 * setEnabled return normally; the other members throw.
 */
public final class CloseTopBarAction implements VisibleCapability {
    @Override
    public final void Content(androidx.compose.runtime.f composer, int i)
    {
        // Opens a composer group with a fixed key that differs from BackTopBarAction's key.
        composer.h(-2015018273);
        throw null;
    }

    @Override
    public final boolean isEnabled()
    {
        return true;
    }

    @Override
    public final CapabilityIdentifier getIdentifier()
    {
        // The identifier comes from this instance, so lookups depend on the class staying the
        // same.
        return UxCapability.Defaults.identifierOf(this);
    }

    @Override
    public final ToolBarActionModel getToolbar()
    {
        return null;
    }

    @Override
    public final boolean getVisible()
    {
        throw null;
    }

    @Override
    public final List<MobileService> getSubServices()
    {
        return UxCapability.Defaults.emptyCapabilities();
    }

    @Override
    public final void setVisible(boolean visible)
    {
        throw null;
    }

    /**
     * Ignored: isEnabled always reports true.
     */
    @Override
    public final void setEnabled(boolean enabled)
    {
    }
}
