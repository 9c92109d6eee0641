package com.att.astb.lib.sso;

import android.content.Context;

import com.att.astb.lib.comm.util.beans.AuthRequest;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.sso.model.UserInfo;
import com.att.astb.lib.util.VariableKeeper;

/**
 * Saves the token of a finished sign-in into the SSO store shared with the other apps, through
 * SsoHelper.
 */
public class SsoTokenStore {

    private final SsoHelper ssoHelper;

    public SsoTokenStore(Context context) {
        this.ssoHelper = new SsoHelper(context);
    }

    /**
     * The token is stored for the signed-in user (VariableKeeper.userID) under the given kind of
     * sign-in; a failure of the store comes back as SSOException.
     */
    public void saveToken(UserInfo.AuthenticationType authenticationType, AuthRequest authRequest) throws SSOException {
        try {
            Token token = new Token(authRequest.getKmsToken(), VariableKeeper.userID);
            ssoHelper.saveForSso(token, SsoUserInfo.AuthType.valueOf(authenticationType.name()));
        } catch (RuntimeException e) {
            throw new SSOException(e.getMessage());
        }
    }
}
