package com.att.astb.lib.services;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.activity.l;
import androidx.security.crypto.EncryptedSharedPreferences;

import com.att.astb.lib.comm.util.beans.MigrationResponse;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.TokenMigrationBean;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.SeamlessMigrationResponse;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.Constants;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.login.MigrationSuccessRunnable;
import com.att.astb.lib.login.UiActionRunnable;
import com.att.astb.lib.util.DeviceMetadataUtil;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.HaloCHttpProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.conf.CCLanguage;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * TokenMigrationHelper class handles the logic for migrating tokens for users transitioning
 * between client IDs. It supports migration of a single user token as well as batch migration for all users.
 *
 * @hide
 */
public abstract class TokenMigrationHelper {

    /**
     * Batch transaction ID, regenerated at the start of every migrateAllUsers run.
     * reportMigrationFailure logs under it, so all failures in one batch share one ID; it stays
     * null if no batch has run yet.
     */
    private static String migrationTrId;
    /**
     * Reset to a new list on each migrateAllUsers run. It holds only the non-null beans returned
     * by the per-user callables.
     */
    private static ArrayList migrationResults;

    /**
     * Handles the migration of a single user's token from an old client ID to a new client ID.
     * This method validates the user's status for migration and attempts to exchange the refresh token
     * associated with the old client ID for a new token under the new client ID.
     *
     * @param userInfo userLogonInfo object associated with the user to be migrated.
     * @param oldClientId String representing the old client ID.
     * @param newClientId String representing the new client ID.
     *
     * @return TokenMigrationBean representing the details of the migration.
     */
    public static TokenMigrationBean migrateUserToken(userLogonInfo userInfo, String oldClientId, String newClientId, ShapeSecurity shapeSecurity) {
        // Blocks the calling thread until the listener counts the latch down or MIGRATION_TIMEOUT
        // seconds pass. Every path ends with the client ID moved to newClientId. The bean's status
        // comes from writeUserPreferences or reportMigrationFailure.
        LogUtil.LogMe("TokenMigration - Start token migration for "+ userInfo.getUserid());
        CountDownLatch countDownLatch = new CountDownLatch(1);
        String userDomain = AccountTypes.getAccountTypeByUserIdDomain(userInfo.getUserid());
        TokenMigrationBean migrationBean = new TokenMigrationBean(oldClientId, newClientId, userInfo.getUserid(), userDomain);
        try {
            // KMSI=false: no refresh token saved for the user
            if (TextUtils.isEmpty(userInfo.getTempRefreshTokenHolder())) {
                LogUtil.LogMe("TokenMigration - KMSI is false for user: " + userInfo.getUserid() + ". Update user ClientID to new one.");
                // No refresh token to exchange, so only the client ID is switched. Counting down
                // here makes the await below return at once.
                writeUserPreferences(userInfo.getUserid(), newClientId, null,true, migrationBean);
                countDownLatch.countDown();
            } else {
                ResponseType[] responseTypes = {ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
                ScopeItem[] scopeItems = {ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email, ScopeItem.ScopeItem_address};
                // A fresh nonce and state for each request; both are handed to the listener along
                // with the request that carries them.
                String mNonce = SystemUtil.generateShortRandomString();
                String mState = SystemUtil.generateShortRandomString();
                AaidPwdAuthsvcRequestBean request = new AaidPwdAuthsvcRequestBean(userInfo.getUserid(), "", responseTypes, newClientId,
                        IntentConstants.redirectUri, scopeItems, mState, mNonce, "fragment", "", "", Build.MANUFACTURER, Build.MODEL, DeviceMetadataUtil.getDeviceType(), DeviceMetadataUtil.getDeviceIdentifier(), "Android", String.valueOf(Build.VERSION.SDK_INT), DeviceMetadataUtil.getPushToken(), IntentConstants.mkUUId, "1.0.097", "1.0.097", SystemUtil.getCcLanguage(), "", "", null, null);
                // Attach the global trId only when one is already set.
                if (!TextUtils.isEmpty(VariableKeeper.trId)) {
                    SystemUtil.attachTrId(request);
                }
                request.setRequestUrl(EndpointsManager.getRequestUrlForAuthorize(LoginBootstrap.getContext()));

                // The old client ID is prefixed to the stored token, e.g. "oldId:rtValue".
                String refreshTokenInfo = oldClientId + ":" + userInfo.getTempRefreshTokenHolder();
                LogUtil.LogMe("TokenMigration - Invoke Token Authenticator: user: " + userInfo.getUserid());
                HaloCHttpProvider.requestAuthorization(refreshTokenInfo, request, new TokenMigrationListener(mNonce, mState, newClientId, userInfo, responseTypes, scopeItems, migrationBean, countDownLatch, shapeSecurity), SystemUtil.getShapeHeaders(shapeSecurity));
            }
            // Wait for SDK to receive the response
            Long waitTime = Constants.MIGRATION_TIMEOUT;

            // await returns false only on timeout. The user then gets the same fallback as the
            // no-token case: new client ID and no refresh token. The listener may still run
            // afterwards.
            if (!countDownLatch.await(waitTime, TimeUnit.SECONDS)) {
                // if latch count never comes down to zero.
                LogUtil.LogMe("SLA Timeout of " + waitTime + " is reached. Migrate the user and remove RT!");
                writeUserPreferences(userInfo.getUserid(), newClientId, null,true, migrationBean);
                countDownLatch.countDown();
            }

        } catch (Exception e) {
            // Any exception, including an interrupted await, takes the same fallback so the user
            // never stays on the old client ID.
            LogUtil.LogMe("TokenMigration - Any other migration error. Migrate clientID and remove RT if any - user: "+userInfo.getUserid());
            writeUserPreferences(userInfo.getUserid(), newClientId, null,true, migrationBean);
            countDownLatch.countDown();
        }
        return migrationBean;
    }

    /**
     * Retrieves the transaction ID (TrId) associated with the migration process.
     *
     * @return The transaction ID.
     */
    static String getMigrationTrId(){
        return migrationTrId;
    }

    /**
     * Handles a failed token exchange. A body containing "ERROR-->" maps to 600, and a body that
     * is not JSON maps to 500. Otherwise the code is the server's error_description, and a JSON
     * body without that key also lands on 500. Only 902, or an empty code, leaves stored data
     * untouched and marks the bean failed. Every other code migrates the client ID, drops the
     * refresh token and logs.
     */
    static void handleTokenResponse(String response, userLogonInfo userInfo, String newClientId, TokenMigrationBean migrationBean) {
        String errorCode;
        if (response.contains("ERROR-->")) {
            LogUtil.LogMe("TokenMigration - Network error - 600 -> Migrate ClientID: user: "+ userInfo.getUserid());
            errorCode = "600";
        } else {
            try {
                JSONObject jObject1 = new JSONObject(response);
                errorCode = jObject1.get("error_description").toString();
                // The server trid replaces the shared VariableKeeper.trId, or blanks it when
                // absent, which triggers the regeneration below.
                VariableKeeper.trId = jObject1.optString("trid", "");
            } catch (Exception e) {
                LogUtil.LogMe("TokenMigration - Not a valid JSON response. Server error - 500 -> Migrate ClientID: user: " + userInfo.getUserid());
                errorCode = "500";
            }
        }

        // Generate a new trID if none was received
        if (TextUtils.isEmpty(VariableKeeper.trId)) {
            VariableKeeper.trId = SystemUtil.generateRandomString();
        }
        // Based on errorCode handle UseCases.
        if (!TextUtils.isEmpty(errorCode) && !errorCode.equals("902")) {
            LogUtil.LogMe("TokenMigration - errorCode - " + errorCode + " for user: " + userInfo.getUserid() + ". Update clientID to new one and remove RT from SP.");
            writeUserPreferences(userInfo.getUserid(), newClientId, null,true, migrationBean);
            LogUtil.LogMe("TokenMigration - Report error to Error Log Manager.");
            // Logged under VariableKeeper.trId, not the batch migrationTrId that
            // reportMigrationFailure uses.
            ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "MIGRATION_FAILURE", userInfo.getUserid(), errorCode, androidx.arch.core.executor.d.a(errorCode), "SDK_FAILURE", "");
        } else {
            LogUtil.LogMe("TokenMigration - Invalid request - 902 -> user: " + userInfo.getUserid());
            reportMigrationFailure("902", androidx.arch.core.executor.d.a("902"), userInfo.getUserid(), migrationBean);
        }
    }

