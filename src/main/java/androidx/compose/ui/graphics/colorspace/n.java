package androidx.compose.ui.graphics.colorspace;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.WebViewResponseListener;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * App code that the minifier merged under this package name: a group of callbacks, each chosen
 * by its id and bound to the object it was created with.
 */
public final class n implements ErrorListener {

    private final Object target;
    private final int id;

    public n(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onError(YesHttpError error) {
        switch (id) {
            case 2:
                // The push acknowledgement failed: the listener gets the error's message.
                HaloXCommonCore.yeslog.error("the onErrorResponse of sendPushAcknowledgement:" + error.getMessage());
                ((WebViewResponseListener) target).onFailure(error.getMessage());
                break;
            default:
                throw new IllegalStateException("No error listener with id " + id);
        }
    }
}
