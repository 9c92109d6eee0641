package com.att.astb.lib.ui;

import android.app.Activity;

/**
 * The sign-in form with the "save password" choice.
 */
final class ClassicLoginView extends LoginView {

    ClassicLoginView(Activity activity) {
        super(activity, true);
    }
}
