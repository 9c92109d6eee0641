package com.minonia.mobilecomponents.android.common.ux.components.backup;

import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier;

/**
 * Backup status keys.
 *
 */
public final class BackupStatusKeys {

    /**
     * These identifiers are fixed strings, so any capability registered under the same string will
     * match these keys.
     */
    private static final CapabilityIdentifier STATUS_CAPABILITY = new CapabilityIdentifier("BACK_UP_STATUS_CAPABILITY");
    private static final CapabilityIdentifier PROFILE = new CapabilityIdentifier("BACK_UP_STATUS_PROFILE");
    private static final CapabilityIdentifier DESCRIPTION_CAPABILITY = new CapabilityIdentifier("BACK_UP_STATUS_DESCRIPTION_CAPABILITY");

    /**
     * Get the status capability.
     * @return key that represents the backup status capability
     */
    public static CapabilityIdentifier getStatusCapability() {
        return STATUS_CAPABILITY;
    }

    /**
     * Get the description capability.
     * @return key that represents the backup status description capability
     */
    public static CapabilityIdentifier getDescriptionCapability() {
        return DESCRIPTION_CAPABILITY;
    }

    /**
     * Get the profile
     * @return the profile
     */
    public static CapabilityIdentifier getProfile() {
        return PROFILE;
    }
}
