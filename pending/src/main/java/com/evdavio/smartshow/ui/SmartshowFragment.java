/*
 * Shows a slideshow page in a WebView driven by a SmartshowController, and binds to HTTPService so
 * the controller can reach that service. onAttach starts the binding, onActivityCreated takes the
 * inflated root as the WebView, and each onStart calls init, which configures the WebView, creates
 * the controller, registers a network callback and starts the load. The binder can arrive before
 * or after init: init passes it in if already present, otherwise updateServiceBinder hands it to
 * the controller later. onResume and onPause pair WebView timers with the controller's resume and
 * pause, and onDestroyView releases the controller, WebView and network callback.
 */
package com.evdavio.smartshow.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.evdavio.smartshow.R;
import com.evdavio.smartshow.SmartshowApplicationInstance;
import com.evdavio.smartshow.controllers.BaseSmartshowController;
import com.evdavio.smartshow.controllers.SmartshowController;
import com.evdavio.smartshow.servlet.HTTPService;

public class SmartshowFragment extends Fragment implements ServiceConnection {

    private static final String TAG = SmartshowFragment.class.getSimpleName();

    public static final String HTML_URL = "file:///android_asset/smartshow_template.html";
    public static final String LICENSE_ERROR_URL = "file:///android_asset/license_invalid.html";
    public static final String USER_AGENT = "Sharalike Android";

    private WebView webView;
    private SmartshowController controller;
    /**
     * True only between onResume and onPause; onPageFinished reads it to pause the controller when
     * a page completes while the fragment is hidden.
     */
    private boolean isFragmentVisible;
    /**
     * Set by internalResume and ensureAttached and cleared in onPause, so onResume resumes at most
     * once per pause.
     */
    private boolean resumePerformed = false;

    /**
     * The context that made the live bindService call; unbinding has to go through this same
     * context.
     */
    private Context boundToService = null;

    /**
     * Null until onServiceConnected and again after onServiceDisconnected.
     */
    private HTTPService.HTTPBinder serverBinder = null;

    private BaseSmartshowController.BrowserReadyListener onReadyListener;

    private ConnectivityManager.NetworkCallback networkCallback;

    public SmartshowFragment()
    {
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void init()
    {
        // init runs on every onStart. The controller guards it so the WebView is set up, and the
        // network callback registered, only once for each view.
        if(controller != null)
        {
            return;
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setAppCacheEnabled(true);
        String cacheDirPath = getActivity().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUserAgentString(USER_AGENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        WebView.setWebContentsDebuggingEnabled(false);

        setListeners();

        // Gets the service only if the binder has already arrived; otherwise the controller starts
        // with null until updateServiceBinder calls connectHTTPService.
        controller = new SmartshowController(webView, serverBinder != null ? serverBinder.getService() : null);

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();

        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Two transport types in one request match a network using either of them, as long as it
        // also has internet capability.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

        NetworkRequest networkRequest = builder.build();
        networkCallback = new ConnectivityManager.NetworkCallback()
        {
            @Override
            public void onAvailable(Network network)
            {
                // onAvailable runs on a ConnectivityManager thread, so the call is posted to the
                // main looper before it touches the controller and its WebView.
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run() {
                        // By the time the post runs, onDestroyView may have cleared the
                        // controller.
                        if(controller != null)
                        {
                            controller.onNetworkAvailable();
                        }
                    }
                });
            }
        };
        cm.registerNetworkCallback(networkRequest, networkCallback);

        // Runs last so the listeners and network callback are in place; onReadyListener is read
        // here, so setOnReadyListener must be called before onStart to reach this load.
        controller.loadSmartshow(null, onReadyListener);
    }

    /**
     * Relies on init having created the controller, which holds because onStart always runs before
     * onResume.
     */
    private void internalResume()
    {
        webView.onResume();
        webView.resumeTimers();
        controller.resume();
        resumePerformed = true;
    }

    private void updateServiceBinder(IBinder binder)
    {
        // A binder that is not an HTTPBinder makes this cast throw ClassCastException.
        serverBinder = binder == null ? null : (HTTPService.HTTPBinder)binder;
        if(controller != null)
        {
            controller.connectHTTPService(binder == null ? null : serverBinder.getService());
        }
    }






    /**
     * Resumes only the WebView, not the controller, yet sets resumePerformed, so the next onResume
     * skips internalResume and controller.resume.
     */
    @Deprecated
    public void ensureAttached()
    {
        webView.onResume();
        webView.resumeTimers();
        resumePerformed = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The view exists by now; the layout's root element is itself the WebView that linkUI
        // casts.
        linkUI();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        context.bindService(new Intent(getActivity(), HTTPService.class), this, Context.BIND_AUTO_CREATE);

        // The new binding is made before the old one is released, so at least one binding is live
        // at every moment.
        if(boundToService != null)
        {
            boundToService.unbindService(this);
        }
        boundToService = context;
    }

    @Override
    public void onDestroyView()
    {
        // The controller is non-null only if init ran for this view; clearing it makes the next
        // onStart with a new view run init again.
        if(controller != null)
        {
            controller.destroy();
            controller = null;
            webView.destroy();
            ((ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // Releases the controller and WebView if they are still set; the service binding is
        // released here because it is tied to attach rather than to the view.
        if(controller != null)
        {
            controller.destroy();
            webView.destroy();
        }

        if(boundToService != null)
        {
            boundToService.unbindService(this);
            boundToService = null;
        }

        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();

        isFragmentVisible = false;
        // Cleared so the next onResume performs a full internalResume.
        this.resumePerformed = false;

        controller.pause();
        webView.onPause();
        webView.pauseTimers();

        AudioManager am = (AudioManager)SmartshowApplicationInstance.INSTANCE.getSystemService(Context.AUDIO_SERVICE);
        if(am != null) {
            // Taking transient music focus and abandoning it at once notifies the current focus
            // holder of a transient loss.
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            am.abandonAudioFocus(null);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        isFragmentVisible = true;

        if(!resumePerformed)
        {
            internalResume();
        }

        if(controller != null) {
            controller.requestThemeUpdate();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        init();
    }

    private void linkUI()
    {
        webView = (WebView)getView();
    }

    private void setListeners()
    {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url)
            {
                if(controller != null)
                {
                    controller.onPageFinished(url);

                    // A load can finish after onPause; the controller is paused again so it stays
                    // paused while hidden.
                    if(!isFragmentVisible)
                    {
                        controller.pause();
                    }
                }
            }

            @Override
            @Deprecated
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning false makes the WebView load every URL itself instead of passing it to
                // another app.
                return false;
            }
        });
    }

    public SmartshowController getController() {
        return controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.smartshow_fragment, container, false);
    }



    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        updateServiceBinder(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        updateServiceBinder(null);
    }

    /**
     * Has no effect on a load that has already started; init reads this field only when it creates
     * the controller.
     */
    public void setOnReadyListener(BaseSmartshowController.BrowserReadyListener onReadyListener) {
        this.onReadyListener = onReadyListener;
    }
}
