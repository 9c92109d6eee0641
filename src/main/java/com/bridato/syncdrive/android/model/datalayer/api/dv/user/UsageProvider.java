/*
 * Supplies Usage, either fetched with an external flag and maxAge, refreshed, or returned.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.minonia.android.model.usage.Usage;

public interface UsageProvider {

    Usage fetchUsage(boolean isExternal, Long maxAge);

    void refreshUsage();

    Usage get();
}
