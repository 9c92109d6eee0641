/*
 * Drives a Smartshow player page through JavaScript command strings and tracks how far that page
 * has got. A caller loads a Smartshow, as an object or as JSON. Loading registers the controller
 * on the EventBus, stores a ready listener and has the subclass load the template page. Once the
 * page is configured, markConfigured fires the listener, and build() serializes the Smartshow,
 * rewrites its resource URLs for the local HTTP service and injects it; only after that do engine
 * commands such as play or pause reach the page. templateState and smartshowInserted are the
 * shared state that decides which commands are sent, while the abstract methods supply page
 * loading, output and playback status.
 */
package com.evdavio.smartshow.controllers;

import android.content.Context;
import android.os.Bundle;

import com.evdavio.smartshow.SmartshowApplicationInstance;
import com.evdavio.smartshow.data.Smartshow;
import com.evdavio.smartshow.data.Theme;
import com.evdavio.smartshow.events.LifecycleEvent;
import com.evdavio.smartshow.servlet.HTTPService;
import com.evdavio.smartshow.servlet.ThemeManager;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class generates the SmartSHOW loader and configures it accordingly
 */
@SuppressWarnings("unused,WeakerAccess")
public abstract class BaseSmartshowController
{
    private static final String TAG = "BaseSmartshowController";

    /**
     * Callback run at most once per load, when the template reports it is configured; see
     * markConfigured.
     */
    public interface BrowserReadyListener
    {
        void onReady();
    }

    /**
     * These states are compared with >= and <, so their numeric order is the load order: unloaded,
     * loaded, configuring, configured. Any new state must keep that ordering or the setters and
     * requestThemeUpdate will gate wrongly.
     */
    static final int TEMPLATE_UNLOADED = 0;
    static final int TEMPLATE_LOADED = 1;
    static final int TEMPLATE_CONFIGURING = 2;
    static final int TEMPLATE_CONFIGURED = 3;

    protected boolean visible = true;

    HTTPService httpService = null;
    int templateState = TEMPLATE_UNLOADED;
    /**
     * True only between sendSmartshowToJavascript and the next page load or teardown; while false,
     * engine commands and live theme changes are silently dropped.
     */
    boolean smartshowInserted = false;

    BrowserReadyListener currentListener = null;
    private Bundle usageParameters = new Bundle();
    private static final String SDK_NAME = "smartshow";

    /**
     * Process-wide defaults. Each constructor copies them into the my* fields, so a change made
     * through setDefault* or the static loader setters affects only controllers created
     * afterwards.
     */
    private static String loadNotice = "";
    private static String playNotice = "";
    private static String loaderColor = "";
    private static boolean loaderVisible = true;
    protected LifecycleEvent smartshowState = null;

    /**
     * Per-instance loader and notice settings, read by configure() on every template load and
     * changeable live through the instance setters.
     */
    String myLoaderColor;
    boolean myLoaderVisible;
    protected String myPlayNotice;
    protected String myLoadNotice;
    private PartnerIdentification partnerIdentification = new PartnerIdentification();
    protected Smartshow smartshow = new Smartshow();

    private ObjectMapper mapper;

    BaseSmartshowController()
    {
        myLoaderColor = loaderColor;
        myLoaderVisible = loaderVisible;
        myPlayNotice = playNotice;
        myLoadNotice = loadNotice;

        mapper = new ObjectMapper();
        // With field names written unquoted, and accepted on read with or without quotes, the
        // output can be spliced into a JavaScript call as an object literal, as
        // sendSmartshowToJavascript does.
        mapper.configure(com.fasterxml.jackson.core.JsonGenerator.Feature.QUOTE_FIELD_NAMES, false);
        mapper.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        mapper.configure(com.fasterxml.jackson.core.JsonParser.Feature.IGNORE_UNDEFINED, true);
    }

    public abstract boolean isPlaying();
    public abstract Theme[] getThemes();
    protected abstract void loadPage(String url);
    public abstract void loadHTML();
    public abstract BaseSmartshowController clearBrowserCache();
    public abstract void postLicenseChange();
    protected abstract String getSmartshowJsonOutputRaw();

    /**
     * Runs the command by loading a javascript: URL through the subclass's loadPage, so any gating
     * the subclass applies to page loads also applies to commands.
     */
    void sendJSCommand(String command)
    {
        loadPage("javascript:" + command);
    }

    /**
     * Wraps the text as callEngine("...") for the page's engine. When no smartshow is inserted,
     * nothing is sent, but this is still returned so chained calls keep working.
     */
    private BaseSmartshowController sendJSEngineCommand(String commandText)
    {
        if(smartshowInserted)
            sendJSCommand("callEngine(\"" + commandText + "\")");
        return this;
    }

