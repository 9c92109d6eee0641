/*
 * Reads three boolean options from a string map of connector settings; RefreshIfEmpty can later be
 * cleared so that it takes effect once.
 */
package com.minonia.nab.vox.sync.connector;

import java.util.Map;

public class ConnectorParameters {
    private boolean refreshIfEmpty;
    public boolean noServerMapping;
    public boolean sendServerIdForAllCmds;

    public ConnectorParameters(Map configParams) {
        if (configParams != null) {
            // parseBoolean gives false for a missing key or any text other than true in any case;
            // a null map leaves all three false.
            this.refreshIfEmpty = Boolean.parseBoolean((String) configParams.get("RefreshIfEmpty"));
            this.noServerMapping = Boolean.parseBoolean((String) configParams.get("noServerMapping"));
            this.sendServerIdForAllCmds = Boolean.parseBoolean((String) configParams.get("sendServerIdForAllCmds"));
        }
    }

    // Not meant to be called; always fails.
    public ConnectorParameters() {
        throw null;
    }

    public final boolean getRefreshIfEmpty() {
        return this.refreshIfEmpty;
    }

    public final void clearRefreshIfEmpty() {
        this.refreshIfEmpty = false;
    }
}
