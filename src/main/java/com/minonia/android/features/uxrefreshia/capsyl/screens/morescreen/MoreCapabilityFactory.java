/*
 * Creates a new MoreCapability on every get() call from six injected dependencies read at call
 * time. Two results are narrowed by run-time casts: the Logger2 value to Log, and the raw
 * dagger.internal.Provider value to AppConfig.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen;

import androidx.compose.ui.text.font.FontFamily;
import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapability;
import com.minonia.salt.util.Log;
import com.minonia.salt.util.Logger2;

public final class MoreCapabilityFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<Logger2> saltProvider;
    private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final javax.inject.Provider<CapabilityRegistry> serviceProvider;
    private final javax.inject.Provider<FontFamily> fontProvider;
    private final dagger.internal.Provider capabilityConfiguration;
    private final javax.inject.Provider<ToolbarCapability> capabilitiesProvider;

    /**
     * The raw capabilityConfig provider comes first in this parameter list but is read fifth in
     * get(). Callers must keep this parameter order.
     */
    public MoreCapabilityFactory(dagger.internal.Provider capabilityConfig, javax.inject.Provider<Logger2> salt, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactory, javax.inject.Provider<CapabilityRegistry> service, javax.inject.Provider<FontFamily> font, javax.inject.Provider<ToolbarCapability> toolbarCapability) {
        this.capabilityConfiguration = capabilityConfig;
        this.saltProvider = salt;
        this.viewModelFactoryProvider = viewModelFactory;
        this.serviceProvider = service;
        this.fontProvider = font;
        this.capabilitiesProvider = toolbarCapability;
    }

    @Override
    public final Object get() {
        // The Logger2 from saltProvider must also be a Log; otherwise ClassCastException is thrown
        // before anything is built.
        Log salt = (Log) saltProvider.get();
        ViewModelProvider.Factory viewModelFactory = viewModelFactoryProvider.get();
        CapabilityRegistry service = serviceProvider.get();
        FontFamily font = fontProvider.get();
        // A raw provider with no static result type. The result is cast to AppConfig and handed to
        // MoreCapability as its config.
        AppConfig config = (AppConfig) capabilityConfiguration.get();
        ToolbarCapability capabilities = capabilitiesProvider.get();
        return new MoreCapability(salt, viewModelFactory, service, font, config, capabilities);
    }
}
