package com.att.astb.lib.comm.util.handler;

import com.att.astb.lib.comm.util.beans.MigrationResponse;
import com.att.astb.lib.exceptions.SDKError;

/**
 * Result of moving a saved sign-in over from an older SDK: the migration reply, or the error.
 */
public interface SeamlessMigrationResponse {
    void onFailure(SDKError e);

    void onSuccess(MigrationResponse response);
}
