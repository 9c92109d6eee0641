package com.att.halox.common.core;

import com.att.halox.common.beans.SnapApiResponseBean;

/**
 * A sign-in listener that also takes the SNAP reply as it came.
 */
public interface SnapRequestListener extends AuthsvcRequestListener {
    void onSuccess(SnapApiResponseBean snapApiResponseBean);
}
