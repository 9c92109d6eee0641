package com.att.astb.lib.ui;

import android.content.Context;

import halo.sdk.lib.core.login.listener.view.LoginLayout;

/**
 * Arrangement of the sign-in view chosen by the login view flag.
 */
final class AltLoginLayout implements LoginLayout {

    final Context context;

    AltLoginLayout(Context context) {
        this.context = context;
    }
}
