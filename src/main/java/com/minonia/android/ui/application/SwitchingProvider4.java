/*
 * Wraps one delegate factory and, depending on an integer id fixed at construction, returns the
 * delegate's product cast to the type expected for that id.
 */
package com.minonia.android.ui.application;

import com.minonia.android.auth.att.AttModuleFactory;
import com.minonia.android.auth.att.OnboardingAuthListener;
import com.minonia.android.features.settingsmorecog.AttSettingStorageMeterCapability;
import com.minonia.android.features.settingsmorecog.AttSettingStorageMeterCapabilityFactory;

public final class SwitchingProvider4 implements dagger.internal.Factory {
    private final dagger.internal.Factory provider;
    public final int switchId;

    public SwitchingProvider4(ApplicationMarker applicationmarker, dagger.internal.Factory delegate, int i) {
        switchId = i;
        provider = delegate;
    }

    @Override
    public final Object get() {
        // Id 0 expects an AttSettingStorageMeterCapabilityFactory delegate and every other id
        // expects an AttModuleFactory; a mismatched delegate fails with ClassCastException when
        // get is called.
        switch (switchId) {
            case 0:
                return (AttSettingStorageMeterCapability)((AttSettingStorageMeterCapabilityFactory)provider).get();

            default:
                return (OnboardingAuthListener)((AttModuleFactory)provider).get();
        }
    }
}
