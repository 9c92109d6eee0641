package com.bridato.syncdrive.android.model.gui.nativeintegration;

import android.content.Intent;

import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;

/**
 * Interface used of the native integration via intent
 */
public interface NativeIntegration {
    /**
     * Closes the app.
     */
    void closeApp();

    /**
     * Returns whether network connectivity is available.
     *
     * @return true if the network is available, or false if the network is not available.
     */
    boolean isNetworkAvailable();

    /**
     * Starts the auth via the auth provider.
     */
    void startAuth();

    /**
     * Clears the started authentication process.
     */
    void clearAuth();

    /**
     * Checks if the current state initiated by the auth is a blocked operation state.
     * 
     * @return true is the process is in a blocked state. or false if its not.
     */
    boolean isBlocked();

    /**
     * A helper method to start an intent.
     * 
     * @param intent the intent to be launched.
     */
    void startIntent(Intent intent);

    /**
     * A helper method to launch an intent.
     * 
     * @param intent the intent to be launched.
     */

    void launchIntent(Intent intent, boolean external);

    /**
     * A helper method to handle the launch.
     */
    void handleLaunch();

    /**
     * A helper method to check if the error is recoverable by offline logic.
     * 
     * @param exception the exception.
     * 
     * @return true is the error is recoverable or false if the error is not recoverable.
     */

    boolean isRecoverableError(Exception exception);

    /**
     * A helper method that is responsible to display the login screen.
     */
    void showLoginScreen();

    /**
     * Provides information if the OfflineMode is allowed in the current context.
     * 
     * @return true is the offline mode is allowed or false if it is not allowed
     */
    boolean isOfflineModeAllowed();

    /**
     * Checks if the auth process is on pending state.
     * 
     * @return true is the process is in a pending state or false if its not.
     */
    boolean isAuthPending();

    /**
     * A helper method to notify the logic about the launch activity.
     * 
     * @param lunchActivity the launcher activity.
     */
    void setIntentActivityAuthListener(AbstractLauncherActivity lunchActivity);

    /**
     * A helper method to check if the intent is actually the launch intent.
     * 
     * @param intent the intent.
     * 
     * @return true is the intent is the launch intent or false if the intent is not the launch
     *         intent
     */

    boolean isLaunchIntent(Intent intent);

    /**
     * Refreshes the authentication token.
     */
    void refreshAuth();

    /**
     * Returns action main.
     * 
     * @return action main.
     */
    String getActionMain();

    /**
     * Returns action for file pick.
     * 
     * @return action files. The return value is intent action
     */
    String getActionFiles();

    /**
     * Returns action for photo pick.
     * 
     * @return action photo. The return value is intent action.
     */
    String getActionPictures();

    /**
     * Returns action for contacts screen.
     * 
     * @return action contacts. The return value is intent action.
     */
    String getActionContacts();

    /**
     * Returns action for settings screen.
     * 
     * @return action settings. The return value is intent action.
     */
    String getActionSettings();

    /**
     * Returns action anonymous.
     * 
     * @return action anonymous. The return value is intent action.
     */
    String getActionAnonymous();

    /**
     * Returns action for videos pick.
     * 
     * @return action videos. The return value is intent action.
     */
    String getActionVideos();

    /**
     * Returns action for gallery screen.
     * 
     * @return action gallery. The return value is intent action.
     */
    String getActionGallery();

    /**
     * Returns default screen.
     * 
     * @param fromMultiSync true if the intent has been invoked in sync process.
     * 
     * @return default screen. The return value is intent action.
     */
    String getDefaultAction(boolean fromMultiSync);

    /**
     * Checks if the action could be handled.
     * 
     * @return is action available.
     */
    boolean isActionAvailable(String action);

    /**
     * Navigates to the target screen
     * 
     * @param targetAction the action of the target screen.
     */
    void navigateTo(String targetAction);

    /**
     * Handles the scenario when the auth belonging to the application is expired.
     */
    void onSessionExpired();

    /**
     * A helper method that is responsible to check if the user is logged in.
     * 
     * @return true if the user is logged in or false if the user is logged out.
     */
    boolean isLoggedIn();

    /**
     * Gets the auth state.
     * 
     * @return the auth state.
     */
    AuthResponseStage getAuthStage();

    /**
     * Sets the auth stage.
     * 
     * @param authResponseStage the new auth stage.
     */
    void setAuthStage(AuthResponseStage authResponseStage);
}
