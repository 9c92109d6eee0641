/*
 * Holds a table of named boolean defaults and resolves each lookup against a configuration object
 * that gets the final say. loadDefaults fills the table, and it must run before lookups, because
 * the constructor does not call it and an empty table makes every name start from false.
 * overrideFlag only lowers values already loaded, and a later loadDefaults call puts the defaults
 * back over any overrides.
 */
package com.bridato.syncdrive.android.model.datalayer.snc;

import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;

import java.util.Hashtable;

public abstract class FeatureFlagsBase {

    protected final Hashtable<String, Boolean> flags = new Hashtable<>();

    protected final ConfigurationProperties configuration;

    public FeatureFlagsBase(ConfigurationProperties configuration) {
        this.configuration = configuration;
    }

    public void loadDefaults() {

        flags.put("rcsMessages", true);
        flags.put("network_android_2_0", true);
        flags.put("restoreTimeRange", true);
        flags.put("restoreNoMMCounters", true);
        flags.put("premiumCloudStorage", true);
        flags.put("refineBackupPaths", true);
        flags.put("scanPathAlbums", true);
        flags.put("downloadFolderPath", true);
        flags.put("tagEventBackupCompleteBackground", true);
        flags.put("retryOnConnectionFailure",true);
        flags.put("keystoreExceptionHandling",true);
        flags.put("showSignInNotification", true);
        flags.put("changesCallBackgroundTriggerEnabled", true);
    }

    public final Boolean getFlag(String flagName) {
        Boolean flag = flags.get(flagName);
        if (flag == null) {
            flag = Boolean.FALSE;
        }

        //always check if the configuration property override the flag
        return configuration.getBoolean(flagName, flag);
    }

    public final void overrideFlag(String flagName, boolean value) {
        // Only a flag that is present and currently true can change. Overriding a true flag to
        // false works, but overriding it back to true afterwards is ignored. The unboxing of get
        // is reached only after containsKey succeeds.
        if (!(flags.containsKey(flagName) && flags.get(flagName))) {
            return;
        }

        flags.put(flagName, value);
    }
}
