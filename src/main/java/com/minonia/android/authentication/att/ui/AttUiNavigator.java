/*
 * Receives the outcome of the authentication, provisioning and web sign-in screens. Each method
 * takes the activity that finished, plus request or result codes, or a URL in the case of a
 * provisioning error.
 */
package com.minonia.android.authentication.att.ui;

import com.minonia.android.authentication.att.ui.view.AuthenticationActivity;
import com.minonia.android.authentication.att.ui.view.ProvisioningActivity;
import com.minonia.auth.wl.activities.AuthWebUiActivity;

public interface AttUiNavigator {

    void onAuthenticationResult(AuthenticationActivity fragmentActivity, int requestCode, int resultCode, AuthenticationActivity fragmentActivity2);
    
    void onProvisioningResult(ProvisioningActivity fragmentActivity, int requestCode, ProvisioningActivity fragmentActivity2);
    
    void onWebUiResult(AuthWebUiActivity fragmentActivity, int resultCode);
    
    /**
     * The URL is passed as given; this interface sets no rule on whether it may be empty or null.
     */
    void onProvisioningError(ProvisioningActivity webUiActivity, String url);
}
