/*
 * Builds ExcludePathValidator instances from three injected providers and a per-call initial-sync
 * flag. It also returns the same three fields through getters that cast them to unrelated types.
 * createValidator resolves each provider on every call, so each validator gets whatever the
 * providers return at that moment.
 */
package com.minonia.android.assetscanner.integration.validator;

import androidx.compose.foundation.g;

import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.minonia.android.migrate.wireless.WlMigrationSnapshot;
import com.minonia.android.util.Logger2;

public final class ValidatorFactory {

    // Each field holds either a provider for createValidator or a plain value read by the getters.
    private final Object loggerProvider;
    private final Object migrateWlProvider;
    private final Object foundationProvider;

    public ValidatorFactory(Object loggerProvider, Object migrateWlProvider,
                           Object foundationProvider) {
        this.loggerProvider = loggerProvider;
        this.migrateWlProvider = migrateWlProvider;
        this.foundationProvider = foundationProvider;
    }
    /**
     * Casts loggerProvider and migrateWlProvider to javax.inject.Provider and foundationProvider
     * to dagger.internal.Provider. If a field holds anything else, this throws ClassCastException.
     */
    public ExcludePathValidator createValidator(final boolean isInitialSync) {
        return new ExcludePathValidator(
            ((javax.inject.Provider<Logger2>) loggerProvider).get(),
            ((javax.inject.Provider<ExcludePathsHelper>) migrateWlProvider).get(),
            (SncConfigManager) ((dagger.internal.Provider) foundationProvider).get(),
            isInitialSync);
    }


    /**
     * Returns the field itself cast, not a value obtained from it, so this works only when the
     * constructor was given a WlMigrationSnapshot here.
     */
    public WlMigrationSnapshot getMigrateWl() {
        return (WlMigrationSnapshot) migrateWlProvider;
    }

    public g getComposeFoundation() {
        return (g) foundationProvider;
    }

    /**
     * Reads loggerProvider as a String array, the same field createValidator treats as a Logger2
     * provider, so one instance can serve this getter or createValidator but not both.
     */
    public String[] getExcludedPaths() {
        return (String[]) loggerProvider;
    }
}
