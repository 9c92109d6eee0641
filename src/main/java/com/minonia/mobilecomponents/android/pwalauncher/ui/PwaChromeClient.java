/*
 * A WebChromeClient for the PWA WebView. It forwards console output to the presenter's logger and
 * answers file-chooser requests by launching an image picker through the presenter's
 * ActivityResultLauncher. The view keeps the WebView's ValueCallback so the picked result can be
 * delivered later.
 */
package com.minonia.mobilecomponents.android.pwalauncher.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class PwaChromeClient extends WebChromeClient {

    final PwaPresenter presenter;

    PwaChromeClient(PwaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Each ConsoleMessage getter is null-guarded, and the int line number is boxed so it can
        // be null in the format arguments.
        presenter.getLog().debug("c", "onConsoleMessage() %s, %d of %s",
                consoleMessage != null ? consoleMessage.message() : null,
                consoleMessage != null ? consoleMessage.lineNumber() : null,
                consoleMessage != null ? consoleMessage.sourceId() : null
        );
        // Returns the superclass result, so WebView's default console handling still applies after
        // logging.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final boolean onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> fileChooserCallback,
            FileChooserParams fileChooserParams
    ) {
        PwaView pwaView = presenter.getPwaView();
        if (pwaView != null) {
            // Stored before launching so the activity result can later be passed back to the
            // WebView; nothing is stored if the presenter has no view.
            pwaView.setFileChooserCallback(fileChooserCallback);
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "File Chooser");
        androidx.activity.result.ActivityResultLauncher<Intent> presenterActivityResultLauncher = presenter.getActivityResultLauncher();
        if (presenterActivityResultLauncher != null) {
            presenterActivityResultLauncher.launch(chooserIntent);
        }
        // Returning true tells WebView that this client owns the callback, even when no view or
        // launcher was present to launch or store anything.
        return true;
    }

}
