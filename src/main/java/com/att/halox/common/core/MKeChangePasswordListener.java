package com.att.halox.common.core;

import com.att.halox.common.beans.MKeChangePasswordResponseBean;

/**
 * Result of a password change: the reply text, or the error reply.
 */
public interface MKeChangePasswordListener {
    void onFailure(MKeChangePasswordResponseBean mKeChangePasswordResponseBean);

    void onSuccess(String string);
}
