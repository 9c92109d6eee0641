package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.CloudAppQueryParameters;

/**
 * This class is dedicated for the querying of the Servers DELETE API.
 * Represents all query parameter.
 */
public class DeleteQueryParameters extends CloudAppQueryParameters {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = -681844640265496305L;

    /**
     * Variable whether file is only to be marked for deletion (false) or to be deleted permanently (true).
     */
    private boolean isPurge;

    /**
     * Simple flag that indicates to the caller whether this DeleteQueryParameters instance represents
     * a request to permanently delete the source data set (purge) or simply move to trash
     *
     * @return A boolean indicating the Purge - status of the request
     */
    public boolean isPurge() {
        // Defaults to false, so a new instance asks for a move to trash unless setPurge(true) is
        // called.
        return isPurge;
    }

    /**
     * Convenience method to explicitly set the Purge - status of this DeleteQueryParameters
     * - i.e. whether the source data set shall be permanently deleted (true) or simply moved to trash
     *
     * @param isPurge True to delete permanently.
     */
    public void setPurge(boolean isPurge) {
        // The flag is only stored here. Its effect depends on the caller that reads isPurge().
        this.isPurge = isPurge;
    }
}
