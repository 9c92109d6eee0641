package com.att.halox.common.core;

import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * Result of a FirstNet PIN update.
 */
public interface FNUpdatePinListener {
    void onSuccess();

    void onFailed(YesHttpError yesHttpError);

    void onFailed(int responseCode);
}
