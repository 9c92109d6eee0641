/*
 * Holds four storage figures as longs, where planSize and totalUsage can change and the two usage
 * fields are fixed. equals, hashCode and toString all read every field, so each field takes part
 * in value equality. Because the two mutable fields also feed hashCode, changing either one while
 * the report sits in a HashSet or is a HashMap key makes that entry unreachable.
 */
package com.minonia.mobilecomponents.android.privatefolder.storage.model;

import unnamed.OpcodeAdapterThree;

public final class UsageReport {
    /**
     * Not final: setPlanSize can replace it, and that changes the result of equals and hashCode.
     */
    private long planSize;
    private final long privateFolderUsage;
    /**
     * Also not final, because setTotalUsage rewrites it.
     */
    private long totalUsage;
    private final long personalUsage;

    public UsageReport(long planSize, long privateFolderUsage, long totalUsage, long personalUsage) {
        this.planSize = planSize;
        this.privateFolderUsage = privateFolderUsage;
        this.totalUsage = totalUsage;
        this.personalUsage = personalUsage;
    }

    /**
     * Returns personalUsage, like getPersonalUsage. It is named after the fourth constructor
     * argument.
     */
    public final long component4() {
        return this.personalUsage;
    }

    public final long getPersonalUsage() {
        return this.personalUsage;
    }

    public final long getPlanSize() {
        return this.planSize;
    }

    public final long getPrivateFolderUsage() {
        return this.privateFolderUsage;
    }

    public final long getTotalUsage() {
        return this.totalUsage;
    }

    public final void setPlanSize(long planSize) {
        this.planSize = planSize;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UsageReport)) {
            return false;
        }
        UsageReport report = (UsageReport) other;
        if (this.planSize != report.planSize) {
            return false;
        }
        if (this.privateFolderUsage != report.privateFolderUsage) {
            return false;
        }
        if (this.totalUsage != report.totalUsage) {
            return false;
        }
        return this.personalUsage == report.personalUsage;
    }

    public final void setTotalUsage(long totalUsage) {
        this.totalUsage = totalUsage;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low 32 bits; for planSize 5 this gives 5,
        // and multiplying by 31 gives 155.
        int hash = Long.hashCode(this.planSize) * 31;
        hash = OpcodeAdapterThree.hashLongMix(this.privateFolderUsage, hash, 31);
        hash = OpcodeAdapterThree.hashLongMix(this.totalUsage, hash, 31);
        // personalUsage is added last without a further multiply by 31, so it affects only the
        // final sum.
        return Long.hashCode(this.personalUsage) + hash;
    }

    @Override
    public final String toString() {
        return "UsageReport(planSize=" + this.planSize + ", privateFolderUsage=" + this.privateFolderUsage + ", totalUsage=" + this.totalUsage + ", personalUsage=" + this.personalUsage + ")";
    }
}
