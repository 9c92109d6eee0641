/*
 * Answers the contacts sync settings queries from two sources: completion comes from a database
 * stat read through NabUtil, and the sync key comes from the configuration manager.
 */
package com.minonia.nab.vox.sdk.proxy;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.nab.vox.service.ContactsSyncSettings;

public final class ContactsSyncSettingsProxy implements ContactsSyncSettings {
    private final SncConfigManager configuration;
    private final NabUtil nabUtil;

    public ContactsSyncSettingsProxy(final SncConfigManager configuration, final NabUtil nabUtil) {
        this.configuration = configuration;
        this.nabUtil = nabUtil;
    }

    @Override
    public final boolean isContactsSyncComplete() {
        // Only a stat of exactly 1 counts as complete. Any other value, such as 0, reads as not
        // complete, and NabSyncService then treats sync as unavailable.
        return 1 == this.nabUtil.getContactsSyncStatsFromDatabase();
    }

    @Override
    public final String getContactsSyncKey() {
        // The key is the configured NAB URL, and an empty value makes
        // NabSyncService.createApiClient throw.
        return this.configuration.getNabUrl();
    }
}