    private String translateJSON(String json, Pattern regex, boolean inverse)
    {
        StringBuilder res = new StringBuilder();
        int lastPos = 0;
        Matcher matcher = regex.matcher(json);
        while(matcher.find())
        {
            //append the content before the match
            res.append(json.substring(lastPos, matcher.start()));
            String link = matcher.group();
            res.append(inverse ? getUrlForMiniHTTPServer(link) : getResourceUrlFromMiniServer(link));
            lastPos = matcher.end();
        }
        //append the content after the last match
        res.append(json.substring(lastPos));
        return res.toString();
    }

    /**
     * Sends the page its local server origin, loader settings and play notice, then the load
     * notice. With no HTTP service connected, the origin is an empty string.
     */
    void configure()
    {
        // Set before sending, so that markConfigured, which accepts only this state, can finish
        // the load when the page answers.
        templateState = TEMPLATE_CONFIGURING;
        sendJSCommand(
                "configure({" +
                        "localServerOrigin: \"" +
                            (httpService != null ? httpService.getServerUrl("") : "") +
                        "\", " +
                        "loader: {" +
                            "color: \"" + myLoaderColor + "\", " +
                            "visible:" + myLoaderVisible +
                        "}, " +
                        "playNotice: \"" + myPlayNotice + "\"" +
                    "})");
        sendJSCommand("setLoaderText(\"" + myLoadNotice + "\")");
    }

    /**
     * Stops playback, blanks the page, resets both state fields, leaves the EventBus and logs a
     * kill event.
     */
    public BaseSmartshowController destroy()
    {
        // Must run before loadEmpty, which clears smartshowInserted and would make this engine
        // command a no-op.
        sendJSEngineCommand("ss.hardKill()");
        loadEmpty();
        templateState = TEMPLATE_UNLOADED;
        smartshowInserted = false;
        EventBus.getDefault().unregister(this);
        UsageService.logEvent(
                SmartshowApplicationInstance.INSTANCE,
                partnerIdentification,
                smartshow != null ? smartshow.getTheme() : "not_available",
                "kill");
        return this;
    }

    String getResourceUrlFromMiniServer(String uri)
    {
        return HTTPService.getResourceUrlFromLocal(uri);
    }

    public String fromLocalJSON(String json)
    {
        //What caught by this regex would be strings that contain
        //urls that exist in the mini server in the format of:
        //(http|https|protocol agnostic)://localhost:PORT/RESOURCE_PATH
        return translateJSON(
                json,
                Pattern.compile("(?<=\")(https?:)?//localhost:[0-9]{1,5}/[^\"]+"),
                false);
    }

    /**
     * Logs the export, then takes the output the page last reported and turns local-server URLs
     * back into resource URLs, the reverse of what toLocalJson did on the way in.
     */
    public String getSmartshowOutputJSON()
    {
        UsageService.logEvent(
                SmartshowApplicationInstance.INSTANCE,
                partnerIdentification,
                smartshow.getTheme(),
                "export_json");
        return fromLocalJSON(getSmartshowJsonOutputRaw());
    }

    public Smartshow getSmartshow()
    {
        return smartshow;
    }
    
    /**
     * Without a connected HTTP service, the URI is returned unchanged and the gap is logged, so
     * the page still receives an address, just not a local one.
     */
    String getUrlForMiniHTTPServer(String uri)
    {
        if(httpService == null)
        {
            UsageService.logEvent(
                    SmartshowApplicationInstance.INSTANCE,
                    partnerIdentification,
                    smartshow.getTheme(),
                    "internal_server_unavailable");

            return uri;
        }

        return httpService.getServerUrl(uri);
    }

    public BaseSmartshowController hideStage()
    {
        sendJSCommand("hideStage()");
        return this;
    }

    public BaseSmartshowController killAudio()
    {
        return sendJSEngineCommand("silenceMusic");
    }

    /**
     * Starts a fresh template load for this smartshow. The listener runs once the page is
     * configured, not when this method returns.
     */
    public void loadSmartshow(
            Smartshow javaObject,
            BrowserReadyListener listener)
    {
        // EventBus throws when a subscriber registers twice, and a subclass may already have
        // registered this instance, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        smartshow = javaObject;
        // Replaces any listener still pending from an earlier load; only the latest one will fire.
        currentListener = listener;
        loadHTML();
    }

