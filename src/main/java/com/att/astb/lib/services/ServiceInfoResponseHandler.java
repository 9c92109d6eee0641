/*
 * Handles a successful reply to ServiceInfoRequest. It parses the JSON. Unless removeDeleted is
 * set, it clears local data for each ID listed in deletedIDs and drops that user from the list.
 * Unless skipServiceInfo is set, it copies each user's service-info object, keyed by that user's
 * raw refresh token, into the user's preferences and onto the user object. Whatever happens, it
 * then posts a ServiceInfoCallbackTask on mainHandler.
 */
package com.att.astb.lib.services;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A response handler for processing the response from a service information request.
 * This class handles the parsing of the JSON response, updates shared preferences with
 * service information, and communicates the result back to the caller via a callback.
 *
 *  @hide
 */
final class ServiceInfoResponseHandler extends com.dalvarel.YesHttp.core.TextResponseHandler {
    final boolean removeDeleted;

    final List userList;

    final boolean skipServiceInfo;

    final Handler mainHandler;

    final UserServiceInfoHelper.ServiceInfoCallback callback;

    ServiceInfoResponseHandler(boolean removeDeleted, List userList, boolean skipServiceInfo, Handler mainHandler, UserServiceInfoHelper.ServiceInfoCallback callback) {
        this.removeDeleted = removeDeleted;
        this.userList = userList;
        this.skipServiceInfo = skipServiceInfo;
        this.mainHandler = mainHandler;
        this.callback = callback;
    }

    @Override
    public final void responseMe(String responseBody) {

        // This is an alias, not a copy, so removals below also shrink the caller's list.
        List savedUsers = userList;

            try {
                LogUtil.LogMe("UserServiceInfoHelper success");

                JSONObject responseJson = new JSONObject(responseBody);

                // deletedIDs is read only when savedIDs was sent, which matches the same flag
                // check in ServiceInfoRequest.
                if (!removeDeleted && responseJson.has("deletedIDs")) {
                        JSONArray jsonArray = responseJson.getJSONArray("deletedIDs");
                        if (jsonArray != null && jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                String phash = jsonArray.getString(i);
                                // An empty result means no stored user matches this entry, so the
                                // entry is skipped.
                                String deletedUserId = SystemUtil.findMatchingUserId(phash);

                                if (!TextUtils.isEmpty(deletedUserId)) {
                                    SystemUtil.removeUserData(deletedUserId);

                                    // Only the first case-insensitive match is removed. The break
                                    // right after remove stops the for-each iterator from
                                    // advancing over a modified list, which would throw
                                    // ConcurrentModificationException.
                                    for (userLogonInfo user : (List<userLogonInfo>) savedUsers) {
                                        if (!TextUtils.isEmpty(user.getUserid()) && user.getUserid().equalsIgnoreCase(deletedUserId)) {
                                            savedUsers.remove(user);
                                            break;
                                        }
                                    }

                                }
                            }
                        }
                }

                if (!skipServiceInfo) {
                    final androidx.window.embedding.a encryptionManager = new androidx.window.embedding.a(LoginBootstrap.getContext());
                    for (userLogonInfo user : (List<userLogonInfo>) savedUsers) {
                        // Response keys are the bare refresh tokens, without the client ID prefix
                        // the request added. A user with no token, or whose token is absent from
                        // the response, is left unchanged.
                        if (!TextUtils.isEmpty(user.getTempRefreshTokenHolder()) && responseJson.has(user.getTempRefreshTokenHolder())) {
                            final String serviceInfoPerUser = responseJson.getJSONObject(user.getTempRefreshTokenHolder()).toString();
                            // Check if user_shared_prefs exists for user Id anywhere
                            SharedPreferences userPreferences = SystemUtil.getUserPreferences(user.getUserid());
                            //Update SharedPreferences for user
                            if (userPreferences != null && !TextUtils.isEmpty(userPreferences.getString("userid", null))) {

                                // EncryptedSharedPreferences take the JSON as is; other
                                // preferences store the result of L on it.
                                if (userPreferences instanceof EncryptedSharedPreferences) {
                                    userPreferences.edit().putString("haloCServiceInfo", serviceInfoPerUser).apply();
                                } else {
                                    userPreferences.edit().putString("haloCServiceInfo", encryptionManager.L(serviceInfoPerUser)).apply();
                                }
                            }
                            user.setTempServiceInfoHolder(serviceInfoPerUser);
                        }
                    }

                }
            } catch (Exception e) {
                // Any exception, such as a malformed body or a key that is not an object, ends
                // processing at that point. Removals and writes made before it stay in place.
                LogUtil.LogMe("UserServiceInfoHelper exception: " + e.getLocalizedMessage());
            }

            // This is outside the try, so the callback always runs on the main thread. It gets the
            // list as far as it was processed, plus the raw body, even when parsing failed.
            ServiceInfoCallbackTask callbackTask = new ServiceInfoCallbackTask(callback, savedUsers, responseBody);
            mainHandler.post(callbackTask);
        }


}
