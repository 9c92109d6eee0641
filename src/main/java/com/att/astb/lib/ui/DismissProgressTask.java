package com.att.astb.lib.ui;

/**
 * Takes down the code-login screen's progress dialog; posted to the UI thread once a sign-in
 * answer arrives.
 */
final class DismissProgressTask implements Runnable {

    private final UserLoginCodeUIActivity activity;

    DismissProgressTask(UserLoginCodeUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
