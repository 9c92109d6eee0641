/*
 * Query parameters for the move feature, adding a "copy" value constant and two flag methods that
 * both always return true.
 */
package com.minonia.android.features.move.query;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.CloudAppQueryParameters;

public class MoveQueryParameters extends CloudAppQueryParameters {

    private static final long serialVersionUID = -3660382285925428919L;

    public static final String COPY_QUERY_PARAMETER_VALUE = "copy";

    public boolean isAsyncSupported() {
        return true;
    }

    public boolean isSafe() {
        return true;
    }

}
