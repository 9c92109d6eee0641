/*
 * Stand-in for the APIGuard bot-defence SDK (com.talradex.APIGuard), which no registry here serves.
 * A plain stand-in: there is no bot-defence service behind it, so initialising reports a failure to
 * the callback and requests get no extra headers. Only the members the app calls.
 */
package com.talradex;

import android.app.Application;

import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class APIGuard {

    public static final String ANY_URL = "*";

    public static final String STATUS_UNAVAILABLE = "unavailable";

    private static final APIGuard SHARED_INSTANCE = new APIGuard();

    public interface InitializationCallback {
        void onInitializationSuccess();

        void onInitializationFailure(String statusCode);

        void checkCertificates(List<Certificate> certs, String message);

        void log(String message);
    }

    private APIGuard() {
    }

    public static APIGuard getSharedInstance() {
        return SHARED_INSTANCE;
    }

    public void initialize(Application application, InitializationCallback callback, int configResId,
            String identifier) {
        callback.log("no bot-defence service; config " + configResId + " not loaded");
        callback.onInitializationFailure(STATUS_UNAVAILABLE);
    }

    public Map<String, String> getRequestHeaders(String url, byte[] body) {
        return new HashMap<>();
    }
}
