package com.att.halox.common.core;

import com.att.halox.common.beans.RegisterationPolicyException;

/**
 * Result of a PIN update: done, or the policy error.
 */
public interface UpdatePinMKListener {
    void onFailed(RegisterationPolicyException registerationPolicyException);

    void onSuccess();
}