    /**
     * Loads the smartshow and, once the page is configured, injects it and starts playback before
     * calling the optional sublistener.
     */
    public void loadSmartshowAndPlay(
            Smartshow javaObject,
            final BrowserReadyListener sublistener)
    {
        smartshow = javaObject;
        final BaseSmartshowController controller = this;
        loadSmartshow(javaObject, new BrowserReadyListener()
        {
            @Override
            public void onReady()
            {
                // build() must come first: it sets smartshowInserted, without which play's engine
                // command would be dropped.
                controller.build().play();
                if(sublistener != null)
                    sublistener.onReady();
            }
        });
    }

    public void loadSmartshowAndPlay(
            String json,
            boolean saved,
            BrowserReadyListener sublistener) throws IOException
    {
        // Throws IOException when the JSON cannot be parsed into a Smartshow. The saved flag is
        // set before loading so that sendSmartshowToJavascript passes it to the page.
        Smartshow smartshow = mapper.readValue(json, Smartshow.class);
        smartshow.setSaved(saved);
        loadSmartshowAndPlay(smartshow, sublistener);
    }

    public void loadSmartshow(
            String json,
            boolean saved,
            BrowserReadyListener sublistener) throws IOException
    {
        Smartshow smartshow = mapper.readValue(json, Smartshow.class);
        smartshow.setSaved(saved);
        loadSmartshow(smartshow, sublistener);
    }

    public void loadSmartshow(Smartshow smartshow)
    {
        loadSmartshow(smartshow, null);
    }
    
    public void loadSmartshowAndPlay(Smartshow smartshow)
    {
        loadSmartshowAndPlay(smartshow, null);
    }
    
    public void loadSmartshow(String json, boolean saved) throws IOException
    {
        loadSmartshow(json, saved, null);
    }
    
    public void loadSmartshowAndPlay(String json, boolean saved) throws IOException
    {
        loadSmartshowAndPlay(json, saved, null);
    }

    /**
     * Blanks the page and resets state, so later engine commands are dropped until a new smartshow
     * is built.
     */
    public BaseSmartshowController loadEmpty()
    {
        loadPage("about:blank");
        templateState = TEMPLATE_UNLOADED;
        smartshowInserted = false;
        return this;
    }

    /**
     * Completes a load only when configuration is in progress; calls in any other state do
     * nothing.
     */
    public void markConfigured()
    {
        if(templateState == TEMPLATE_CONFIGURING)
        {
            templateState = TEMPLATE_CONFIGURED;
            if(currentListener != null)
                currentListener.onReady();
            // Cleared so the listener of this load cannot run again on a later configured signal.
            currentListener = null;
        }
    }

    /**
     * Serializes the smartshow, rewrites its resource URLs for the local server with toLocalJson,
     * passes the result and the saved flag to the page's loadSmartshow, then marks it inserted so
     * engine commands start being sent.
     */
    protected void sendSmartshowToJavascript()
    {
        String json = smartshow.toString(mapper);
        json = toLocalJson(json);

        sendJSCommand("loadSmartshow(" + json + "," + smartshow.isSaved() + ");");
        smartshowInserted = true;
        UsageService.logEvent(SmartshowApplicationInstance.INSTANCE, partnerIdentification, smartshow.getTheme(), "load");
    }

    public BaseSmartshowController pause()
    {
        return sendJSEngineCommand("pause");
    }

    public BaseSmartshowController play()
    {
        return sendJSEngineCommand("sequence");
    }
    
    /**
     * Affects only controllers constructed after this call; existing ones keep their copied value.
     */
    public static void setDefaultLoadNotice(String message)
    {
        loadNotice = message;
    }

    public static void setDefaultPlayNotice(String message)
    {
        playNotice = message;
    }

    /**
     * The value is always stored, so the next configure() uses it. It is pushed to the page only
     * once configuration has begun, and any exception from sending is swallowed, leaving the
     * stored value in place.
     */
    public BaseSmartshowController setLoadNotice(String message)
    {
        myLoadNotice = message;
        if(templateState >= TEMPLATE_CONFIGURING)
        {
            try
            {
                sendJSCommand("setLoaderText(\"" + message + "\")");
            }
            catch(Exception e) {}
        }
        return this;
    }

    public static void setLoaderColor(String colorCode)
    {
        loaderColor = colorCode;
    }

    public static void setLoaderVisibility(boolean visible)
    {
        loaderVisible = visible;
    }
    
    /**
     * Same pattern as setLoadNotice: stored for the next configure(), pushed live only from the
     * configuring state onward.
     */
    public BaseSmartshowController setLoader(String colorCode, boolean visible)
    {
        myLoaderColor = colorCode;
        myLoaderVisible = visible;
        if(templateState >= TEMPLATE_CONFIGURING)
        {
            try
            {
                sendJSCommand("setLoader(\"" + colorCode + "\", " + visible + ")");
            }
            catch(Exception e) {}
        }
        return this;
    }
    
