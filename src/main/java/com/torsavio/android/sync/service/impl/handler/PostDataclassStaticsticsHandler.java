/*
 * Copies per-data-class item counts from an updateItemsCountDataclassStatistics event into the
 * data class settings provider. Each property named pendingItems_<class> triggers one update with
 * that class's pending and totalItems_ counts and the event's accountName. An event with no such
 * property still sends a change notification on the statistics table.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.content.ContentResolver;
import android.content.Context;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.minonia.android.settings.provider.dataclasses.DataClassSettingsUris;
import com.minonia.android.settings.utils.SettingsUtils;

import java.util.Enumeration;

public class PostDataclassStaticsticsHandler extends BaseEventHandler {

    public PostDataclassStaticsticsHandler() {
        super(null);
    }

    @Override
    protected void handleEventInternal(ServiceEvent event, HandlerContext context) {
        String en = event.getTopic();
        if ("sp/action/updateItemsCountDataclassStatistics".equals(en)) {
            Context localContext = (Context) ((BundleContextImpl) bundleContext).getService(Context.class.getName());
            ContentResolver resolver = localContext.getContentResolver();

            int dataclasset = 0;
            Enumeration<?> keys = event.getProperties().keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                String k = key.toString();
                if (k.startsWith("pendingItems_")) {
                    // 13 is the length of "pendingItems_", so "pendingItems_contacts" yields
                    // "contacts" and the matching total is read from "totalItems_contacts".
                    String dc = k.substring(13);
                    // Both properties are unboxed from Integer, so each pendingItems_ key needs an
                    // Integer totalItems_ partner or the cast or unboxing throws.
                    int pendingItems = (Integer) event.getProperty("pendingItems_" + dc);
                    int totalItems = (Integer) event.getProperty("totalItems_" + dc);
                    SettingsUtils.updateDataClassSettings(
                            resolver,
                            dc,
                            getAccountType(event),
                            -1, -1L, -1L, -1, totalItems, pendingItems, androidContext);
                    dataclasset = dataclasset + 1;
                }
            }

            // When zero updates were made, observers of the statistics URI are notified here
            // directly.
            if (dataclasset == 0) {
                resolver.notifyChange(DataClassSettingsUris.StatisticsTable.getContentUri(androidContext), null);
            }
        }
    }

    /**
     * Returns the accountName property, or an empty string when it is absent.
     */
    private String getAccountType(ServiceEvent event) {
        return (null == event.getProperty("accountName") ? "" : (String) event.getProperty("accountName"));
    }
}
