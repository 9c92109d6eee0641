package com.att.halox.common.core;

import com.att.halox.common.beans.SnapApiResponseBean;

/**
 * Result of a SNAP call: the reply bean, or the error.
 */
public interface SnapApiListener {
    void onFailure(Object error);

    void onSuccess(SnapApiResponseBean snapApiResponseBean);
}
