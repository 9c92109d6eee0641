package com.minonia.android.migrate;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.text.TextWrapper;

public abstract class BaseMigration implements Migration {

    private static final String TAG = "migrate.BaseMigration";
    private static final String MAX_MIGRATABLE_VERSION = "18.0.0";

    protected final TextWrapper textUtils;

    protected BaseMigration(TextWrapper textUtils) {
        this.textUtils = textUtils;
    }

    /**
     * @param lastVersion to compare with and check if current new version is higher, significant to
     *                    compare
     * @param currentVersion
     * @param logger
     *
     * @return true only if maxMigratableVersionInt migration needed
     */
    public final boolean needsMigration(String lastVersion, String currentVersion, Logger2 logger) {
        logger.debug(TAG, "needsMigration lastVersion=%s, currentVersion=%s " +
                ", maxMigratableVersionInt=%s", lastVersion, currentVersion, MAX_MIGRATABLE_VERSION);

        // Both conditions must hold: the current version must be newer than the last one, and the
        // last version must also be below the "18.0.0" ceiling, so upgrades from 18.0.0 or later
        // never migrate.
        return com.google.common.base.c.o(currentVersion, lastVersion, logger, textUtils)
                && com.google.common.base.c.o(MAX_MIGRATABLE_VERSION, lastVersion, logger, textUtils);
    }
}
