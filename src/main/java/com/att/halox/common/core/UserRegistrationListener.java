package com.att.halox.common.core;

import com.att.halox.common.beans.RegisterationPolicyException;
import com.att.halox.common.beans.RegistrationUserDetails;

/**
 * Result of a user registration: the user details, or the policy error.
 */
public interface UserRegistrationListener {
    void onFailed(RegisterationPolicyException registerationPolicyException);

    void onSuccess(RegistrationUserDetails registrationUserDetails);
}
