package com.minonia.android.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.snc.model.ConfigIdentifier;
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/**
 * A session as sign-in leaves it (the user's id and short-lived token in the app's token storage) and the served
 * configuration's addresses of the replacement servers on this machine, merged as the SNC download merges a file.
 */
public final class SignedInServices {

    public static final String USER = "user-1";
    public static final String TOKEN = "token-1";
    /** The servers' view of the sign-in stand-in: the user of each token it handed out. */
    public static final Function<String, String> USERS = token -> TOKEN.equals(token) ? USER : null;

    public static final String CONFIG = "{"
            + "\"search\": {\"url\": \"http://localhost:18475/search/\"},"
            + "\"taggingManager\": {\"url\": \"http://localhost:18476/tm/\"},"
            + "\"spm\": {\"url\": \"http://localhost:18476/spm/\"},"
            + "\"collectionManager\": {\"url\": \"http://localhost:18477/cm/\"},"
            + "\"cloudShare\": {\"url\": \"http://localhost:18478/share/\"},"
            + "\"attAuth\": {\"provisioningUrl\": \"http://localhost:18479/provisioning/\","
            + " \"dynamicContentProviderUrl\": \"http://localhost:18479/dcp/\"},"
            + "\"feedback\": {\"feedbackUrl\": \"http://localhost:18480/feedback\"}}";

    private SignedInServices() {
    }

    /** On an online device (its default network in the foreground, as the app's reachability check asks), signs in. */
    public static void signIn(ApplicationComponentImpl component, String token) {
        HomeScreen.goOnline();
        DeviceKeyStore.install();
        ConfigIdentifier file = new ConfigIdentifier("http://localhost:18470/", "services.json");
        SncConfigStore store = component.getB_provideSncConfigStore$personalcloud().get();
        store.putConfigPref(file.getBaseUrl(), file.getFileKey(), CONFIG);
        store.setConfigVersion(2, file.getBaseUrl(), file.getFileKey());
        store.mergeConfig(new ConfigIdentifier[] {file});
        component.getB_getAuthenticationStorageProvider$personalcloud().get().setDvUserUid(USER);
        component.getB_getAuthenticationStorageProvider$personalcloud().get().setShortLivedToken(token);
    }

    /** Runs the main looper (where the app's callbacks land) until the result arrives, at most ten seconds. */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int waited = 0; result.get() == null && waited < 10000; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }
}
