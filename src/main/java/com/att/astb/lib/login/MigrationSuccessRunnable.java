/*
 * Defers delivery of a MigrationResponse to a SeamlessMigrationResponse callback, so onSuccess
 * runs on whichever thread executes this Runnable.
 */
package com.att.astb.lib.login;

import com.att.astb.lib.comm.util.beans.MigrationResponse;
import com.att.astb.lib.comm.util.handler.SeamlessMigrationResponse;

public final class MigrationSuccessRunnable implements Runnable {
    public final int type;
    public final SeamlessMigrationResponse response;
    public final MigrationResponse migrationResponse;

    public MigrationSuccessRunnable(SeamlessMigrationResponse response,
                             MigrationResponse migrationResponse, int type) {
        this.type = type;
        this.response = response;
        this.migrationResponse = migrationResponse;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so the type never changes the outcome: any value,
        // including 0, ends in response.onSuccess(migrationResponse).
        switch(this.type) {
            case 0:
                this.response.onSuccess(this.migrationResponse);
                break;
            default:
                this.response.onSuccess(this.migrationResponse);
                break;
        }
    }
}
