package androidx.compose.ui.graphics.colorspace;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.PendingPushListener;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * App code that the minifier merged under this package name: a group of request error listeners,
 * each chosen by its id and bound to the listener it was created with.
 */
public final class m implements ErrorListener {

    private final Object listener;
    private final int id;

    public m(Object listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onError(YesHttpError error) {
        switch (id) {
            case 4:
                // The pending-push request failed: the listener gets the error's message.
                HaloXCommonCore.yeslog.error("the onErrorResponse of pending push:" + error.getMessage());
                ((PendingPushListener) listener).onFailure(error.getMessage());
                break;
            default:
                throw new IllegalStateException("No error listener with id " + id);
        }
    }
}
