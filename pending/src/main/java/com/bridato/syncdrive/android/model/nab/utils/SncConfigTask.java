/*
 * Reads an lcid, two tokens decrypted through NabUtil, and the current and previous location URIs
 * from the "ch_prefs" preferences once, at construction, then passes them to AtpHelper.syncTokens
 * in the background. The outcome comes back as a result value instead of a thrown exception: null
 * on success, a NabException when required values are missing, or whatever syncTokens threw.
 * onPostExecute hands that value to the callback.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.LooperUtils;

import com.minonia.android.authentication.atp.AtpHelper;
import com.bridato.syncdrive.android.model.nab.Exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.SncConfigDownloadCallBack;
import com.bridato.syncdrive.android.model.util.AsyncTask;

public class SncConfigTask extends AsyncTask<Void, Void, Exception> {
    final AtpHelper mAtpHelper;
    final SharedPreferences prefs;
    String accessToken;
    String lcid;
    private NabUtil mNabUtil;
    private SncConfigDownloadCallBack mcallBack;
    String prevSncLocationUri;
    String refreshToken;
    String sncLocationUri;

    public SncConfigTask(Logger log, LooperUtils mLooperUtils, AtpHelper mAtpHelper, Context context,
            SncConfigDownloadCallBack callBack, NabUtil nabUtil) {
        super(log, mLooperUtils);
        this.prefs = context.getSharedPreferences("ch_prefs", 0);
        this.mNabUtil = nabUtil;
        // Must run after prefs and mNabUtil are assigned, because it reads the former and decrypts
        // through the latter. The values are captured only here, so preference changes made after
        // construction are not seen by this task.
        loadTokensAndUrls();
        this.mAtpHelper = mAtpHelper;
        this.mcallBack = callBack;
    }

    private void loadTokensAndUrls() {
        this.lcid = this.prefs.getString("lcid", null);
        this.accessToken = this.mNabUtil.getDecryptedValue(this.prefs.getString("sl_token", null));
        this.refreshToken = this.mNabUtil.getDecryptedValue(this.prefs.getString("refresh_token", null));
        this.sncLocationUri = this.prefs.getString("location.uri", null);
        this.prevSncLocationUri = this.prefs.getString("prev_location.uri", null);
    }

    @Override
    protected Exception doInBackground2(Void... params) {
        // Only lcid, access token and location URI gate the call, and null or empty counts as
        // missing for each. The refresh token and previous location URI may be null and are passed
        // on as they are.
        if (TextUtils.isEmpty(this.lcid) || TextUtils.isEmpty(this.accessToken) || TextUtils.isEmpty(this.sncLocationUri)) {
            return new NabException(2);
        }
        try {
            // Any exception from syncTokens, checked or runtime, is caught and returned rather
            // than rethrown, so it reaches the callback.
            this.mAtpHelper.syncTokens(this.lcid, this.accessToken, this.refreshToken, this.sncLocationUri,
                    this.prevSncLocationUri, true);
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception exception) {
        // Called for both outcomes; a null argument means the sync succeeded.
        this.mcallBack.sncConfigDownloadSuccess(exception);
    }
}
