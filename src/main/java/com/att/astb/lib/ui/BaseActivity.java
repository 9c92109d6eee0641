/*
 * Base activity for the SDK's screens. Each instance hides the title and action bar on create, and
 * stays subscribed to the default EventBus from onCreate until onDestroy, so posting a
 * FinishBaseActivityEvent finishes every instance alive at that moment. It also sends a login
 * token to the caller's callback or to storage, and shows error dialogs pinned full width to the
 * bottom of the screen.
 */
package com.att.astb.lib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.comm.util.beans.ErrorInfo;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.SystemUtil;
import com.att.personalcloud.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends AppCompatActivity {
    static ShapeSecurity shapeSecurity;
    /**
     * Returns true only when accessibility is on and touch exploration is also active; if the
     * service lookup or query throws, the exception is logged and false is returned.
     */
    private boolean isTalkBackEnabled() {
        boolean isEnabled = false;
        try {
            AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
            isEnabled = am.isEnabled() && am.isTouchExplorationEnabled();
        } catch (Exception e) {
            unnamed.MultiFunctionAdapter.logException(e, new StringBuilder("Failed to fetch accessibilityManager: "));
        }
        return isEnabled;
    }
    /**
     * EventBus delivers each posted FinishBaseActivityEvent to every registered instance, so all
     * of them finish, not only the one that posted it.
     */
    @Subscribe
    public void getMessage(FinishBaseActivityEvent event) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onCreate and before any content
        // view is set, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Registered on every create and unregistered in onDestroy, so the instance leaves the bus
        // once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The guard keeps a destroy without a matching registration from calling unregister on an
        // unknown subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    AlertDialog errorDialog = null;

    /**
     * Sends the token back to the callback if the caller supplied one, otherwise saves the token
     *
     * @param token    login token
     * @param callback implement by caller
     */
    public void sendResponse(final Token token, AuthCallback callback) {
        if (callback != null) {
            callback.onSuccess(token, this);
        } else {
            SystemUtil.saveLoginToken(token);
        }
    }

    /**
     * Displays an error dialog for the given error code at the bottom of the screen
     *
     * @param errCode error code to look up the error info for
     */
    public void showErrorDialog(final String errCode) {
        // A finishing activity gets no dialog; the rest is posted to the UI thread, so this method
        // can be called from background threads.
        if (isFinishing())
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                    ErrorInfo errorInfo = androidx.arch.core.executor.d.c(errCode);
                    HaloErrorDialog dialog = new HaloErrorDialog(BaseActivity.this, errorInfo, shapeSecurity);
                    // show() runs first so that the window adjustments below act on the dialog's
                    // created window; the transparent background removes the default window frame.
                    dialog.show();
                    dialog.setCancelable(true);
                    dialog.setOwnerActivity(BaseActivity.this);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    // Bottom gravity with START and END plus MATCH_PARENT width stretch the dialog
                    // along the bottom edge, and clearing FLAG_DIM_BEHIND leaves the activity
                    // behind it undimmed.
                    wlp.gravity = Gravity.BOTTOM | Gravity.START | Gravity.END;
                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);
                    window.setWindowAnimations(R.style.DialogAnimation);

            }
        });
    }
}
