package androidx.compose.ui.graphics.colorspace;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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

    /** Tells the callback whether the step it waited for succeeded. */
    public void l(boolean success) {
        switch (id) {
            case 13:
                // The player removed its song from Play Now: when it moved on to the next song,
                // its menu is refreshed for that song.
                FragmentActivity activity = ((Fragment) target).getActivity();
                if (success && activity != null) {
                    activity.supportInvalidateOptionsMenu();
                }
                break;
            default:
                throw new IllegalStateException("No completion callback with id " + id);
        }
    }
}