    public BaseSmartshowController setLocale(Context applicationContext, String locale)
    {
        ThemeManager.getInstance(applicationContext).setLocale(locale);
        return this;
    }

    /**
     * Stored for the play notice sent by configure(); pushed live only once the template is
     * configuring or configured.
     */
    public BaseSmartshowController setPlayNotice(String message)
    {
        myPlayNotice = message;
        if(templateState >= TEMPLATE_CONFIGURING)
        {
            try
            {
                sendJSCommand("setPlayNotice(\"" + message + "\")");
            }
            catch(Exception e) {}
        }
        return this;
    }
    
    /**
     * The theme is logged through smartshow, falling back to a fixed label when smartshow is
     * null.
     */
    public BaseSmartshowController setTheme(String theme)
    {
        if(smartshow != null)
            smartshow.setTheme(theme);

        // Sent only once a smartshow is inserted; before that, the theme travels inside the
        // smartshow passed by the next build().
        if(smartshowInserted)
            sendJSCommand("changeTheme(\"" + theme + "\")");

        UsageService.logEvent(SmartshowApplicationInstance.INSTANCE, partnerIdentification, smartshow != null ? smartshow.getTheme() : "not_available", "set_theme");
        return this;
    }
    
    public BaseSmartshowController showStage()
    {
        sendJSCommand("showStage()");
        return this;
    }
    
    public BaseSmartshowController start()
    {
        sendJSCommand("");
        return this;
    }
    
    /**
     * May be null; configure() then sends an empty origin and getUrlForMiniHTTPServer returns URIs
     * unchanged.
     */
    public void connectHTTPService(HTTPService service)
    {
        httpService = service;
    }

    /**
     * Matches quoted values that start with one or two slashes, optionally after http: or https:.
     * For "/img/a.png" the whole value /img/a.png is passed to getUrlForMiniHTTPServer; a value
     * such as "photo" is left untouched.
     */
    public String toLocalJson(String json)
    {
        return translateJSON(
                json,
                //What caught by this regex would be strings that contain
                //urls that give access to resources which could be delivered
                //by the mini server and have an address in the format of:
                //[protocol if applicable]/[url] or [protocol if applicable]//[url]
                //where the url does not start with localhost.
                //This is not a strict url regex.
                Pattern.compile("(?<=\")(https?:)?(/?/(?!localhost)[^\"]+)"),
                true);
    }

    public BaseSmartshowController resume()
    {
        return sendJSEngineCommand("resume");
    }

    public BaseSmartshowController replay()
    {
        return sendJSEngineCommand("replay");
    }

    /**
     * Ignored until the page is fully configured, since the page's updateThemes would not exist or
     * be ready before then.
     */
    public void requestThemeUpdate()
    {
        if(templateState >= TEMPLATE_CONFIGURED)
            sendJSCommand("updateThemes();");
    }

    public BaseSmartshowController build()
    {
        sendSmartshowToJavascript();
        return this;
    }

    public void markThemePlayable(Context context)
    {
        ThemeManager.getInstance(context).markPlayable(context, smartshow.getTheme());
    }

    /**
     * Replays only when a smartshow was inserted, is not playing, and the last recorded lifecycle
     * event exists and is not number 6. Before any event is recorded, nothing happens.
     */
    public void onNetworkAvailable()
    {
        if(smartshowInserted)
        {
            if(!isPlaying())
            {
                if(smartshowState != null
                    && smartshowState.event != 6)
                    loadSmartshowAndPlay(smartshow);
            }
        }
    }

    /**
     * Keeps only the most recent lifecycle event, which onNetworkAvailable checks; EventBus
     * delivers it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LifecycleEvent event)
    {
        smartshowState = event;
    }

    /**
     * The partner fields set here accompany every UsageService.logEvent call this controller
     * makes.
     */
    public BaseSmartshowController setSubscriptionId(String subscriptionId)
    {
        partnerIdentification.subscriptionID = subscriptionId;
        return this;
    }

    public BaseSmartshowController setContextHandle(String contextHandle)
    {
        partnerIdentification.contextHandle = contextHandle;
        return this;
    }

    public BaseSmartshowController setRegionalProvider(String regionalProvider)
    {
        partnerIdentification.regionalProvider = regionalProvider;
        return this;
    }

    public BaseSmartshowController setUsageDebugInfo(Bundle usageParameters)
    {
        this.usageParameters = usageParameters;
        return this;
    }
}
