package com.att.halox.common.core;

import com.att.halox.common.beans.EapAkaError;
import com.att.halox.common.beans.EapAkaToken;

/**
 * Result of an EAP-AKA token request: the token, or the error.
 */
public interface EapAkaTokenListener {
    void onFailed(EapAkaError eapAkaError);

    void onSuccess(EapAkaToken eapAkaToken);
}
