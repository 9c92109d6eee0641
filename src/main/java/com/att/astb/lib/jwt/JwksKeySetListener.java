/*
 * Receives the JWKS download response. On success it parses the body as JSON and passes it, with
 * the stored context, to JwksKeyManager.processJwksJson; on failure it only logs the message.
 */
package com.att.astb.lib.jwt;

import android.content.Context;

import com.att.astb.lib.util.LogUtil;
import com.att.halox.common.core.JwksPublicKeyResponseListener;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONObject;

final class JwksKeySetListener implements JwksPublicKeyResponseListener {

    final Context context;

    JwksKeySetListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onFailed(YesHttpError yesHttpError) {
        // A failure changes nothing in the cache, so previously stored keys stay in use.
        if (yesHttpError != null) {
            if (yesHttpError.getMessage() != null) {
                LogUtil.LogMe(JwksKeyManager.getTag() + "error: " + yesHttpError.getMessage());
            }
        }
    }

    @Override
    public final void onSuccess(String s) {
        LogUtil.LogMe(JwksKeyManager.getTag() + "success: " + s);

        try {
            // Malformed JSON throws from the JSONObject constructor and is logged here.
            JwksKeyManager.processJwksJson(new JSONObject(s), context);
        } catch (Exception e) {
            LogUtil.LogMe(JwksKeyManager.getTag() + "Exception: " + e.getMessage());
        }
    }
}
