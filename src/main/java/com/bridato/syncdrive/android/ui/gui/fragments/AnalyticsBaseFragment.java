/*
 * Base fragment that starts and stops an analytics session for the screen, both gated on the
 * localyticsEnabled feature flag, and builds the intent handed to the session manager. Its other
 * helpers reach into the host activity only after an instanceof check, so a detached fragment or a
 * host of another type turns them into no-ops that return null or false.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mockable.android.content.IntentFactory;

/** Base class for the application's fragments, this handles the analytics */
public abstract class AnalyticsBaseFragment extends BaseInjectableFragment {

    /**
     * uxUtil and widgetLoader are package-private so ListFragmentInjector can set them from the
     * same package.
     */
    TypefaceLoader uxUtil;
    TabTitleInflater widgetLoader;
    protected boolean analyticsStarted;

    public OfflineModeManager nativeIntegration;

    public DialogFactory dialogFactory;

    public boolean analyticsEnabled = false;

    public AnalyticsService analyticsApi;

    public IntentFactory contentMockable;

    public LegacyActivityHook analyticsSessionApi;

    public final void startAnalyticsSession() {
        mLog.d("c", "analyticsSessionStart(), class name: %s", this.getClass().getName());
        // The flag is read on every call, so start and stop each decide on their own;
        // analyticsSessionApi must also be an AnalyticsSessionManager or the cast throws
        // ClassCastException.
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            ((AnalyticsSessionManager) analyticsSessionApi).sessionStart(getActivity(), createAnalyticsIntent());
        }
    }

    public final void stopAnalyticsSession() {
        mLog.d("c", "analyticsSessionStop(), class name: %s", this.getClass().getName());
        if (featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            ((AnalyticsSessionManager) analyticsSessionApi).sessionStop(getActivity());
        }
    }

    /**
     * The return type is inferred from the caller's variable, so a mismatched view type fails with
     * ClassCastException at the call site; null comes back while the fragment has no view.
     */
    public final <T extends View> T findViewByIdCompat(int id) {
        View view = getView();
        if (view != null) {
            return view.findViewById(id);
        } else {
            return null;
        }
    }

    /**
     * Detached fragments get an empty intent from contentMockable, and hosts that are not bottom
     * bar screens hand over their own launch intent.
     */
    public Intent createAnalyticsIntent() {
        // Bottom bar screens get a fresh intent carrying the fragment arguments
        Activity activity = getActivity();
        Intent toReturn;
        if (null != activity) {
            if (activity instanceof BottomBarActivity) {
                toReturn = contentMockable.new_intent();
                Bundle bundle = getArguments();
                if (bundle != null) {
                    toReturn.putExtras(bundle);
                }
            } else {
                toReturn = activity.getIntent();
            }
        } else {
            toReturn = contentMockable.new_intent();
        }
        return toReturn;
    }

    /**
     * instanceof is false for a null activity, so a detached fragment reports false.
     */
    public final boolean isWaitingForAuth2() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AbstractLauncherActivity) {
            return ((AbstractLauncherActivity) activity).isWaitingForAuth();
        }
        return false;
    }

    protected final void setActionbarUnderline(boolean show) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).removeActionbarUnderLine(show);
        }
    }

    /**
     * The resource id goes to the host unchanged; a host that is not a BaseActivity leaves the
     * title as it is.
     */
    public final void setActionBarTitleRes(int resId) {
        FragmentActivity activity 	= getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setActionBarTitle(resId);
        }
    }

    /**
     * Can return null, for example when the fragment is detached or a bottom bar screen has no
     * arguments, because such intents carry no extras.
     */
    @Nullable
    public Bundle getExtras() {
        return createAnalyticsIntent().getExtras();
    }


}
