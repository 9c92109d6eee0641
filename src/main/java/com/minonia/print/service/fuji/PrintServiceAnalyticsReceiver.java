/*
 * Turns print SDK broadcasts into analytics events. For the SDK's analytics event action, the
 * event name in the extras is looked up in the mapper's event map. Each mapped attribute is copied
 * from the extras under its source key and stored under its target key, and the mapped analytics
 * event is tagged with those attributes. Events with no mapping are logged as warnings, and
 * broadcasts with other actions are only logged at debug level.
 */
package com.minonia.print.service.fuji;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Print Service Analytics Events receiver to retrieve events from FUJI SDK
 */
public class PrintServiceAnalyticsReceiver extends InjectedBroadcastReceiver {

    protected Logger logger;
    protected AnalyticsEventMapper eventMapper;
    protected AnalyticsService analytics;

    @Override
    public final void onReceive(Context context, final Intent intent) {
        super.onReceive(context, intent);
        final String action = intent.getAction();
        final Bundle bundle = intent.getExtras();
        if (action.equals("com.elsadex.libs.spa.Analytics.Event")) {
            String eventName = bundle.getString("FUJI_ANALYTICS_EVENT");
            logger.d("PrintServiceAnalyticsReceiver", "PrintService Event receiver:  attempt to process event [%s]"
                    , eventName);
            Map<String, AnalyticsEventMapper.EventMapping> eventMap = eventMapper.getEventMap();
            // A null result means no mapping exists, so nothing is tagged and a warning is logged.
            AnalyticsEventMapper.EventMapping pbEvent = eventMap.get(eventName);
            if (pbEvent != null) {
                ArrayList<HashMap<String, String>> attributeKeyVales = new ArrayList<>();
                HashMap<String, String> attrByName = new HashMap<>();
                eventMapper.logger.d("PrintServiceAnalyticsReceiver.PbEventUtil",
                        "prepForTagAnalytics: loop on known attributes and get them from the event bundle");
                // Building attrByName, values that are missing, empty or "null" are sent as "N/A"
                if (pbEvent.attributes != null) {
                    for (AnalyticsEventMapper.AttributeMapping attribute : pbEvent.attributes) {
                        // Bundle.get returns the extra of whatever type was put in it, so values
                        // that are not strings reach the analytics as their toString form.
                        Object value = bundle.get(attribute.sourceKey);
                        eventMapper.logger.d("PrintServiceAnalyticsReceiver.PbEventUtil", "Attr name: [%s] value: [%s]",
                                attribute.sourceKey, value);
                        // Example: an extra of "" or "null" or one that is missing becomes "N/A",
                        // and an Integer 3 becomes "3". If two attributes share a target key, the
                        // later one overwrites the earlier.
                        attrByName.put(attribute.targetKey,
                                value == null || value instanceof String && ("".equals(value) || "null".equals(value))
                                ? "N/A" : value.toString());
                    }
                }
                // The list only ever holds this single map, so each received event is tagged
                // exactly once. When the mapping has no attributes, the map is empty and the event
                // is still tagged.
                attributeKeyVales.add(attrByName);
                for (HashMap<String, String> attrMap: attributeKeyVales) {
                    analytics.tagEvent(pbEvent.analyticsEvent, attrMap);
                }
            } else {
                logger.w("PrintServiceAnalyticsReceiver", "Event [%s] not found in mapping!  Cannot process event."
                        + "  This could be an event we don't plan to handle.",
                        eventName);
            }
        } else {
            logger.d("PrintServiceAnalyticsReceiver", "PrintService Event receiver:  action is %s", action);
        }
    }
}
