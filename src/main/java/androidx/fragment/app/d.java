package androidx.fragment.app;

import com.att.astb.lib.services.UserServiceInfoHelper;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;

import java.util.List;

/**
 * App code that the minifier merged under this package name: main-thread steps posted by the
 * app, selected by the id the poster passes. 3: a service info lookup that failed answers its
 * callback with the user list it was given and no service info. 4: the download helper hides its
 * notification with the given tag.
 */
public final class d implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public d(int id, Object first, Object second) {
        this.a = id;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 3:
                ((UserServiceInfoHelper.ServiceInfoCallback) this.b).onResponse((List) this.c, null);
                break;
            case 4:
                DownloadHelper.hideNotification((DownloadHelper) this.b, (String) this.c);
                break;
            default:
                break;
        }
    }
}
