/*
 * Receives calls from the page's JavaScript and turns them into stored values and EventBus events
 * for the controller. Output JSON, parsed themes and a playing flag are kept for the controller to
 * read back. Lifecycle and theme-used events are posted through a main-thread Handler, so
 * subscribers run on the UI thread rather than the thread the page calls in on.
 */
package com.evdavio.smartshow.controllers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.evdavio.smartshow.data.Theme;
import com.evdavio.smartshow.events.LifecycleEvent;
import com.evdavio.smartshow.events.ThemeUsedEvent;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

class SmartshowBridge
{
    private static final String TAG = "SmartshowBridge";
    private String smartshowJsonOutputRaw;
    private Theme[] smartshowThemes = null;
    private boolean isPlaying = false;

    @JavascriptInterface
    public void registerNewOutput(String outputJSON)
    {
        // Stored before the event is posted, so a subscriber reacting to event 2 can already read
        // the new output.
        smartshowJsonOutputRaw = outputJSON;
        sendLifecyleEventOnMainThread(2);
    }

    /**
     * Uses a plain ObjectMapper, not the controller's relaxed one, so field names must be quoted.
     * On a parse failure, the previous themes are kept and no event is posted. Unlike the other
     * events, this one is posted directly from the calling thread.
     */
    @JavascriptInterface
    public void registerThemes(String themesJSON)
    {
        try
        {
            ObjectMapper mapper = new ObjectMapper();
            smartshowThemes = mapper.readValue(themesJSON, Theme[].class);
            EventBus.getDefault().post(new LifecycleEvent(0));
        }
        catch(IOException e)
        {
            Log.w(TAG, "Themes could not be registered", e);
        }
    }

    @JavascriptInterface
    public void sendEvent(String event)
    {
        // Parallel arrays: the name at an index maps to the number at the same index. An unknown
        // name matches nothing and posts nothing.
        String[] eventTypes1 = LifecycleEvent.ALL_EVENTS_STR;
        int[] eventTypes2 = LifecycleEvent.ALL_EVENTS;

        for(int idx=0; idx<eventTypes1.length; ++idx)
        {
            final int eventNumber = eventTypes2[idx];
            if(eventTypes1[idx].equals(event))
            {
                // Updated only for a recognized name: true for event numbers 3 or 4, false for any
                // other recognized event.
                isPlaying = eventNumber == 3 || eventNumber == 4;
                sendLifecyleEventOnMainThread(eventNumber);
                break;
            }
        }
    }

    private void sendLifecyleEventOnMainThread(final int lifecycleEventNumber)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                EventBus.getDefault().post(new LifecycleEvent(lifecycleEventNumber));
            }
        });
    }

    @JavascriptInterface
    public void sendThemeUsed(final String version, final String id)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                EventBus.getDefault().post(new ThemeUsedEvent(version, id));
            }
        });
    }

    @JavascriptInterface
    public void sendUpdate(String name, float percentage)
    {
        // Posts event 8 on every call; neither name nor percentage is passed on.
        sendLifecyleEventOnMainThread(8);
    }

    @JavascriptInterface
    public void configured()
    {
        sendLifecyleEventOnMainThread(1);
    }

    /**
     * Null until the page first calls registerNewOutput.
     */
    public String getSmartshowJsonOutputRaw()
    {
        return smartshowJsonOutputRaw;
    }

    public Theme[] getSmartshowThemes()
    {
        return smartshowThemes;
    }

    public boolean isPlaying()
    {
        return isPlaying;
    }
}
