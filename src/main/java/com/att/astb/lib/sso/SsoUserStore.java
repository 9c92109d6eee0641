/*
 * Keeps a list of SsoUserInfo records as one JSON array string under prefKey in encrypted
 * preferences named "attsdk_default". The constructor first moves any value left under prefKey in
 * the plain preferences file of that name, passing it through J, and then clears an older key from
 * both stores. saveUserInfo and updateUserAfterLogout each read the whole list, change it in
 * memory and rewrite it while holding the class lock. Read failures yield an empty list.
 */
package com.att.astb.lib.sso;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MultiFunctionAdapter;

public final class SsoUserStore {

    /**
     * AuthMethod.toString() returns the constant's name, so the key becomes
     * "SHARED_PREF_SSONATIVEAPP_1.0.22". The same key is used in both the plain and the encrypted
     * store.
     */
    String prefKey = "SHARED_PREF_" + SsoUserInfo.AuthMethod.SSONATIVEAPP + "_1.0.22";

    public SsoUserStore(){
        Context context = LoginBootstrap.getContext();
        final String OLD_PREF_KEY = "SHARED_PREF_BuildListUsers_1.0.22";

        SharedPreferences secureSharedPref = context.getSharedPreferences("attsdk_default", Context.MODE_PRIVATE);
        try {
            String encryptedStr = secureSharedPref.getString(prefKey, null);
            if (!TextUtils.isEmpty(encryptedStr)) {
                androidx.window.embedding.a decryptionUtil = new androidx.window.embedding.a(LoginBootstrap.getContext());
                // The plain entry is removed only after the copy has been written. If decryption
                // fails below, that entry is kept, and the catch only logs it.
                if (!TextUtils.isEmpty(encryptedStr)) {
                    String decryptedStr = decryptionUtil.J(encryptedStr);
                    EncryptedSharedPreferences prefs = openEncryptedPrefs();
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(prefKey, decryptedStr);
                        editor.apply();
                        secureSharedPref.edit().remove(prefKey).apply();
                    }
                }
            }
            // Runs on every construction, whether or not a value was migrated.
            secureSharedPref.edit().remove(OLD_PREF_KEY).apply();
            EncryptedSharedPreferences prefs = openEncryptedPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(OLD_PREF_KEY);
                editor.apply();
            }
        } catch (Exception e) {
            // Any exception, for example from J or from opening the encrypted store, also skips
            // the old-key cleanup. Construction itself still completes.
            LogUtil.LogMe(e.getMessage());
        }
    }

    /**
     * Returns null when LoginBootstrap has no context. Each caller checks for that and then skips
     * its read or write instead of failing.
     */
    private static EncryptedSharedPreferences openEncryptedPrefs() {
        Context context = LoginBootstrap.getContext();
        return context != null ? SystemUtil.getEncryptedPrefs("attsdk_default") : null;
    }

    /**
     * Replaces the whole stored array. Each user's JSON string is parsed back into an object, so
     * the array holds nested objects, which readUserList casts each element to. Any exception
     * leaves the previous value in place, because putString is reached only after every user
     * converts.
     */
    private void writeUserList(ArrayList<SsoUserInfo> userList) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (SsoUserInfo ui : userList) {
                JSONObject jsonObject = new JSONObject(ui.toJsonString());
                jsonArray.put(jsonObject);
                LogUtil.LogMe("SSOSharedPrefenceManager" + " - " + "updatedUserInfo is : jsonObject :" + jsonObject.toString());
            }
            EncryptedSharedPreferences prefs = openEncryptedPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(prefKey, jsonArray.toString());
                editor.apply();
            }
        }
        catch (Exception e){ }
    }



    // save user info in shared prefs
    public final void saveUserInfo(SsoUserInfo userInfo)
    {
        // Locking on the class object, not the instance, serializes the read-modify-write across
        // all SsoUserStore objects. readUserList on its own takes no lock.
        synchronized (SsoUserStore.class) {
        try {
            ArrayList<SsoUserInfo> userList = readUserList();

            boolean found = false;
            SsoUserInfo foundUser = null;

            for (SsoUserInfo ui : userList) {
                // A match needs the same user id and the same account type. Both getters return ""
                // for null, so equals never sees null. If several entries match, the last one wins
                // and only it is removed.
                if (ui.getUserId().equals(userInfo.getUserId()) && ui.getAccountType().equals(userInfo.getAccountType())) {
                    found = true;
                    foundUser = ui;
                }
            }
            if (found && foundUser != null) {
                // remove existing
                userList.remove(foundUser);
            }
            // Add user to the list
            userList.add(userInfo);
            writeUserList(userList);
        } catch (Exception e) {
            MultiFunctionAdapter.logException(e, new StringBuilder("SSOSharedPrefenceManager - SSO saveUserInfo error: "));
        }
        }
    }

    public final void updateUserAfterLogout(String userId) {
        synchronized (SsoUserStore.class) {
        ArrayList<SsoUserInfo> userList = readUserList();
        if (userList.size() == 0) return;
        SsoUserInfo foundUser = null;
        for (SsoUserInfo user : userList) {
            String tempId = user.getUserId();
            LogUtil.LogMe("SSOSharedPrefenceManager - updateUserAfterLogout userId : " + userId + ", tempUserId : " + tempId);
            if (tempId.equals(userId)) {
                foundUser = user;
                userList.remove(user);
                // Leaving the loop right after remove is required, since continuing a for-each
                // over a list that was just changed can throw ConcurrentModificationException.
                break;
            }
        }
        if (foundUser != null) {
            foundUser.setUserRemoved(true);
            foundUser.setAccessToken("");
            foundUser.setRefreshToken("");
            foundUser.setIdToken("");
            foundUser.clearFriendlyName();
        }
        // The cleared record goes back at the end of the list, so a logged-out user is kept with
        // its flag set, not deleted.
        userList.add(foundUser);
        writeUserList(userList);
        }
    }


    public final ArrayList<SsoUserInfo> readUserList() {
        ArrayList<SsoUserInfo> userList = new ArrayList<SsoUserInfo>();
        try {

            EncryptedSharedPreferences prefs = openEncryptedPrefs();
            String jsonStr = prefs != null ? prefs.getString(prefKey, null) : null;
            if(!TextUtils.isEmpty(jsonStr)) {
                ArrayList<SsoUserInfo> savedUserList = new ArrayList<>();
                if(jsonStr != null && !jsonStr.isEmpty() ) {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    SsoUserInfo userInfo;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        userInfo = SsoUserInfo.fromJson(((JSONObject) jsonArray.get(i)).toString());

                        if (userInfo != null) {
                            savedUserList.add(userInfo);
                        }
                    }
                }

                // The list is swapped in only after the whole array has parsed. One bad element
                // therefore yields an empty result, never a partial one.
                userList = savedUserList;
            }
        } catch (Exception e) {
            LogUtil.LogMe(e.getMessage());
            // A SecurityException deletes the whole "attsdk_default" file, dropping every key in
            // it, so later reads return an empty list.
            if(e instanceof SecurityException) {
                LoginBootstrap.getContext().deleteSharedPreferences("attsdk_default");
            }
        }

        return userList;
    }
}
