/*
 * Hands out one pre-built MenuViewModelImpl to ViewModelProvider. When creation extras are given,
 * it first loads a MobileService and an overflow visibility from them into that instance. Callers
 * must put those values under the keys returned by getMobileServiceKey and getVisibilityKey.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl;
import com.minonia.mobilecomponents.android.common.service.MobileService;
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewOverflowVisibility;

public final class MenuViewModelFactory implements ViewModelProvider.Factory {
    private final MenuViewModelImpl menuViewModel;

    // Keys for the values passed in through the creation extras
    private static final CreationExtras.Key<MobileService> MOBILE_SERVICE_KEY = new CreationExtras.Key<MobileService>(){};
    /**
     * Each key is an instance of an anonymous subclass, so lookups match only these exact objects,
     * and values put under any other key are not found.
     */
    private static final CreationExtras.Key<MenuViewOverflowVisibility> VISIBILITY_KEY = new CreationExtras.Key<MenuViewOverflowVisibility>(){};

    public static final CreationExtras.Key<MenuViewOverflowVisibility> getVisibilityKey() {
        return VISIBILITY_KEY;
    }

    public static final CreationExtras.Key<MobileService> getMobileServiceKey() {
        return MOBILE_SERVICE_KEY;
    }

    public MenuViewModelFactory(MenuViewModelImpl menuViewModel) {
        this.menuViewModel = menuViewModel;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // Without extras the instance is returned as it is, and every call returns that same
        // object.
        return (T) menuViewModel;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        MobileService mobileService = extras.get(MOBILE_SERVICE_KEY);
        menuViewModel.setCapability(mobileService);

        MenuViewOverflowVisibility overflowVisibility = extras.get(VISIBILITY_KEY);
        // A missing visibility leaves the current value untouched. A missing MobileService still
        // reaches setCapability, as null.
        if (overflowVisibility != null) {
            menuViewModel.getOverflowVisibility().setValue(overflowVisibility);
        }

        return (T) menuViewModel;
    }
}
