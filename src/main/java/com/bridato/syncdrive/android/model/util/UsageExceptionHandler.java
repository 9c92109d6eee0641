/*
 * Kotlin Function1 used as the error callback in registerUsageListener: invoke casts its argument
 * to ModelException, logs it through the owning util, and returns null.
 */
package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.ModelException;

import kotlin.jvm.functions.Function1;

public final class UsageExceptionHandler implements Function1 {
    public final StorageUpgradeNotificationUtil storageUpgradeUtil;

    public UsageExceptionHandler(StorageUpgradeNotificationUtil storageUpgradeUtil) {
        this.storageUpgradeUtil = storageUpgradeUtil;
    }

    @Override
    public final Object invoke(Object obj) {
        StorageUpgradeNotificationUtil.logUsageException(this.storageUpgradeUtil, (ModelException) obj);
        return null;
    }
}
