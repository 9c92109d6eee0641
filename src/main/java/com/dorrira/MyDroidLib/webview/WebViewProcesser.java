/*
 * Shows a full-screen page with a blue title bar and a WebView, loads a URL supplied by a
 * listener, and hands control back to that listener once navigation reaches the listener's return
 * URL. startMe stores the listener in a static field and launches the activity; onCreate calls
 * initAndAddView, which builds the views, reads the URL and parameters, turns the parameters into
 * httpRequestData, then calls setUpWebView to configure the WebView and send a GET or POST. The
 * WebViewClient shows the progress dialog when a page starts and hides it when the page finishes
 * or fails. Full-screen views requested by the chrome client sit in a FullscreenContainer over the
 * decor view, and the back key closes that first, then walks back through history, then finishes.
 */
package com.dorrira.MyDroidLib.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvarel.IProtocol.log.UniversalLogHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class WebViewProcesser extends Activity {

    /**
     * Black frame that holds a full-screen custom view while it covers the decor view.
     */
    static final class FullscreenContainer extends FrameLayout {

        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true consumes every touch its children leave unhandled, so taps never fall
            // through to the title bar or WebView underneath.
            return true;
        }
    }

    private static final String CHARSET = "UTF-8";

    /**
     * One shared instance sizes both the custom view inside the container and the container inside
     * the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Static, so it is set by startMe before the activity exists and outlives each instance; a
     * relaunch that skips startMe reuses the last listener, or finds null after a process restart
     * and then finishes in initAndAddView.
     */
    private static WebViewProcessListener processListener = null;

    private boolean ssl_warning_flag = false;

    private WebView commWebView;
    private ProgressDialog progress;

    private TextView app_webViewTitle;
    private TextView goBackTitle;

    // for the full-screen mode
    private View customView;
    /**
     * Kept from onShowCustomView and called back in hideCustomView to tell the WebView that
     * full-screen mode ended.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FullscreenContainer fullscreenContainer;

    private String loadingUrl;

    /**
     * Encoded parameters such as "a=1&b=2" with no trailing "&"; stays null when the listener
     * gives no parameters, which setUpWebView treats as no query string or an empty POST body.
     */
    private String httpRequestData;

    /**
     * Undoes showCustomView: restores the status bar, detaches the container, clears both fields
     * and notifies the WebView; the early return makes a second call do nothing.
     */
    private void hideCustomView() {
        if (customView == null)
            return;

        setStatusBarVisibility(true);
        // The cast relies on the decor view being a FrameLayout, the same assumption
        // showCustomView makes when it adds the container.
        ViewGroup viewGroup = (FrameLayout) getWindow().getDecorView();

        viewGroup.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        commWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Posting through runOnUiThread lets the WebView callbacks call this from any thread; the
     * dialog is read when the runnable runs, not when it is posted.
     */
    private void hideDialog() {
        if (progress != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebViewProcesser.this.progress.dismiss();
                }
            });
        }
    }

    /**
     * Builds the views and dialog first, then validates the listener and URL; each failed check
     * shows a toast and finishes before setUpWebView, so no request is sent.
     */
    private void initAndAddView() {
        LinearLayout webviewTotalLayout;
        RelativeLayout titleLayout;
        LinearLayout.LayoutParams totalLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webviewTotalLayout = new LinearLayout(this);
        webviewTotalLayout.setOrientation(LinearLayout.VERTICAL);

        titleLayout = new RelativeLayout(this);

        app_webViewTitle = new TextView(this);
        goBackTitle = new TextView(this);

        // change the go back title here:
        String browserTitle = WebViewProcesser.processListener == null ? null
                : WebViewProcesser.processListener.getBrowserTitle();
        // With no listener or a null title from it, the label reads "Back".
        if(browserTitle == null){
            browserTitle = "Back";
        }

        // The span covers the whole string, drawing the label at 88% of the normal text size.
        SpannableString spannableString = new SpannableString(browserTitle);
        RelativeSizeSpan span = new RelativeSizeSpan(0.88f);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        goBackTitle.setText(spannableString);
        goBackTitle.setTextColor(Color.parseColor("#ffffff"));
        app_webViewTitle.setTextColor(Color.parseColor("#ffffffff"));

        titleLayout.setBackgroundColor(Color.parseColor("#0577b2"));
        app_webViewTitle.setPadding(0, 3, 0, 3);
        app_webViewTitle.setText("");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The page title sits in the centre of the bar; the label below is pinned to the right
        // edge with a 10 pixel margin.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams goBackParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        goBackParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        goBackParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        goBackParams.rightMargin = 10;
        titleLayout.addView(app_webViewTitle, layoutParams);
        titleLayout.addView(goBackTitle, goBackParams);

        // Tapping the label closes the activity at once, without stepping back through WebView
        // history.
        goBackTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout.LayoutParams webviewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        commWebView = new WebView(this);
        webviewTotalLayout.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        webviewTotalLayout.addView(commWebView, webviewParams);
        // The title bar takes its wrapped height and the WebView, added second, fills the rest of
        // the vertical layout.
        setContentView(webviewTotalLayout, totalLayoutParams);

        // Not cancelable by the user, so only hideDialog or onDestroy dismiss it.
        progress = new ProgressDialog(this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);

        // This return keeps the code below from dereferencing a null listener.
        if (WebViewProcesser.processListener == null) {
            Toast.makeText(this, "url or postdata is null....", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        loadingUrl = WebViewProcesser.processListener.getUrl();

        Map<String, String> params = WebViewProcesser.processListener.getParameters();

        StringBuilder reqData = null;
        // Each pair is URL-encoded and followed by "&", e.g. {a="1 2", b="x&y"} gives
        // "a=1+2&b=x%26y&"; the pair order follows the map's iteration order.
        if (params != null && !params.isEmpty()) {
            reqData = new StringBuilder();
            for (String key : params.keySet()) {
                try {
                    reqData.append(URLEncoder.encode(key, CHARSET)).append("=")
                            .append(URLEncoder.encode(params.get(key), CHARSET)).append("&");
                } catch (java.io.UnsupportedEncodingException e) {
                    UniversalLogHolder.d("WebViewProcesser",
                            "the post data in  UnsupportedEncodingException:" + e.getMessage());
                }
            }

            // Drops the final "&" appended after the last pair, so "a=1&" becomes "a=1".
            reqData.deleteCharAt(reqData.length() - 1);
            UniversalLogHolder.d("WebViewProcesser", "the post data in  StringRequest is:" + reqData.toString());
        }

        if (reqData != null) {
            httpRequestData = reqData.toString().trim();
        }

        UniversalLogHolder.d("WebViewProcesser", "detail for the request url:" + loadingUrl);

        // The "".equals form is null-safe, so both empty and null URLs reach the toast and finish.
        if ("".equals(loadingUrl) || loadingUrl == null) {
            Toast.makeText(WebViewProcesser.this, "url  is null....", Toast.LENGTH_LONG).show();
            WebViewProcesser.this.finish();
            return;
        }

        // The dialog is shown before setUpWebView issues the first request so it covers the
        // initial load.
        showDialog();
        setUpWebView();
    }

    /**
     * FLAG_FULLSCREEN is the mask, so passing 0 clears only that flag and passing it sets it,
     * leaving the other window flags as they were.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Applies settings and installs the key listener and both clients, then lets the listener
     * adjust the WebView before the request goes out, so anything the listener sets there replaces
     * what was set here.
     */
    private void setUpWebView() {
        WebSettings settings = commWebView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(false);
        settings.setLightTouchEnabled(true);
        settings.setSavePassword(false);
        settings.setSupportZoom(false);

        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setDefaultTextEncodingName(CHARSET);

        settings.setDomStorageEnabled(true);


        // Handles back only on key-up and only when history exists; returning false otherwise lets
        // the activity's onKeyDown and onKeyUp decide.
        commWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)
                        && commWebView.canGoBack()) {
                    UniversalLogHolder.d("WebViewProcesser", "webview goback");
                    if (commWebView.canGoBack()) {
                        commWebView.goBack();
                    } else {
                        finish();
                    }
                    return true;
                }
                return false;
            }
        });

        commWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                UniversalLogHolder.d("WebViewProcesser", "-test onLoadResource url is:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                UniversalLogHolder.d("WebViewProcesser", "-test onPageFinished:");
                super.onPageFinished(view, url);
                // Hides the progress dialog shown in onPageStarted.
                hideDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                UniversalLogHolder.d("WebViewProcesser", "-test onPageStarted url is:" + url);
                UniversalLogHolder.d("WebViewProcesser", "url length:" + url.length());

                // A page start for about:blank ends the activity instead of showing an empty page.
                if("about:blank".equals(url)){
                    Toast.makeText(WebViewProcesser.this, "unrecognized url destination:" + url, Toast.LENGTH_LONG).show();
                    WebViewProcesser.this.finish();
                    return;
                }

                super.onPageStarted(view, url, favicon);
                showDialog();
                String returnUrl = WebViewProcesser.processListener.getReturnUrl();
                if (returnUrl != null && url.startsWith(returnUrl)) {
                    view.stopLoading();
                    if (WebViewProcesser.processListener != null) {
                        // close this page
                       finish();
                       // do call back:
                       WebViewProcesser.processListener.onWebViewProcess(WebViewProcesser.this, url);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // After logging, loading stops and the dialog is hidden; the activity stays open
                // on whatever the WebView shows.
                UniversalLogHolder.d("WebViewProcesser", "webview error,errorCode:" + errorCode + ",description:" + description
                        + ",failingUrl:" + failingUrl);
                view.stopLoading();
                hideDialog();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling cancels the load, and the dialog offers only
                // Cancel, which closes the activity.
                super.onReceivedSslError(view, handler, error);
                hideDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewProcesser.this);
                builder.setMessage("Invalid SSLCert From Server!");
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WebViewProcesser.this.finish();
                    }
                });
                builder.create().show();
                UniversalLogHolder.d("WebViewProcesser", "-test onReceivedSslError:" + error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // consider the tel:
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // a device without a dialer app, such as a tablet
                    }
                    return true;
                } else if (url.contains(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }

                UniversalLogHolder.d("WebViewProcesser", "shouldOverrideUrlLoading url:" + url);
                // Returning false lets the WebView load about:blank itself, which onPageStarted
                // then turns into finishing the activity.
                if (url.contains("about:blank") ){
                    return false;
                }

                // Any other URL containing "http" is loaded in this same WebView; the remaining
                // schemes fall through to the WebView's default handling.
                if (url.contains("http")){
                    view.loadUrl(url);
                    return true;
                }

                return false;
            }
        });

        commWebView.setWebChromeClient(new WebChromeClient() {

            @SuppressLint("NewApi")
            @Override
            public View getVideoLoadingProgressView() {
                // An empty frame that fills its parent is shown while a video loads, so no spinner
                // appears.
                FrameLayout frameLayout = new FrameLayout(WebViewProcesser.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console output from the page goes to the log; returning true marks the message
                // as handled.
                UniversalLogHolder.d("WebViewProcesser",
                        "javascript console message by tguard sdk:" + consoleMessage.message() + " -- From line "
                                + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                return true;
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                UniversalLogHolder.d("WebViewProcesser", "in MyChromeClient and newProgress is:" + newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!"".equals(title)) {
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Forwards the page's full-screen request, such as a video, to showCustomView.
                showCustomView(view, callback);
            }
        });

        // Runs after the clients are set, so the listener can change settings or clients before
        // the request below is sent.
        if (WebViewProcesser.processListener != null) {
            WebViewProcesser.processListener.setUpWebview(commWebView);

            HttpRequestMethodType requestMethod = WebViewProcesser.processListener.getRequestMethod();
            if (requestMethod == HttpRequestMethodType.HTTP_GET) {
                String realLoadingUrl;
                if (httpRequestData == null) {
                    realLoadingUrl = loadingUrl;
                } else {
                    realLoadingUrl = loadingUrl + "?" + httpRequestData;
                }

                UniversalLogHolder.d("WebViewProcesser", "the request was send by get:" + realLoadingUrl);

                Map<String, String> headers = WebViewProcesser.processListener.getHttpHeaders();
                UniversalLogHolder.d("WebViewProcesser", "the header in webview:" + headers);

                if (headers == null) {
                    commWebView.loadUrl(realLoadingUrl);
                } else {
                    UniversalLogHolder.d("WebViewProcesser", "apply the header in webview request!");

                    commWebView.loadUrl(realLoadingUrl, headers);
                }
            } else if (requestMethod == HttpRequestMethodType.HTTP_POST) {
                // POST sends httpRequestData as the UTF-8 body to the plain URL, without the
                // listener's headers.
                UniversalLogHolder.d("WebViewProcesser",
                        "the request was send by post , post data is:" + httpRequestData + ",url is:" + loadingUrl);
                try {
                    // With no parameters httpRequestData stays null and an empty body is posted.
                    commWebView.postUrl(loadingUrl,
                            httpRequestData == null ? new byte[0] : httpRequestData.getBytes(CHARSET));
                } catch (UnsupportedEncodingException e) {
                    UniversalLogHolder.d("WebViewProcesser", e.getMessage());
                }
            }

        }
    }

    /**
     * A second request while one view is already shown is refused by calling its callback at once;
     * otherwise the view is wrapped in a container over the decor view and the status bar is
     * hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        ViewGroup viewGroup = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenContainer(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        viewGroup.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * The isShowing check keeps repeated onPageStarted calls, for example from redirects, from
     * showing the dialog again.
     */
    private void showDialog() {
        if (progress != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!WebViewProcesser.this.progress.isShowing()) {
                        WebViewProcesser.this.progress.show();
                    }
                }
            });
        }
    }

    /**
     * Stores the listener before starting the activity, since initAndAddView reads it from the
     * static field; a null listener leaves the previous one in place and starts nothing, while a
     * null context stores the listener but starts nothing.
     */
    public static void startMe(Context context, WebViewProcessListener webViewProcessListener) {
        if (webViewProcessListener == null) {
            UniversalLogHolder.e("WebViewProcesser",
                    "webViewProcessListener is null ," + "could not start web-flow as well ,just stop.............");
            return;
        }

        WebViewProcesser.processListener = webViewProcessListener;
        if (context != null) {
            Intent intent = new Intent(context, WebViewProcesser.class);
            context.startActivity(intent);
        } else {
            UniversalLogHolder.d("WebViewProcesser",
                    "context is null ," + "could not start web-flow as well ,just stop.............");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initAndAddView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }

        if (commWebView != null) {
            commWebView.clearCache(true);
            commWebView.clearFormData();
            commWebView.removeAllViews();
            commWebView.destroy();
            commWebView = null;
        }

        loadingUrl = null;
        httpRequestData = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // commWebView can be null here if the activity finished early in initAndAddView. The same
        // holds in onKeyUp and onLowMemory.
        // Going back is left to the key-up handlers, so one press goes back one page only.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && commWebView.canGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else {
                    if (commWebView.canGoBack()) {
                        commWebView.goBack();
                    } else {
                        finish();
                    }
                }

                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onLowMemory() {
        commWebView.clearCache(true);
        super.onLowMemory();
    }
}
