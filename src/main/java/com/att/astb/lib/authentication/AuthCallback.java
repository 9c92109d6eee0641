/*
 * Callback contract that reports either a successful Token together with a Context, or a failure
 * object together with the authentication method involved.
 */
package com.att.astb.lib.authentication;

import android.content.Context;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.util.AuthenticationMethod;

public interface AuthCallback {
    void onSuccess(Token token, Context context);

    void onFailed(Object obj, AuthenticationMethod authenticationMethod);
}
