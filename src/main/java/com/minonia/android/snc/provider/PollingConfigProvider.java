/*
 * Passes its configuration facade, logger and Gson unchanged to the SncConfigProvider constructor
 * and adds no members of its own.
 */
package com.minonia.android.snc.provider;

import com.google.gson.Gson;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade;

public final class PollingConfigProvider extends SncConfigProvider {

    public PollingConfigProvider(SncConfigurationFacade configurationFacade,
                                 Logger2 logger,
                                 Gson gson) {
        super(configurationFacade, logger, gson);
    }
}
