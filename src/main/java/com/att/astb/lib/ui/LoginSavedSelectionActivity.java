package com.att.astb.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.login.SessionRefreshManager;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AccountTypes;
import com.att.personalcloud.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * Lists the saved user ids; the user picks one to sign in with its saved session, removes one, or
 * goes on to the login screen with a different id. The launch options are kept in static fields,
 * like the login screen's.
 */
public class LoginSavedSelectionActivity extends BaseActivity {

    private static AuthCallback listenerForAlternateAuthenticationPaths;
    private static boolean isFromPriorScreen;

    private final ArrayList<userLogonInfo> userInfos = new ArrayList<userLogonInfo>();
    private SavedUsersAdapter adapter;

    /**
     * Stores the launch options and starts the saved id screen from the SDK's application context.
     *
     * @param authCallback      authentication callback, or null to answer through the SDK responder
     * @param isFromPriorScreen whether the screen was opened from a prior screen
     * @param shapeSecurity     contains the shape security headers
     */
    public static void startFromAppContext(AuthCallback authCallback, boolean isFromPriorScreen, ShapeSecurity shapeSecurity) {
        listenerForAlternateAuthenticationPaths = authCallback;
        LoginSavedSelectionActivity.isFromPriorScreen = isFromPriorScreen;
        BaseActivity.shapeSecurity = shapeSecurity;

        Context context = LoginBootstrap.getContext();
        Intent intent = new Intent(context, LoginSavedSelectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.halo_activity_select_user_id);

        ArrayList savedUsers = SystemUtil.getLoggedInUsers();
        if (savedUsers != null) {
            userInfos.addAll(savedUsers);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new SavedUsersAdapter(this, listenerForAlternateAuthenticationPaths, BaseActivity.shapeSecurity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.different_user_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VariableKeeper.userID = null;
                LoginActivity.startMe(LoginSavedSelectionActivity.this, listenerForAlternateAuthenticationPaths, true, false, false, false, false, false, false, null, false, null, BaseActivity.shapeSecurity);
            }
        });
    }

    /**
     * Back closes this screen; opened with no prior screen and no listener, the SDK answers with a
     * cancel response.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (listenerForAlternateAuthenticationPaths != null) {
            listenerForAlternateAuthenticationPaths.onFailed("CANCEL_LOGIN_FLOW", null);
        } else if (!isFromPriorScreen) {
            SystemUtil.sendCancelResponse();
        }
    }

    public ArrayList<userLogonInfo> getUserInfos() {
        return userInfos;
    }

    /**
     * Takes the row off the list and offers to bring it back; when the bar goes away without
     * that, the user's saved data is removed.
     */
    public void showUndoSnackBar(final int position) {
        final userLogonInfo user = userInfos.remove(position);
        adapter.notifyItemRemoved(position);

        String message = getResources().getString(R.string.remove_dialog_prefix) + " "
                + AccountTypes.removeDummyUserIdDomain(user.getUserid()) + " "
                + getResources().getString(R.string.remove_dialog_postfix);
        final boolean[] undone = {false};
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        undone[0] = true;
                        userInfos.add(position, user);
                        adapter.notifyItemInserted(position);
                    }
                })
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        if (!undone[0]) {
                            SystemUtil.removeUserData(user.getUserid());
                        }
                    }
                })
                .show();
    }

    /**
     * Removes the user's saved data and its row.
     */
    public void removeUser(userLogonInfo user) {
        SystemUtil.removeUserData(user.getUserid());
        for (int i = 0; i < userInfos.size(); i++) {
            if (user.getUserid().equals(userInfos.get(i).getUserid())) {
                userInfos.remove(i);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Signs the selected user in with its saved refresh token; a failed refresh opens the re-login
     * screen for that user.
     *
     * @param eventName the sign-in event tracked for the refresh
     * @param position  one-based row of the user, used in the tracking label
     */
    public void fetchToken(userLogonInfo userInfo, String eventName, int position) {
        VariableKeeper.userID = userInfo.getUserid();
        SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "UserId_" + position, "Body");
        new SessionRefreshManager(LoginBootstrap.getContext(), eventName,
                "Sign In", "/virtual/nativeoverview",
                "/halocsdk/virtual/login/multipleids", "Common Login Multiple ID Pg")
                .refreshSessionWithCallback(userInfo.getUserid(), VariableKeeper.currentClientID,
                        userInfo.getToken().getRefresh_token(), true, null, this,
                        BaseActivity.shapeSecurity, listenerForAlternateAuthenticationPaths);
    }
}
