package halo.sdk.lib.core.ui;

import android.app.Activity;

import com.att.astb.lib.util.SdkSession;
import com.att.astb.lib.util.VariableKeeper;

/**
 * Gives the SDK's screens the session of the app that invoked the SDK.
 */
public class SdkContextHolder {

    private static final SdkContextHolder INSTANCE = new SdkContextHolder();

    public static SdkContextHolder getInstance(Activity activity) {
        return INSTANCE;
    }

    public SdkSession getSession() {
        return new SdkSession(VariableKeeper.currentInvoker);
    }
}
