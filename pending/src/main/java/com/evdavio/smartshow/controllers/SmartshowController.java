/*
 * Runs the controller on an Android WebView. Commands and pages are loaded into the WebView, and a
 * SmartshowBridge exposed to the page as "bridge" reports output, playback status and lifecycle
 * events back over the EventBus. Every page load is gated on the UsageService revalidation state.
 * When that state is -1, the WebView is switched to a license-invalid page and the controller
 * remembers it was suspended, so a later LicenseChangeEvent can reload and play the interrupted
 * smartshow. Lifecycle events then move the template state: a finished page starts configuration
 * and the configured event completes it.
 */
package com.evdavio.smartshow.controllers;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.evdavio.smartshow.data.Theme;
import com.evdavio.smartshow.events.LifecycleEvent;
import com.evdavio.smartshow.events.ThemeUsedEvent;
import com.evdavio.smartshow.servlet.HTTPService;
import com.evdavio.smartshow.servlet.ThemeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class generates the SmartSHOW loader and configures it accordingly
 */
@SuppressWarnings("unused,WeakerAccess")
public class SmartshowController extends BaseSmartshowController
{
    private static final String TAG = "SmartshowController";
    private WebView webView = null;
    private SmartshowBridge smartshowBridge;
    private static final String WEBVIEW_BRIDGE = "bridge";
    private boolean suspendedForLicenseViolation = false;

    /**
     * Registers on the EventBus here, so later loadSmartshow calls find this instance already
     * registered.
     */
    public SmartshowController(WebView browser, HTTPService httpService)
    {
        connectHTTPService(httpService);
        webView = browser;

        smartshowBridge = new SmartshowBridge();
        webView.addJavascriptInterface(smartshowBridge, WEBVIEW_BRIDGE);
        EventBus.getDefault().register(this);
    }

    @Override
    public BaseSmartshowController clearBrowserCache()
    {
        webView.clearCache(true);
        return this;
    }

    public void forceThemeRefresh(final Context context, final ThemeManager.ThemesRefreshListener listen)
    {
        ThemeManager.getInstance(context).forceRefreshThemes(context, listen);
    }

    public Theme getDefaultTheme()
    {
        return ThemeManager.getInstance(webView.getContext()).getDefaultTheme();
    }

    public String getDefaultThemeID()
    {
        return ThemeManager.getInstance(webView.getContext()).getDefaultThemeID();
    }

    @Override
    protected String getSmartshowJsonOutputRaw()
    {
        return smartshowBridge.getSmartshowJsonOutputRaw();
    }

    @Override
    public Theme[] getThemes()
    {
        return ThemeManager.getInstance(webView.getContext()).getThemes();
    }

    @Override
    public boolean isPlaying()
    {
        return smartshowBridge.isPlaying();
    }

    @Override
    public void loadHTML()
    {
        // Resets state first, so that onPageFinished treats the new template as unloaded and
        // configures it.
        templateState = TEMPLATE_UNLOADED;
        smartshowInserted = false;
        loadPage("file:///android_asset/smartshow_template.html");
    }

    @Override
    protected void loadPage(String url)
    {
        // While revalidation is -1, nothing is loaded. If the invalid-license page is already
        // showing, revalidation is retried instead of suspending again.
        if(UsageService.getRevalidationState(webView.getContext()) == -1)
        {
            if(webView.getUrl() != null && webView.getUrl().equals("file:///android_asset/license_invalid.html"))
            {
                //schedule an immediate revalidation
                UsageService.scheduleRevalidation(webView.getContext(), 0L);
            }
            else
            {
                suspendForLicenseViolation();
            }
            return;
        }

        webView.loadUrl(url);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LifecycleEvent event)
    {
        // Dispatches on the event number: 1, which the bridge's configured() posts, completes
        // configuration; 3 marks the theme playable; 9 restarts without music. Other numbers are
        // ignored here.
        int whichEvent = event.event;

        if(whichEvent == 3)
            markThemePlayable(webView.getContext());
        else if(whichEvent == 1)
            markConfigured();
        else if(whichEvent == 9)
        {
            Log.w(TAG, "Failed to play audio. This could be due to a network issue. Playing smartshow without music...");
            // Dropping the song and reloading from scratch plays the same smartshow again without
            // music.
            smartshow.setSong(null);
            loadSmartshowAndPlay(smartshow);
        }
    }

    /**
     * Reacts only to .html pages other than the invalid-license page. It moves an unloaded
     * template to loaded and starts configuration.
     */
    public void onPageFinished(String url)
    {
        if(url.endsWith(".html"))
        {
            if(!url.equals("file:///android_asset/license_invalid.html"))
            {
                if (templateState == TEMPLATE_UNLOADED)
                    templateState = TEMPLATE_LOADED;

                // Skips pages already configuring or configured, so a repeated finish callback
                // does not reconfigure them.
                if (templateState < TEMPLATE_CONFIGURING)
                {
                    sendJSCommand("setLoaderText(\"" + myLoadNotice + "\");");
                    configure();
                    templateState = TEMPLATE_CONFIGURING;
                }
            }
        }
    }

    @Override
    public void postLicenseChange()
    {
        // While still invalid, the controller stays suspended and the flag is kept. Otherwise a
        // smartshow displaced by suspension is reloaded and played, and the flag is cleared.
        if(UsageService.getRevalidationState(webView.getContext()) == -1)
        {
            suspendForLicenseViolation();
            return;
        }
        else
        {
            if(!smartshowInserted && smartshow != null && suspendedForLicenseViolation)
                loadSmartshowAndPlay(smartshow);
        }
        suspendedForLicenseViolation = false;
    }

    /**
     * Runs only once per suspension. It loads the page through webView.loadUrl directly, because
     * loadPage would find the license invalid and call back here instead of loading.
     */
    private void suspendForLicenseViolation()
    {
        if(!suspendedForLicenseViolation)
        {
            webView.loadUrl("file:///android_asset/license_invalid.html");
            templateState = TEMPLATE_UNLOADED;
            smartshowInserted = false;
            suspendedForLicenseViolation = true;
            UsageService.scheduleRevalidation(webView.getContext(), 0L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ThemeUsedEvent event)
    {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UsageService.LicenseChangeEvent event)
    {
        postLicenseChange();
    }

    /**
     * Unregisters this instance first; super.destroy then sends the kill command and the blank
     * page through loadPage.
     */
    @Override
    public BaseSmartshowController destroy()
    {
        EventBus.getDefault().unregister(this);
        return super.destroy();
    }

}
