/*
 * Connector parameters with six public boolean options, each false unless a caller sets it; the
 * map constructor passes its parameters on to ConnectorParameters.
 */
package com.minonia.nab.vox.sync.pim;

import com.minonia.nab.vox.sync.connector.ConnectorParameters;

import java.util.Map;

public final class PimOptions extends ConnectorParameters {
    public boolean primary;
    public boolean secondary;
    public boolean featureNotSupported;
    public boolean softDelete;
    public boolean deleteOnExport;
    public boolean forceFullSync;

    public PimOptions() {
        super();
        // always fails; the map constructor is the usable one
        throw new NullPointerException();
    }

    public PimOptions(Map<String, Object> parameters) {
        super(parameters);
    }
}
