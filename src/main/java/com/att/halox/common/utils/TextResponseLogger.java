/*
 * Response handler that only writes the text reply to the debug log and does nothing else with it.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.TextResponseHandler;

final class TextResponseLogger extends TextResponseHandler {
    public TextResponseLogger() {
    }

    @Override
    public void responseMe(String response) {
        HaloXCommonCore.yeslog.debug("the requestGet TextBaseResponseListener.responseMe:" + response);
    }

}
