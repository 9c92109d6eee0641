/*
 * Binds the saved sign-in accounts held by LoginSavedSelectionActivity into RecyclerView rows and
 * turns a row tap into re-authentication. Each row's subtitle and avatar come from friendly
 * service and group names. These are read from the user's stored service-info JSON, or from the
 * decoded id token when that yields nothing, and each code is resolved through RemoteConfigLoader.
 * A tap goes through startUserSelection, processSavedUserInfo and loginOrShowBiometric. That chain
 * opens the re-login screen, shows a biometric prompt, or asks the activity to fetch a token. The
 * adapter-wide isClickable and selectedUser fields and the static ShapeSecurity value are shared
 * by every row.
 */
package com.att.astb.lib.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.h;
import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.login.biometric.BiometricAuthHelper;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonGroupConfig;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonServiceConfig;
import com.att.halox.common.beans.AccountTypes;
import com.att.personalcloud.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * saved users adapter class
 *
 */

class SavedUsersAdapter extends RecyclerView.Adapter<SavedUsersAdapter.ViewHolder> {


    private static final String TAG = "SavedUsersAdapter: ";
    /**
     * Owning activity that supplies the user list, dialogs, token fetching and removal. Rows read
     * their user from its getUserInfos list by position.
     */
    final LoginSavedSelectionActivity loginSavedSelectionActivityRef;
    /**
     * Set by processSavedUserInfo to the user being signed in, preferring the stored copy. The
     * biometric success callback reads it back through getSelectedUser instead of its own
     * argument.
     */
    private userLogonInfo selectedUser = null;
    public boolean isUserClicked = false;
    /**
     * Cleared when a row tap starts a selection and set back to true only when the network check
     * in processSavedUserInfo fails. While it is false, further taps skip startUserSelection.
     */
    public boolean isClickable = true;
    /**
     * Held in a field so the button listeners built in displayRemoveAlert can dismiss the dialog
     * created there.
     */
    AlertDialog alertDialog;
    // shape security variable
    private static ShapeSecurity shapeSecurity;
    // External Listener awaiting authentication result
    final AuthCallback listenerForAlternateAuthenticationPaths;

    /**
     * Takes the first element of the titanSvc array, splits its comma-separated svcList and
     * resolves each code through the String[] overload, appending to usergroupNames. An empty
     * array returns the list unchanged. A missing key or parse error is logged and returns the
     * list as it stood.
     */
    private ArrayList<String> getTitanFriendlyNames (JSONObject titanSvcLst, ArrayList<String> usergroupNames) {

        try {
            JSONArray titanSvc = titanSvcLst.getJSONArray("titanSvc");
            if(titanSvc.length()>0){
            JSONObject jsonattr = titanSvc.getJSONObject(0);

            String[] titanSvcArray = jsonattr.getString("svcList").split(",");

            usergroupNames = getTitanFriendlyNames(titanSvcArray, usergroupNames); }

        } catch (Exception e) {
            LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
        }
        return  usergroupNames;
    }

