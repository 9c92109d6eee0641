package halosdk.client.core.common.callback;

import android.app.Activity;

import com.att.astb.lib.comm.util.beans.AuthRequest;

/**
 * Set by the app when it starts a login screen itself: receives the sign-in outcome instead of
 * the default login step.
 */
public interface LoginCallbackHolder {

    void onLogin(AuthRequest authRequest, Activity activity);
}
