/*
 * Adapts the module or one of seven nested factory types to a single get call, chosen by
 * providerKind. Kinds 1 to 6, and any other value, cast source to a specific factory type and
 * return its result cast to the matching product type. Kind 0 returns null after checking the
 * module. The stored source has to be the type its kind expects.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.ConfigurationFactory3;
import com.bridato.syncdrive.android.model.util.sync.ProviderFactory;
import com.bridato.syncdrive.android.model.util.sync.dv.provider.ServiceFactory;
import com.minonia.android.features.freecloudservice.FreeCloudServiceFeature;
import com.minonia.android.features.prints.PrintJobFactory;
import com.minonia.android.features.prints.PrintActionHandler;
import com.minonia.android.features.storagestring.StorageStringProvider;
import com.minonia.android.features.uxrefreshia.capability.HomeScreenCapabilityFactory;
import com.minonia.android.features.uxrefreshia.capability.CapabilityRegistrar;
import com.minonia.android.features.uxrefreshia.configuration.TopBarModelImpl;
import com.minonia.android.features.uxrefreshia.screens.homescreen.HomeScreenFactory;
import com.minonia.android.features.uxrefreshia.screens.homescreen.WlHomeScreenCapabilityComposable;
import com.minonia.android.fonts.FontsUtil;
import com.minonia.android.fonts.FontsFactory;

public final class CapabilityProviderFactory implements dagger.internal.Factory {
    /**
     * Fixed at construction: 0 from the one-argument constructor, or the caller's value otherwise.
     */
    public final int providerKind;
    /**
     * An AppModule when built by the one-argument constructor, otherwise a dagger factory; a
     * mismatch with the kind's cast throws ClassCastException in get.
     */
    private final Object source;

    public CapabilityProviderFactory(AppModule module, dagger.internal.Factory source, int providerKind) {
        this.providerKind = providerKind;
        this.source = source;
    }

    /**
     * Fixes the kind at 0 and keeps the module as source, so get on this instance always returns
     * null.
     */
    public CapabilityProviderFactory(AppModule module) {
        this.providerKind = 0;
        this.source = module;
    }

    @Override
    public Object get() {
        switch (this.providerKind) {
            case 0:
                ((AppModule) this.source).getClass();
                // Case 0 yields null; the getClass call before it throws NullPointerException if
                // the module is null.
                return null;
            // Each numbered case pairs one factory type with one product type; for example, kind 4
            // expects a ProviderFactory and returns its StorageStringProvider.
            case 1:
                return (FreeCloudServiceFeature) ((ConfigurationFactory3) this.source).get();
            case 2:
                return (CapabilityRegistrar) ((HomeScreenCapabilityFactory) this.source).get();
            case 3:
                return (PrintActionHandler) ((PrintJobFactory) this.source).get();
            case 4:
                return (StorageStringProvider) ((ProviderFactory) this.source).get();
            case 5:
                return (TopBarModelImpl) ((ServiceFactory) this.source).get();
            case 6:
                return (FontsUtil) ((FontsFactory) this.source).get();
            // Any kind above 6, or a negative one, reaches here and expects a HomeScreenFactory.
            default:
                return (WlHomeScreenCapabilityComposable) ((HomeScreenFactory) this.source).get();
        }
    }
}
