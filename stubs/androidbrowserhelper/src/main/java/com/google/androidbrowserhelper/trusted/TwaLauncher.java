// A stand-in for androidbrowserhelper's TwaLauncher (com.google.androidbrowserhelper, not served): holds no browser session, so it opens the builder's url as a Custom Tab through androidx.browser.
package com.google.androidbrowserhelper.trusted;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

public class TwaLauncher {

    private final Context mContext;

    public TwaLauncher(Context context) {
        mContext = context;
    }

    /**
     * Opens the url of [builder], then runs [completionCallback]. Without a session a Trusted Web
     * Activity cannot be built, so the url goes to a Custom Tab, as the library's own fallback does.
     */
    public void launchWhenSplashScreenReady(TrustedWebActivityIntentBuilder builder,
            @Nullable Runnable completionCallback) {
        builder.buildCustomTabsIntent().launchUrl(mContext, builder.getUri());
        if (completionCallback != null) {
            completionCallback.run();
        }
    }
}
