/*
 * A Dagger members injector for DialogButtons. It holds three providers and, in injectMembers,
 * pulls one value from each and writes it into the widget's package-private fields. The static
 * inject methods each set a single field, so a caller can fill fields one at a time without going
 * through a provider.
 */
package com.minonia.mobilecomponents.android.common.ux.gui.widget;

import android.view.LayoutInflater;

import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

public final class DialogButtonsMembersInjector implements dagger.MembersInjector<DialogButtons> {
    private final dagger.internal.Provider<UxMarker> uiHelperProvider;
    private final dagger.internal.Provider<TypefaceLoader> typefaceProviderProvider;
    private final dagger.internal.Provider<LayoutInflater> layoutInflaterProvider;

    public DialogButtonsMembersInjector(dagger.internal.Provider<UxMarker> uiHelperProvider, dagger.internal.Provider<TypefaceLoader> typefaceProviderProvider, dagger.internal.Provider<LayoutInflater> layoutInflaterProvider) {
        this.uiHelperProvider = uiHelperProvider;
        this.typefaceProviderProvider = typefaceProviderProvider;
        this.layoutInflaterProvider = layoutInflaterProvider;
    }

    /**
     * Does the same as the constructor; the providers are only stored here, so nothing is resolved
     * until injectMembers runs.
     */
    public static dagger.MembersInjector<DialogButtons> create(dagger.internal.Provider<UxMarker> uiHelperProvider, dagger.internal.Provider<TypefaceLoader> typefaceProviderProvider, dagger.internal.Provider<LayoutInflater> layoutInflaterProvider) {
        return new DialogButtonsMembersInjector(uiHelperProvider, typefaceProviderProvider, layoutInflaterProvider);
    }

    /**
     * Calls get on each provider once per call, in the order uiHelper, typefaceProvider,
     * layoutInflater; DialogButtons needs the last two set before its constructor reaches them.
     */
    @Override
    public void injectMembers(DialogButtons instance) {
        injectUiHelper(instance, uiHelperProvider.get());
        injectTypefaceProvider(instance, typefaceProviderProvider.get());
        injectLayoutInflater(instance, layoutInflaterProvider.get());
    }

    public static void injectUiHelper(DialogButtons instance, UxMarker uiHelper) {
        instance.uiHelper = uiHelper;
    }

    public static void injectTypefaceProvider(DialogButtons instance, TypefaceLoader typefaceProvider) {
        instance.typefaceProvider = typefaceProvider;
    }

    public static void injectLayoutInflater(DialogButtons instance, LayoutInflater layoutInflater) {
        instance.layoutInflater = layoutInflater;
    }
}
