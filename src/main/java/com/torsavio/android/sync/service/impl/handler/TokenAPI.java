package com.torsavio.android.sync.service.impl.handler;

import com.torsavio.android.exceptions.SyncPlatformServiceException;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Token fetching of the sync service: fetches the account tokens for an event and handles a
 * token error code for it.
 */
public interface TokenAPI {

    void getTokens(ServiceEvent serviceEvent) throws SyncPlatformServiceException;

    void doActionBasedOnError(int errCode, ServiceEvent serviceEvent) throws SyncPlatformServiceException;
}
