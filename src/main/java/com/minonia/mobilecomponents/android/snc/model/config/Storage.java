/*
 * Storage settings from the server configuration: two upgrade thresholds given as percentages, an
 * interval for premium storage reminders and an initial storage size, each holding its default
 * when the JSON omits it.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Storage {
    /**
     * Defaults are 80 and 98; the persistent threshold is the higher one, though nothing here
     * keeps the two in that order.
     */
    @SerializedName("upgradeStoragePercentage")
    private long upgradeStoragePercentage = 80;
    @SerializedName("upgradeStoragePercentagePersistent")
    private long upgradeStoragePercentagePersistent = 98;
    @SerializedName("premiumStorageRemindMeInterval")
    private long premiumStorageRemindMeInterval = 172800000;
    /**
     * The product is computed in int before widening, giving 524,288,000; a factor that pushed it
     * past 2,147,483,647 would wrap.
     */
    @SerializedName("initialStorageSize")
    private long initialStorageSize = 500 * 1024 * 1024;

    public long getInitialStorageSize() {
        return initialStorageSize;
    }

    public long getPremiumStorageRemindMeInterval() {
        return premiumStorageRemindMeInterval;
    }

    public long getUpgradeStoragePercentage() {
        return upgradeStoragePercentage;
    }

    public long getUpgradeStoragePercentagePersistent() {
        return upgradeStoragePercentagePersistent;
    }

    public void setInitialStorageSize(long initialStorageSize) {
        this.initialStorageSize = initialStorageSize;
    }

    public void setPremiumStorageRemindMeInterval(long premiumStorageRemindMeInterval) {
        this.premiumStorageRemindMeInterval = premiumStorageRemindMeInterval;
    }

    public void setUpgradeStoragePercentage(long upgradeStoragePercentage) {
        this.upgradeStoragePercentage = upgradeStoragePercentage;
    }

    public void setUpgradeStoragePercentagePersistent(long upgradeStoragePercentagePersistent) {
        this.upgradeStoragePercentagePersistent = upgradeStoragePercentagePersistent;
    }
}
