/*
 * Stores a token for the given SSO auth type by calling SystemUtil.storeTokenInSso on the
 * AsyncTask background thread, which keeps that call off the main thread; the task reports no
 * progress and returns no result.
 */
package com.att.astb.lib.services;

import android.os.AsyncTask;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.util.SystemUtil;

/**
 * Class for Login Token Async Task
 */
public final class LoginTokenTask extends AsyncTask<Void, Void, Void> {
    private Token token;
    private SsoUserInfo.AuthType ssoModel;

    public LoginTokenTask(Token token, SsoUserInfo.AuthType ssoModel) {
        this.token = token;
        this.ssoModel = ssoModel;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        SystemUtil.storeTokenInSso(token, ssoModel);
        return null;
    }
}
