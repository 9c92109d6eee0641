package androidx.core.content.res;

import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;

/**
 * App code that the minifier merged under this package name: main-thread steps posted by the
 * app, selected by the id the poster passes. 6: the download helper shows its notification with
 * the given tag.
 */
public final class h implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public h(int id, Object first, Object second) {
        this.a = id;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 6:
                DownloadHelper.showNotification((DownloadHelper) this.b, (String) this.c);
                break;
            default:
                break;
        }
    }
}
