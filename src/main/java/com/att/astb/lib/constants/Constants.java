package com.att.astb.lib.constants;

/**
 * Limits of the sign-in SDK: how long moving saved sign-ins may take (seconds) and with how many
 * threads, and how long a user id may be.
 */
public final class Constants {

    public static final Long MIGRATION_TIMEOUT = 30L;

    public static final int maxMigrationThreadCount = 4;

    public static final int UID_MIN_CHARS = 1;

    public static final int UID_MAX_CHARS = 100;

    private Constants() {
    }
}