    @Override
    public SavedUsersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View photoView = inflater.inflate(R.layout.halo_saved_id_view, parent, false);
        return new ViewHolder(photoView);
    }



    /**
     * Fills one row: builds the bullet-joined subtitle of friendly names, picks an avatar from it,
     * sets the title, and attaches the delete-menu and selection listeners. All name lookups sit
     * inside one try. A failure there skips the avatar update, so a recycled row keeps its
     * previous image, while the subtitle still gets whatever was built.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final userLogonInfo userInfo = loginSavedSelectionActivityRef.getUserInfos().get(position);

        String old_id_token = userInfo.getId_token();
        // Copies this row's collision flag into a global. After several rows are bound, the global
        // holds the flag of the row bound most recently.
        VariableKeeper.isFromIDCollision=userInfo.isFromIDCollision();

        ArrayList<String> usergroupNames = new ArrayList<>();
        String usergroups = "";

        try {

            // Stored service info is tried first. If it is present but yields no names, the id
            // token is parsed instead; a null or blank holder goes straight to the token.
            if(userInfo.getTempServiceInfoHolder() != null && userInfo.getTempServiceInfoHolder().trim().length() >0 ){
                usergroupNames = parseServiceInfo(userInfo);
                if(usergroupNames.size()==0){
                    usergroupNames = parseIdToken(old_id_token);
                }
            }else{
                //parse tokens
                usergroupNames = parseIdToken(old_id_token);
            }



            if (userInfo.isFromIDCollision()) {


                if (userInfo.getTempServiceInfoHolder() != null && userInfo.getTempServiceInfoHolder().trim().length() > 0) {
                    usergroupNames = parseServiceInfo(userInfo);
                    if(usergroupNames.size() == 0){
                        usergroupNames = parseIdToken(old_id_token);
                    }
                } else {
                    usergroupNames = parseIdToken(old_id_token);
                }
            }



            // Joins names with a spaced bullet and no leading separator, so ["Wireless", "DSL"]
            // becomes "Wireless • DSL".
            for (String friendlyNames : usergroupNames) {

                if (usergroups.trim().length() > 0) {
                    friendlyNames = "" + " \u2022 " + friendlyNames;

                } else {
                    friendlyNames = "" + friendlyNames;
                }
                usergroups += friendlyNames;
            }

            // Splitting on the bullet counts the names. One element is compared against known
            // service names, and two or more pick the combined avatar. An empty subtitle splits to
            // a single empty string, which matches nothing and so gets the default avatar.
            String[] splitor = usergroups.split("\u2022");

            if (splitor.length > 1) {
                holder.getAvatarImage().setImageResource(R.drawable.avatar_all);


            } else if (splitor.length == 1) {
                // Matching ignores case, and several names share an image: Internet, Wireless
                // Internet and High Speed Internet all map to avatar_internet.
                if (splitor[0].equalsIgnoreCase("U-verse")) {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_uverse);

                }
                else if (splitor[0].equalsIgnoreCase("DSL")) {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_dsl);
                }
                else if (splitor[0].equalsIgnoreCase("Wireless")) {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_wireless);
                }
                else if (splitor[0].equalsIgnoreCase("Wireless Internet")) {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_internet);
                }
                else if (splitor[0].equalsIgnoreCase("VoIP")) {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_voip);
                }
                else if (splitor[0].equalsIgnoreCase("Internet")) {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_internet);
                }
                else if (splitor[0].equalsIgnoreCase("Wireline Home Phone")) {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_wireless_phone);
                }

                else if (splitor[0].equalsIgnoreCase("Wireline Phone")) {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_wireless_phone);
                }
                else if (splitor[0].equalsIgnoreCase("DIRECTV")) {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_directv);
                } else if (splitor[0].equalsIgnoreCase("High Speed Internet")) {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_internet);
                } else if (splitor[0].equalsIgnoreCase("DIRECTV STREAM")) {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_watchtv);
                } else if (splitor[0].equalsIgnoreCase("Watch TV")) {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_watchtv);
                } else {
                    holder.getAvatarImage().setImageResource(R.drawable.avatar_default);

                }
            } else {
                holder.getAvatarImage().setImageResource(R.drawable.avatar_default);

            }

        }
        catch (Exception e){
        LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
        }

        // The subtitle is hidden when no names were found, which includes the case where the
        // lookups above threw before adding any.
        if(usergroups.trim().equalsIgnoreCase("")){
            holder.getSubTitle().setVisibility(View.GONE);
        }
        else{
            holder.getSubTitle().setVisibility(View.VISIBLE);
        }
        holder.getSubTitle().setText(usergroups);

        String forCollision="";

        // Collision users get a title built by displayPrefixUserIDForCollision. Other users show
        // their id after AccountTypes.removeDummyUserIdDomain.
        if (userInfo.isFromIDCollision()) {
            forCollision=displayPrefixUserIDForCollision(userInfo.getUserid());
            holder.getMainTitle().setText(forCollision);
        }
        else {
            holder.getMainTitle().setText(AccountTypes.removeDummyUserIdDomain(userInfo.getUserid()));
        }


        //option to delete the user

        holder.getMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The more button opens a full-width bottom dialog. Its delete action does not
                // remove the user here: it passes the row's current absolute position to the
                // activity's undo snackbar.
                Dialog dialog = new Dialog(loginSavedSelectionActivityRef, R.style.DialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                dialog.setContentView(R.layout.halo_save_password_delete_modal);
                // Size and gravity are applied only when the dialog has a window. The content view
                // set above is what the button lookups below search.
                if(window!=null){
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.BOTTOM | Gravity.START | Gravity.END);}
                dialog.show();
                View dialog_delete_button = dialog.findViewById(R.id.delete_modal_holder);

                dialog_delete_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        loginSavedSelectionActivityRef.showUndoSnackBar(holder.getAbsoluteAdapterPosition());
                    }
                });

                View dialog_cancel_button = dialog.findViewById(R.id.cancel_modal_holder);
                dialog_cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

            }
        });


        // The listener goes on this row's own saved-user holder, and the handler reads its user
        // from this holder's position.
        holder.itemView.findViewById(R.id.saveduser_id_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the row and the tapped view and making the whole window ignore touches
                // keeps further taps from reaching the list while this sign-in starts.
                holder.itemView.setEnabled(false);
                view.setClickable(false);

                // The user is read at the holder's current adapter position, not the position
                // captured at bind time, so it follows any list changes made since binding.
                final userLogonInfo user = loginSavedSelectionActivityRef.getUserInfos().get(holder.getAdapterPosition());

                loginSavedSelectionActivityRef.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                if(isClickable){
                        holder.getLoadingView().setVisibility(View.VISIBLE);
                        isClickable = false;
                        // The position passed on is one-based. The third row, adapter position 2,
                        // is reported as 3, which becomes the "UserId_3" tracking label and the
                        // position given to fetchToken.
                        startUserSelection(SavedUsersAdapter.this, holder.getAdapterPosition()+1, user);

                }
                // This log runs on every tap, including taps ignored because isClickable is false.
                LogUtil.LogMe(TAG + "User Selection Event Tracking : " + holder.getSubTitle().getText().toString());
            }
        });


        if(ViewHolder.deleteOption.hasFocus()) {
            androidx.compose.ui.text.android.selection.b.g(loginSavedSelectionActivityRef, holder.itemView, loginSavedSelectionActivityRef.getResources().getString(R.string.delete_text_desc));
        }



    }

    /**
     * Resolves each trimmed service code to its friendly name with a fresh RemoteConfigLoader.
     * Only names that are not blank and not already listed are appended, so the list keeps
     * first-seen order. A null config counts as blank. The list passed in is the one modified and
     * returned.
     */
    private ArrayList<String> getTitanFriendlyNames (String[] sArray, ArrayList<String> namesList){

        for (String s : sArray) {

            final RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader();
            final RemoteJsonServiceConfig remoteJsonServiceConfig = remoteConfigLoader.LoadServiceFriendlyNameFromService(s.trim(), loginSavedSelectionActivityRef);

            String friendlyNames = "";

            if(remoteJsonServiceConfig != null) {
                friendlyNames = remoteJsonServiceConfig.getServiceFriendlyName();
            }

            if (friendlyNames.trim().length() > 0) {
                if(!namesList.contains(friendlyNames)) {
                    namesList.add(friendlyNames);
                }
            }
        }

        return  namesList;
    }

    /**
     * Works like the service lookup, but for user-group codes. Both lookups append to the same
     * list, so a name produced by a service and by a group appears only once.
     */
    private ArrayList<String> getGroupFriendlyNames (String[] sArray, ArrayList<String> namesList){

        for (String s : sArray) {

            final RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader();
            final RemoteJsonGroupConfig remoteJsonGroupConfig = remoteConfigLoader.LoadGroupFriendlyNameFromGroup(s.trim(), loginSavedSelectionActivityRef);
            String groupFriendlyName = "";
            if(remoteJsonGroupConfig != null) {
                groupFriendlyName = remoteJsonGroupConfig.getGroupFriendlyName();
            }

            if (groupFriendlyName.trim().length() > 0) {
                if(!namesList.contains(groupFriendlyName)) {
                    namesList.add(groupFriendlyName);
                }
            }
        }

        return  namesList;

    }

    @Override
    public int getItemCount() {
        // The count is read from the activity's list on each call, so it reflects removals made
        // there.
        return loginSavedSelectionActivityRef.getUserInfos().size();
    }


    /**
     * The ShapeSecurity value goes into a static field. Constructing another adapter replaces it
     * for every instance and for getShapeSecurity.
     */
    SavedUsersAdapter(LoginSavedSelectionActivity loginSavedSelectionActivityRef,
                      AuthCallback listener, ShapeSecurity ss) {
        this.loginSavedSelectionActivityRef = loginSavedSelectionActivityRef;
        listenerForAlternateAuthenticationPaths = listener;
        shapeSecurity = ss;
    }

    /**
     * Builds the collision title from the id's domain suffix. The suffix checks run in order and
     * the first match wins, stripping that suffix and prefixing a label. Only when no suffix
     * matches does the saved userGroups preference count: a value containing PREPAID prefixes a
     * label to the unchanged id. Otherwise the id is returned as is.
     */
    private String displayPrefixUserIDForCollision(String userId) {

        String userGroups="";
        try {
            SharedPreferences preferences = SystemUtil.getUserPreferences(userId);
            if(preferences!=null){
                userGroups = preferences.getString("userGroups",null);
            }
            }
            catch(Exception e){
            LogUtil.LogMe(e.getMessage());
            if(e instanceof SecurityException){
                    SystemUtil.removeUserData(userId);
            }
            userGroups = "";
        }

        if(userId.contains("@slid.dum")) return "Acme - " + userId.replace("@slid.dum", "");
        if(userId.contains("@att.com")) return "Acme - " + userId.replace("@att.com", "");
        if(userId.contains("@dtv")) return "Globex - " + userId.replace("@dtv", "");
        if(userGroups!=null) if(userGroups.contains("PREPAID")) return "Acme Prepaid - "+userId;

        return userId;

    }

    /**
     * Shows a confirmation dialog naming the user. Remove reloads the stored copy of the user by
     * id and hands it to the activity; Cancel only dismisses. The modal's tracking calls run only
     * when the metrics provider reports a non-empty id.
     */
    private void displayRemoveAlert(userLogonInfo user) {
        ViewGroup viewGroup = loginSavedSelectionActivityRef.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(loginSavedSelectionActivityRef)
                .inflate(R.layout.halo_remove_user_alert_view, viewGroup, false);
        TextView message_txt = dialogView.findViewById(R.id.message_txt);
        message_txt.setText(loginSavedSelectionActivityRef.getResources().getString(R.string.remove_dialog_prefix) + " " + AccountTypes.removeDummyUserIdDomain(user.getUserid()) + " " + loginSavedSelectionActivityRef.getResources().getString(R.string.remove_dialog_postfix));
        AlertDialog.Builder builder = new AlertDialog.Builder(loginSavedSelectionActivityRef, R.style.DialogStyle);
        builder.setView(dialogView);
        if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {

            SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/removeid/modal", "Remove","Body");
            SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/removeid/modal", "Common Login Remove ID Modal Pg", "", SystemUtil.getDefaultSdkLanguage().toString());
        }

        alertDialog = builder.create();

        (dialogView.findViewById(R.id.cancel_btn)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!h.z("")) {

                            SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/multipleids", "Cancel","Body");
                            SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/multipleids", "Common Login Multiple ID Pg", "", SystemUtil.getDefaultSdkLanguage().toString());
                        }
                        alertDialog.dismiss();
                    }
                });

        dialogView.findViewById(R.id.remove_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Handler is created on the thread running the click, the UI thread, so
                // removal and dismissal run there 25 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loginSavedSelectionActivityRef.removeUser(SystemUtil.loadUserLogonInfo(user.getUserid()));
                        alertDialog.dismiss();
                    }
                }, 25);
            }
        });

        alertDialog.show();
    }

    /**
     * Records the user id globally, then chooses a path. With no refresh token, keep-me-signed-in
     * off, or a forced login flagged, it tracks the choice and opens the re-login screen. With
     * keep-me-signed-in on and biometrics accepted, it shows the prompt. Otherwise the activity
     * fetches a token, tagged User_SavedPassword.
     */
    private void loginOrShowBiometric(final userLogonInfo userInfo, final int position) {
        VariableKeeper.userID = userInfo.getUserid();

        // This check runs before the biometric one, so a forced-login flag sends the user to the
        // re-login screen even when biometrics are enabled.
        if (null == userInfo.getToken().getRefresh_token() || !userInfo.isKeepMeSignedIn() || VariableKeeper.isForceLoginUser) {
            SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "UserId_"+position,"Body");
            SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/multipleids");
            // An outside listener is wrapped so that success also finishes this activity. Failure
            // is forwarded with a null authentication method instead of the one received.
            if(listenerForAlternateAuthenticationPaths != null) {
                LoginUI.showReLoginScreenAfterIdSelection(userInfo.getUserid(),
                        LoginBootstrap.getContext(),false, shapeSecurity, new AuthCallback() {
                    @Override
                    public void onFailed(Object o, AuthenticationMethod authenticationMethod) {
                        listenerForAlternateAuthenticationPaths.onFailed(o,null);
                    }

                    @Override
                    public void onSuccess(Token token, Context context) {
                        listenerForAlternateAuthenticationPaths.onSuccess(token, context);
                        loginSavedSelectionActivityRef.finish();
                    }
                });
            } else {
                LoginUI.showReLoginScreenAfterIdSelection(userInfo.getUserid(),
                        LoginBootstrap.getContext(),false, shapeSecurity, null);
            }

        } else if (userInfo.isKeepMeSignedIn() && BiometricAuthHelper.isBiometricAccepted(LoginBootstrap.getContext())) {
            showBiometricForLogin(userInfo, position);

        } else {
                loginSavedSelectionActivityRef.fetchToken(userInfo, "User_SavedPassword",position);
        }
    }

    /*ViewHolder class to hold reference to each item of RecyclerView*/
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarImage;
        private TextView mainTitle, subTitle;
        private final LinearLayout moreButton;
        private LinearLayout loadingView;
        private RelativeLayout rlMain;
        private ImageView goBtn;
        /**
         * These two fields are static, so each new holder overwrites them and they refer to the
         * views of the row created most recently. onBindViewHolder reads deleteOption through the
         * class, not the holder.
         */
        public static LinearLayout saveduserIdHolder;
        public static LinearLayout deleteOption;

        /**
         * The spinner is looked up inside the saved-user holder that was just assigned to the
         * static field, which at this point is this row's own.
         */
        ViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.avatar);
            mainTitle = itemView.findViewById(R.id.main_title);
            subTitle = itemView.findViewById(R.id.sub_title);
            rlMain= itemView.findViewById(R.id.rlMain);
            moreButton = itemView.findViewById(R.id.threedots);
            saveduserIdHolder = itemView.findViewById(R.id.saveduser_id_holder);
            deleteOption = itemView.findViewById(R.id.swiped_delete_option);
            loadingView =  saveduserIdHolder.findViewById(R.id.spin_kit);
        }

        ImageView getAvatarImage() {
            return avatarImage;
        }

        LinearLayout getLoadingView() {
            return loadingView;
        }

        TextView getMainTitle() {
            return mainTitle;
        }

        TextView getSubTitle()    {
            return subTitle;
        }

        LinearLayout getMoreButton() { return moreButton; }

    }


    /**
     * Information retrieval dependent upon network availability. No network, no SAVED selection.
     */
    private void processSavedUserInfo(userLogonInfo selectedUser, int position) {
        // Without a network, the activity shows error code 600, the code is logged, and
        // isClickable is set back to true so a later tap passes the check in the row listener.
        if (!SystemUtil.isNetworkAvailable()) {
            loginSavedSelectionActivityRef.showErrorDialog("600");
            LogUtil.LogMe(TAG + "error_description: " + androidx.arch.core.executor.d.a("600") +
                    " " +
                    "error_message: " + androidx.arch.core.executor.d.e("600") +
                    " " +
                    "error_code: " + "600");
            isClickable = true;
        } else {
            // Replace the user info with the saved copy, if any.
            this.selectedUser = selectedUser;

            // When a stored copy is found, the path chosen below uses its token and
            // keep-me-signed-in flag rather than those of the tapped list entry.
            userLogonInfo loadedUserInfo = SystemUtil.loadUserLogonInfo(selectedUser.getUserid());
            if (null != loadedUserInfo) {
                this.selectedUser = loadedUserInfo;
            }
            loginOrShowBiometric(this.selectedUser, position);
        }
    }

    /**
     * On success, the token is fetched for the adapter's selectedUser, tagged User_Passcode when
     * the result's authentication type is 1 and User_Biometric otherwise, including when the
     * result is null.
     */
    private void showBiometricForLogin(final userLogonInfo userInfo, final int position) {
        BiometricAuthHelper.showPrompt(loginSavedSelectionActivityRef, new BiometricAuthHelper.AuthCallback() {
            // Kept per prompt callback so that repeated error reports open the re-login screen at
            // most once.
            boolean bioPromptDismissed = false;

            @Override
            public void onAuthenticationSuccessful(BiometricPrompt.AuthenticationResult result) {
                String eventName = (result != null) && (result.getAuthenticationType() == 1) ? "User_Passcode" : "User_Biometric";
                loginSavedSelectionActivityRef.fetchToken(getSelectedUser(SavedUsersAdapter.this), eventName,position);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Any reported error falls back to the re-login screen, with an outside listener
                // wrapped the same way as in loginOrShowBiometric.
                if (!bioPromptDismissed) {
                    bioPromptDismissed = true;
                    if (listenerForAlternateAuthenticationPaths != null) {
                        AuthCallback listener =  new AuthCallback() {
                            @Override
                            public void onFailed(Object o, AuthenticationMethod authenticationMethod) {
                                listenerForAlternateAuthenticationPaths.onFailed(o,null);
                            }

                            @Override
                            public void onSuccess(Token token, Context context) {
                                listenerForAlternateAuthenticationPaths.onSuccess(token, context);
                                loginSavedSelectionActivityRef.finish();
                            }
                        };
                        LoginUI.showReLoginScreenAfterIdSelection(userInfo.getUserid(),
                                LoginBootstrap.getContext(),false, getShapeSecurity(), listener);
                    } else {
                        LoginUI.showReLoginScreenAfterIdSelection(userInfo.getUserid(),
                                LoginBootstrap.getContext(),false, getShapeSecurity(), null);
                    }
                }
            }
        });
    }

    static void startUserSelection(SavedUsersAdapter adapter, int position, userLogonInfo user) {
          adapter.processSavedUserInfo(user, position);
    }

    static userLogonInfo getSelectedUser(SavedUsersAdapter adapter) {
        return adapter.selectedUser;
    }

    /**
     * Returns the value set by the most recent constructor call, shared by all instances.
     */
    static ShapeSecurity getShapeSecurity() {
        return shapeSecurity;
    }

    /**
     * Decodes the id token payload and collects names first from titanSvcLst, a JSON string
     * holding the titanSvc array, then from the comma-separated usergroups field. Each field has
     * its own catch, so a missing titanSvcLst still lets usergroups be read. A null token, or the
     * literal text "null", returns an empty list. For example, usergroups "A, B" splits into "A"
     * and " B", which are trimmed before lookup.
     */
    private  ArrayList<String> parseIdToken(String oldIdToken){

        ArrayList<String> namesList = new ArrayList<>();
        try {

            if (oldIdToken != null && !oldIdToken.equals("null")) {

                JSONObject jwtObj = SystemUtil.decodeJwtPayload(oldIdToken);

                try {
                    // With org.json, a missing key makes getString throw JSONException, so absence
                    // is handled by the catch below rather than by this null check.
                    if (jwtObj.getString("titanSvcLst")!= null){

                        String titanSvcLst = jwtObj.getString("titanSvcLst");
                        JSONObject titanSvcLstObj = new JSONObject(titanSvcLst);

                        namesList = getTitanFriendlyNames(titanSvcLstObj, namesList);

                    }

                }
                catch (JSONException e) {
                    LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
                }

                try {
                    if ((jwtObj.getString("usergroups") != null)) {
                        String[] sArray = jwtObj.getString("usergroups").split(",");

                        namesList = getGroupFriendlyNames(sArray, namesList);

                    }
                }
                catch (JSONException e) {
                    LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
                }        }
        }
        catch (Exception e) {
            // Catches errors from decoding the payload, leaving the list empty or partly filled.
            LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
        }


        return namesList;
    }


    /**
     * Parses the stored service-info JSON and takes the entry keyed by the user's stored
     * refresh-token value. From it, names are collected from titanSvcList and then userGroups,
     * both comma-separated. These keys are spelled differently from the id-token fields.
     * Unparsable JSON or a missing entry returns an empty list, which makes onBindViewHolder fall
     * back to the id token.
     */
    private  ArrayList<String> parseServiceInfo (final userLogonInfo userInfo){

            ArrayList<String> namesList = new ArrayList<>();

            try {

                    JSONObject jsonObject = new JSONObject(userInfo.getTempServiceInfoHolder());
                    JSONObject jsonObjectHolder = jsonObject.getJSONObject(userInfo.getTempRefreshTokenHolder());

                try {

                    // Each field has its own catch, so a missing titanSvcList still lets
                    // userGroups add names.
                    if (jsonObjectHolder.getString("titanSvcList")!= null){

                        String[] sArray = jsonObjectHolder.getString("titanSvcList").split(",");
                        namesList = getTitanFriendlyNames(sArray, namesList);

                        }
                    }

                catch (JSONException e) {
                    LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
                }

                try {

                    if (jsonObjectHolder.getString("userGroups")!= null){

                        String[] sArray = jsonObjectHolder.getString("userGroups").split(",");
                        namesList = getGroupFriendlyNames(sArray, namesList);

                    }
                    }
                catch (JSONException e) {
                    LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
                }


                }
            catch (Exception e) {
                LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
            }

            return namesList;
    }
}