    /**
     * Package-level entry so the listener can persist a successful exchange through the private
     * writer.
     */
    static void updateUserPreferences(String userId, String newClientId, Token tokenData, boolean removeRefreshToken, TokenMigrationBean migrationBean){
        writeUserPreferences(userId, newClientId, tokenData, removeRefreshToken, migrationBean);
    }

    /**
     * Writes user preferences for the migration process. It handles the storage of the new client ID
     * and the refresh token (if applicable) in the shared preferences.
     *
     * @param userId              String representing the user's ID.
     * @param newClientId         String representing the new client ID.
     * @param tokenData           Token object representing the user's token data.
     * @param removeRefreshToken  boolean flag indicating whether to remove the refresh token.
     * @param migrationBean       TokenMigrationBean representing the details of the migration.
     */
    private static void writeUserPreferences(String userId, String newClientId, Token tokenData, boolean removeRefreshToken, TokenMigrationBean migrationBean) {
        // Writes only when the user's preferences exist and hold a non-empty "userid"; otherwise
        // the bean status is left unchanged. Encrypted preferences take plain values, and plain
        // preferences get values passed through encryptionManager.L. tokenData must be non-null
        // when removeRefreshToken is false. Any exception marks the bean failed with 2001.
        try {
            final androidx.window.embedding.a encryptionManager = new androidx.window.embedding.a(LoginBootstrap.getContext());
            // Check if user_shared_prefs exist for this user Id anywhere
            SharedPreferences userPreferences = SystemUtil.getUserPreferences(userId);
            //Update SharedPreferences for user
            if (userPreferences != null && !TextUtils.isEmpty(userPreferences.getString("userid",null))) {
                SharedPreferences.Editor myPrefsEditor = userPreferences.edit();
                if (userPreferences instanceof EncryptedSharedPreferences) {
                    myPrefsEditor.putString("appID", newClientId);
                    if (removeRefreshToken) {
                        myPrefsEditor.remove("haloCRefreshToken");
                        LogUtil.LogMe("TokenMigration - Updated SharedPrefs: Remove RT for user if exists: "+userId);
                    } else {
                        myPrefsEditor.putString("haloCRefreshToken", tokenData.getRefresh_token());
                        LogUtil.LogMe("TokenMigration - Updated SharedPrefs with new RT value for user: "+userId);
                    }
                } else {
                    myPrefsEditor.putString("appID", encryptionManager.L(newClientId));
                    if (removeRefreshToken) {
                        myPrefsEditor.remove("haloCRefreshToken");
                        LogUtil.LogMe("TokenMigration - Updated SharedPrefs: Removed RT for user: "+userId);
                    } else {
                        myPrefsEditor.putString("haloCRefreshToken", encryptionManager.L(tokenData.getRefresh_token()));
                        LogUtil.LogMe("TokenMigration - Updated SharedPrefs with new RT value for user: "+userId);
                    }
                }
                // apply() persists asynchronously, so "success" is set once the edit is queued,
                // not once it is on disk.
                myPrefsEditor.apply();
                LogUtil.LogMe("TokenMigration - Updated SharedPrefs with new clientID value: "+newClientId + " for user: "+userId);
                migrationBean.setStatus("success");

            }
        } catch (Exception e) {
            LogUtil.LogMe("TokenMigration - SharedPrefs update exception: " + e.getLocalizedMessage());
            reportMigrationFailure("2001", "ENCRYPTION_DECRYPTION_FAIL", userId, migrationBean);

        }
    }

