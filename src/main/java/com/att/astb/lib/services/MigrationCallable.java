/*
 * Wraps one user's token migration so it can be submitted to an executor. Its call method runs
 * TokenMigrationHelper.migrateUserToken with the stored logon info, access token, client id and
 * shape security. The helper's return value is handed back unchanged, so it reaches whoever holds
 * the Future.
 */
package com.att.astb.lib.services;

import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.SeamlessMigrationResponse;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;

import java.util.concurrent.Callable;

public final class MigrationCallable implements Callable{
    public final userLogonInfo logonInfo;
    public final String accessToken,clientId;
    public final SeamlessMigrationResponse migrationResponse;
    public final ShapeSecurity shapeSecurity;

    public MigrationCallable(userLogonInfo logonInfo, String accessToken, String clientId, SeamlessMigrationResponse migrationResponse, ShapeSecurity shapeSecurity){
     this.logonInfo =logonInfo;
     this.accessToken=accessToken;
     this.clientId=clientId;
     this.migrationResponse=migrationResponse;
     this.shapeSecurity=shapeSecurity;
    }

    @Override
    public final Object call() {
        return TokenMigrationHelper.migrateUserToken(logonInfo,accessToken,clientId,shapeSecurity);
    }

}
