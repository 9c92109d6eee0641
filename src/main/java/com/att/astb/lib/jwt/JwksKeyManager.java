/*
 * Downloads the JSON Web Key Set from the endpoint given by EndpointsManager and caches each key
 * in the Room database by kid, so JwtVerifier can look up a key when checking an ID token.
 * fetchJwksPublicKey starts an asynchronous request, and its JwksKeySetListener passes the parsed
 * response to processJwksJson. processJwksJson maps each entry to a JsonWebKey and hands it to
 * saveJsonWebKeySet. Reads run on the calling thread, while inserts and updates are queued on the
 * database write executor.
 */
package com.att.astb.lib.jwt;

import android.content.Context;

import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.room.JsonWebKey;
import com.att.astb.lib.room.JsonWebKeyDao;
import com.att.astb.lib.room.SdkRoomDatabase;
import com.att.astb.lib.util.LogUtil;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JwksKeyManager {

    /**
     * NONE serves both as the length of an empty object and as the first array index.
     */
    public static final int NONE = 0;

    private static final String TAG = JwksKeyManager.class.getCanonicalName() + " - ";

    /**
     * This method is to challenge Jwks JSON URL for JWKS public keys....
     *
     * @param context valid context is required for SDK usage
     */
    public static void fetchJwksPublicKey(Context context) {
        // Any failure, including one while building the URL, is only logged, so no keys are
        // fetched and nothing reaches the caller.
        try {
            String jwksUrlStr = EndpointsManager.getRequestUrlForJwksPublicKey(context);

            // Without an OAuth context the call does nothing.
            if (LoginBootstrap.getOAuthContext() != null) {
                LoginBootstrap.getOAuthContext().getJsonWebKeySetProperties(context, jwksUrlStr, new JwksKeySetListener(context));
            }
        } catch (Exception e) {
            LogUtil.LogMe(TAG + e.getMessage());
        }
    }

    static String getTag() {
        return TAG;
    }

    static void processJwksJson(JSONObject jsonObject, Context context) {

        // An empty response object is ignored, so cached keys stay as they are.
        if(jsonObject.length() == NONE) {
            return;
        }

        try {
            // A response without a keys array throws here and is caught below, so no keys are
            // saved. An exception part way through the loop keeps the keys already saved.
            JSONArray jsonArrayKeys = jsonObject.getJSONArray("keys");
            for (int i = NONE; i < jsonArrayKeys.length(); i++) {
                JSONObject keyObj = jsonArrayKeys.getJSONObject(i);
                if (keyObj != null) {
                    LogUtil.LogMe(TAG + "processJwksJson Json: " + keyObj.toString());

                    JsonWebKey jsonWebKey = new JsonWebKey();

                    // Decomposing JWKS JSON
                    jsonWebKey.kid = keyObj.optString("kid");
                    // optString yields an empty string for any absent member, so a key lacking n
                    // or e is still saved, but JwtVerifier will not use it.
                    jsonWebKey.keyUse = keyObj.optString("use");
                    jsonWebKey.keyAlgorithm = keyObj.optString("alg");
                    jsonWebKey.familyAlgorithm = keyObj.optString("kty");
                    jsonWebKey.modulus = keyObj.optString("n");
                    jsonWebKey.exponent = keyObj.optString("e");

                    // Only the first entry of the "x5c" array is stored
                    x5c_array:
                    {
                        JSONArray x5cArray = keyObj.optJSONArray("x5c");
                        // A missing or empty x5c array leaves keyCert as an empty string rather
                        // than null.
                        jsonWebKey.keyCert = x5cArray != null && x5cArray.length() > 0 ?
                                x5cArray.optString(NONE) : "";
                    }

                    jsonWebKey.certThumbprint = keyObj.optString("x5t");
                    jsonWebKey.certS256 = keyObj.optString("x5t#S256");

                    // Now save the JSON with all the stuff
                    saveJsonWebKeySet(context, jsonWebKey);
                }
            }
        } catch (Exception e) {
            LogUtil.LogMe(TAG + "processJwksJson Exception: " + e.getMessage());
        }
    }

    /**
     * Returns the cached key whose kid matches, or null if the database lookup throws; errors are
     * logged, not raised.
     */
    public static JsonWebKey getKeySetByKid(Context context, String kid) {
        JsonWebKey jsonWebKey = null;

        try {
            SdkRoomDatabase db = SdkRoomDatabase.getDatabase(context);
            JsonWebKeyDao jsonWebKeyDao = db.jsonWebKeyDao();

            jsonWebKey = jsonWebKeyDao.getByKid(kid);
        } catch (Exception e) {
            LogUtil.LogMe(TAG + "getKeySetByKid error - " + e.getMessage());
        }

        return jsonWebKey;
    }

    /**
     * Chooses between update and insert by scanning every cached key for the same kid. The scan
     * runs on the calling thread, while the write runs later on the shared executor, so the row
     * may not be stored yet when this method returns.
     */
    private static void saveJsonWebKeySet(Context context, JsonWebKey jsonWebKey) {
        LogUtil.LogMe(TAG + "saveJsonWebKeySet to Room DB START");
        SdkRoomDatabase db = SdkRoomDatabase.getDatabase(context);
        JsonWebKeyDao jsonWebKeyDao = db.jsonWebKeyDao();

        final ArrayList<JsonWebKey> keySets = (ArrayList<JsonWebKey>) jsonWebKeyDao.getAll();

        boolean entryExists = false;

        for (JsonWebKey t : keySets) {
            // Note: case-sensitive - must match
            if (t.kid.equals(jsonWebKey.kid)) {
                entryExists = true;
            }
        }

        // For example, a key with kid k1 that is already cached is updated in place, while an
        // unseen kid is inserted as a new row.
        if (entryExists) {
            LogUtil.LogMe(TAG + "saveJsonWebKeySet: Entry exists. Update!");
            SdkRoomDatabase.databaseWriteExecutor.execute(
                    () -> {
                        jsonWebKeyDao.update(jsonWebKey);
                    }
            );
        } else {
            LogUtil.LogMe(TAG + "saveJsonWebKeySet: Entry doesn't exist. Insert!");
            SdkRoomDatabase.databaseWriteExecutor.execute(
                    () -> {
                        jsonWebKeyDao.insert(jsonWebKey);
                    }
            );
        }

        LogUtil.LogMe(TAG + "saveJsonWebKeySet to Room DB END");
    }
}
