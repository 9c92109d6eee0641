/*
 * Dagger factory whose get() builds one of three objects, chosen by the index given at
 * construction: 0 gives an InstallationIdProvider, 1 a SpaceSaverDeepLinkPolicy, and any other
 * value a LibraryScreenCapability. The five providers are raw, so their meaning depends on the
 * index, and each case casts the values it fetches to the types its constructor needs. Each get()
 * call resolves the providers again and returns a new object.
 */
package com.minonia.android.features.appfeedback;

import android.content.Context;

import androidx.compose.ui.text.font.FontFamily;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.features.spacesaver.SpaceSaverDeepLinkPolicy;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenViewModelFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.java.io.MockableFile;
import com.minonia.mockable.java.io.MockableStream;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CapabilityFactory implements Factory {

    /**
     * Selects the branch in get(); the same five providers must hold different types for each
     * index, so the index and the wiring have to match.
     */
    public final int caseIndex;
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;

    public CapabilityFactory(Provider first, Provider second, Provider third, Provider fourth, Provider fifth, int index) {
        caseIndex = index;
        firstProvider = first;
        secondProvider = second;
        thirdProvider = third;
        fourthProvider = fourth;
        fifthProvider = fifth;
    }

    @Override
    public final Object get() {
        switch (caseIndex) {
            // A provider holding the wrong type for this index fails at the cast with a
            // ClassCastException when get() runs, not when the factory is constructed.
            case 0: {
                Context context = (Context) firstProvider.get();
                MockableFile file = (MockableFile) thirdProvider.get();
                MockableStream stream = (MockableStream) fourthProvider.get();
                TrackedFileOutputStreamFactory factory = (TrackedFileOutputStreamFactory) fifthProvider.get();
                // secondProvider goes in as the Provider itself, so its value is not fetched while
                // the InstallationIdProvider is built.
                return new InstallationIdProvider(context, secondProvider, file, stream, factory);
            }
            case 1: {
                FeatureConfig cfg = (FeatureConfig) firstProvider.get();
                ActivityLauncher launcher = (ActivityLauncher) secondProvider.get();
                IntentFactory factory = (IntentFactory) thirdProvider.get();
                DeepLinkResolver resolver = (DeepLinkResolver) fourthProvider.get();
                Context context = (Context) fifthProvider.get();
                return new SpaceSaverDeepLinkPolicy(cfg, launcher, factory, resolver, context);
            }
            // Every index other than 0 and 1 lands here, so an unexpected index still builds a
            // LibraryScreenCapability and fails in the casts if the providers hold other types.
            default: {
                Logger2 logger = (Logger2) firstProvider.get();
                LibraryScreenViewModelFactory factory = (LibraryScreenViewModelFactory) secondProvider.get();
                CapabilityRegistry registry = (CapabilityRegistry) thirdProvider.get();
                FontFamily fontFamily = (FontFamily) fourthProvider.get();
                // As with secondProvider in case 0, fifthProvider is passed unresolved rather than
                // fetched here.
                return new LibraryScreenCapability(logger, factory, registry, fontFamily, fifthProvider);
            }
        }
    }
}
