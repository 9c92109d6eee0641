package com.talradex;

/**
 * Build constants of the APIGuard module.
 */
public final class BuildConfig {

    /** Whether debug records are posted; off in a release build. */
    public static final Boolean values = Boolean.FALSE;

    private BuildConfig() {
    }
}
