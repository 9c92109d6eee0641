/*
 * Supplies the ForegroundInfo that describes a service.
 */
package com.minonia.mobilecomponents.android.clientsync.helper;

import com.minonia.android.common.service.ForegroundInfo;

public interface ServiceProvider {

    ForegroundInfo getService();

}
