/*
 * Declares navigation from authentication to provisioning or a static offer screen, each with an
 * Intent, plus error display.
 */
package com.minonia.android.authentication.att.ui.view;

import android.content.Intent;

public interface AuthenticationNavigator {
    void navigateToProvisioning(Intent data);

    void navigateToStaticOfferScreen(Intent data);

    void showError(int statusCode, int stringId);
}
