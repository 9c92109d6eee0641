package com.minonia.android.features.appfeedback.appevent;

import android.text.TextUtils;

import com.minonia.android.features.appfeedback.config.ConfigManager;
import com.minonia.android.features.appfeedback.param.ParamsManager;

import java.util.AbstractMap;

/**
 * API for recording application events.
 */
public final class AppEventTracker {

    /**
     * Param key holding how many times an event was recorded, e.g. "count[launch]".
     */
    private static String countKey(final String eventName) {
        return "count[" + eventName + "]";
    }

    /**
     * Param key holding the summed weight of an event, e.g. "sum[launch]".
     */
    private static String sumKey(final String eventName) {
        return "sum[" + eventName + "]";
    }

    private final ConfigManager configManager;
    private final ParamsManager eventParams;
    
    /**
     * Create an <link>AppEventTracker</link>.
     *
     * @param configManager The application configuration to utilize by the event tracking API.
     * @param eventParams The Params by which to store the various event weights.
     */
    public AppEventTracker(final ConfigManager configManager,
                           final ParamsManager eventParams) {
        this.configManager = configManager;
        this.eventParams   = eventParams;
        
        // The totals are reset only when "total[ALL]" is absent, so building a tracker never wipes
        // scores that are already stored.
        if (!this.eventParams.getParams().containsKey("total[ALL]")) {
            this.eventParams.resetTotals();
        }
    }
    
    /**
     * Record an event, adding its configured weight to the event scores.
     * 
     * @param eventName The name of the event to record.
     */
    public final void recordEvent(final String eventName) {
        // Events missing from the config keep weight 0 but are still counted.
        int evtScore = 0;
        long time = System.currentTimeMillis();
        
        AbstractMap weights = configManager.getConfig();
        
        if (weights.containsKey(eventName)) {
            String weightString = (String) weights.get(eventName);
            
            // A present but empty weight counts as 0; a non-numeric weight throws
            // NumberFormatException and nothing is recorded.
            if (TextUtils.isEmpty(weightString)) {
                weightString = "0";
            }
            
            evtScore = Integer.parseInt(weightString);
        }
        final AppEvent evt = new AppEvent(eventName, time, evtScore);
        
        // When the config disables increments, the event is built but none of the params change.
        if (!configManager.getConfig().getDontIncrementEventScores()) {
            // For an event of weight 5, sum[name] grows by 5, count[name] by 1 and total[ALL] by
            // 5.
            eventParams.incrementParam(evt.getWeight(), sumKey(evt.getName()));
            eventParams.incrementParam(1, countKey(evt.getName()));
            eventParams.incrementParam(evt.getWeight(), "total[ALL]");
        }
    }
    
    /**
     * Stores the sum and count params of the given events again with their current values.
     * The sum is the score attributed to that event and the count is how many times
     * that event has happened.
     * 
     * @param eventNames The names of the events.
     */
    public final void restoreEventCounts(final String... eventNames) {
        for(String eventName : eventNames) {
            // Writes each sum and count back with its current stored value; if a key is absent,
            // get returns null and that null is what gets passed to setParam.
            eventParams.setParam(sumKey(eventName), eventParams.getParams().get(sumKey(eventName)));
            eventParams.setParam(countKey(eventName), eventParams.getParams().get(countKey(eventName)));
        }
    }
}