    /**
     * Migrates all users from the old client ID to the new client ID. This method fetches all users
     * for the old client ID and attempts to migrate each user's token concurrently. The overall
     * result of the migration is then reported through the callback on the main thread.
     *
     * @param oldClientId String representing the old client ID.
     * @param newClientId String representing the new client ID.
     * @param seamlessMigrationResponse Callback interface for returning the migration results.
     *
     */
    public static void migrateAllUsers(String oldClientId, String newClientId, SeamlessMigrationResponse seamlessMigrationResponse, ShapeSecurity shapeSecurity){
        // Posts exactly one callback to the main thread. Every path except the 2001 and 902
        // branches reports "success", including exceptions. invokeAll blocks until every per-user
        // migration ends, and each can wait up to MIGRATION_TIMEOUT, so this should not run on the
        // main thread.
        MigrationResponse migrationResponse = new MigrationResponse();
        ExecutorService threadpool = Executors.newFixedThreadPool(Constants.maxMigrationThreadCount);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            LogUtil.LogMe("TokenMigration - oldClientID: " + oldClientId + ", newClientID: " + newClientId);
            migrationResults = new ArrayList();
            // One trId for the whole batch, used by every failure report in it.
            migrationTrId = SystemUtil.generateRandomString();
            ArrayList<userLogonInfo> list = SystemUtil.getLogonInfosForClient(oldClientId);
            if (list.size() > 0) {
                LogUtil.LogMe("TokenMigration - Total users to migrate: " + list.size());
                List<Callable<TokenMigrationBean>> userTokenProcessorsList = new ArrayList();
                for (userLogonInfo userInfo : list) {
                    userTokenProcessorsList.add(new MigrationCallable(userInfo, oldClientId, newClientId,seamlessMigrationResponse, shapeSecurity));
                }
                if (userTokenProcessorsList.size() > 0) {
                    LogUtil.LogMe("TokenMigration - Execute Migration for all Users in parallel");

                    try {
                        // Returns only after all callables complete, so the awaitTermination below
                        // normally returns immediately.
                        List<Future<TokenMigrationBean>> migrationResultsList = threadpool.invokeAll(userTokenProcessorsList);
                        LogUtil.LogMe("TokenMigration - Shutdown ExecutorService to release resources from memory.");
                        threadpool.shutdown();
                        // Force-stop workers still running after the timeout.
                        if(!threadpool.awaitTermination(Constants.MIGRATION_TIMEOUT, TimeUnit.SECONDS))
                        {
                            threadpool.shutdownNow();
                        }

                        for (Future<TokenMigrationBean> future : migrationResultsList) {
                            // Does not block, because invokeAll already waited. A callable that
                            // threw surfaces here as ExecutionException, and the whole batch is
                            // then reported as success.
                            TokenMigrationBean tokenBean = future.get();
                            if (tokenBean != null) {
                                migrationResults.add(tokenBean);
                            }
                        }
                        // If any bean matches MigrationStatusPredicate, the batch counts as
                        // success. Users that ended with 902 are then migrated too, with their
                        // refresh token removed.
                        if(migrationResults.stream().anyMatch(new MigrationStatusPredicate(0))) {
                            for(TokenMigrationBean bean:(ArrayList<TokenMigrationBean>)migrationResults) {
                                if (bean.getErrorCode() != null && bean.getErrorCode().equals("902")) {
                                    LogUtil.LogMe("TokenMigration - Partial success scenario - Remove RT and update clientID for failure 902 userId: "+bean.getUserId());
                                    writeUserPreferences(bean.getUserId(), bean.getNewClientId(), null,true, bean);
                                }
                            }
                            LogUtil.LogMe("TokenMigration - Migration task is complete. Return success!");
                            migrationResponse.setStatus("success");
                            mainHandler.post(new MigrationSuccessRunnable(seamlessMigrationResponse, migrationResponse, 1));
                        } else if (migrationResults.stream().anyMatch(new ErrorCodePredicate(0))){
                            LogUtil.LogMe("TokenMigration - Return 2001 Error");
                            mainHandler.post(new l(seamlessMigrationResponse, 6));
                        } else {
                            LogUtil.LogMe("TokenMigration - Return 902 Error");
                            mainHandler.post(new androidx.activity.d(seamlessMigrationResponse, 6));
                        }

                    } catch (InterruptedException | ExecutionException e) {
                        // Interruption or a failed callable is still reported to the caller as
                        // success.
                        migrationResponse.setStatus("success");
                        mainHandler.post(new MigrationSuccessRunnable(seamlessMigrationResponse, migrationResponse, 1));
                    }
                }

            } else {
                LogUtil.LogMe("TokenMigration - No users to migrate. Return success!");
                migrationResponse.setStatus("success");
                mainHandler.post(new UiActionRunnable(1, seamlessMigrationResponse, migrationResponse));
            }
        } catch (Exception e) {
            // Any other exception is also reported as success so the caller is never left without
            // a callback.
            migrationResponse.setStatus("success");
            mainHandler.post(new MigrationSuccessRunnable(seamlessMigrationResponse, migrationResponse, 1));
        }
    }


    /**
     * Helper method to report migration failure by updating the TokenMigrationBean and sending an error log.
     *
     * @param errorCode           String representing the error code for the failure.
     * @param errorMsg            String representing the error message describing the failure.
     * @param userId              String representing the user's ID.
     * @param migrationBean       TokenMigrationBean to be updated with the failure information.
     */
    private static void reportMigrationFailure(String errorCode, String errorMsg, String userId, TokenMigrationBean migrationBean) {
        // Logs under the batch migrationTrId, which is null for a single-user migration made
        // before any batch.
        migrationBean.setStatus("failure");
        migrationBean.setErrorCode(errorCode);
        migrationBean.setErrorDesc(errorMsg);
        LogUtil.LogMe("TokenMigration - Report error to Error Log Manager.");
        ErrorLogger.sendErrorLog(migrationTrId, VariableKeeper.iam_on, "MIGRATION_FAILURE", userId, errorCode, errorMsg, "SDK_FAILURE", "");
    }
}
