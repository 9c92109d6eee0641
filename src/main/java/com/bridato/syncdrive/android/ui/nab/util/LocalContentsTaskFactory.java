/*
 * Builds LocalContentsTask objects from five injected providers. The constructor keeps the
 * providers after rejecting any null one. create resolves four of them on each call, null-checks
 * the results and passes them with the description-loader provider itself to the task's
 * constructor. A failed check throws NullPointerException whose message carries a numeric index.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;

import javax.inject.Provider;

/**
 * Holds only providers, so each create call gets whatever values they return at that moment.
 */
public class LocalContentsTaskFactory {
    private final Provider<Logger2> logProvider;
    private final Provider<SafeDescriptionLoader> localDescriptionCheckerProviderProvider;
    private final Provider<JsonStore> jsonStoreProvider;
    private final Provider<SncConfigManager> apiConfigManagerProvider;
    private final Provider<DispatcherProvider> coroutineContextProviderProvider;

    /**
     * Index 1 to 5 in a failure message follows the parameter position, from the logger provider
     * to the dispatcher provider.
     */
    public LocalContentsTaskFactory(Provider<Logger2> logProvider, Provider<SafeDescriptionLoader> localDescriptionCheckerProviderProvider, Provider<JsonStore> jsonStoreProvider, Provider<SncConfigManager> apiConfigManagerProvider, Provider<DispatcherProvider> coroutineContextProviderProvider) {
        this.logProvider = checkNotNull(logProvider, 1);
        this.localDescriptionCheckerProviderProvider = checkNotNull(localDescriptionCheckerProviderProvider, 2);
        this.jsonStoreProvider = checkNotNull(jsonStoreProvider, 3);
        this.apiConfigManagerProvider = checkNotNull(apiConfigManagerProvider, 4);
        this.coroutineContextProviderProvider = checkNotNull(coroutineContextProviderProvider, 5);
    }

    /**
     * Returns its argument so that it can be used inline; the index only changes the exception
     * message.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException(new StringBuilder("@AutoFactory method argument is null but is not marked @Nullable. Argument index: ").append(argumentIndex).toString());
        } else {
            return reference;
        }
    }

    /**
     * A null result reports index 1 for the logger, 3 for the JSON store, 5 for the config manager
     * or 6 for the dispatcher provider. The description-loader provider is passed without a call
     * to get, so it is not null-checked here.
     */
    public LocalContentsTask create(@Nullable ILocalContentsTaskCompleted completed) {
        // The checker is handed over as a provider, not resolved here. The current LocalContentsTask
        // takes no completion callback (it logs its result itself), so completed is not passed on.
        return new LocalContentsTask(checkNotNull(this.logProvider.get(), 1), this.localDescriptionCheckerProviderProvider, checkNotNull(this.jsonStoreProvider.get(), 3), checkNotNull(this.apiConfigManagerProvider.get(), 5), checkNotNull(this.coroutineContextProviderProvider.get(), 6));
    }
}
