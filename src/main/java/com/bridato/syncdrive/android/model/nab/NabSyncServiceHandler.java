package com.bridato.syncdrive.android.model.nab;

import java.util.Map;

/**
 * Makes calls to the contacts (NAB) sync service, which it binds to as needed.
 */
public interface NabSyncServiceHandler {

    /**
     * Asks the service for the call with the given id (for example 9 or 26), with its parameters,
     * which may be null.
     */
    void makeServiceCall(int serviceCall, Map<String, ?> params);

    /** True while calls made through this handler are still running. */
    boolean checkForOnGoingTasks();

    void unBindService();
}
