/*
 * Writes sync status into the data class settings provider at two stages of the sync topic, chosen
 * by HandlerContext.getStage(). Before the sync it marks each supported data class with status 3
 * and the current time. After the sync it copies the contacts results kept in the session into the
 * provider. Other topics and stages do nothing.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.content.ContentResolver;
import android.content.Context;

import androidx.compose.foundation.c0;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.minonia.android.settings.utils.SettingsUtils;

public class PostSyncHandler extends BaseEventHandler {

    /**
     * Stage names are prefixed with this class's full name and compared by equals with the stage
     * in the handler context.
     */
    public static final String STAGE_PRE_SYNC = PostSyncHandler.class.getName() + "/pre_sync";
    public static final String STAGE_POST_SYNC = PostSyncHandler.class.getName() + "/post_sync";

    public PostSyncHandler() {
        super("sp/action/sync/complete");
    }

    @Override
    protected void handleEventInternal(ServiceEvent event, HandlerContext context) {
        String en = event.getTopic();
        if ("sp/action/sync".equals(en)) {
            Context localContext = (Context) ((BundleContextImpl) bundleContext).getService(Context.class.getName());
            ContentResolver resolver = localContext.getContentResolver();
            if (STAGE_POST_SYNC.equals(context.getStage())) {
                resynchronizeDataClasses(event, resolver);
            } else if (STAGE_PRE_SYNC.equals(context.getStage())) {
                getSession().putInt(3, "network_retries_count_int");
                // 0 is the fallback when the session has no smSupportedDataClasses entry.
                int dataClasses = getSession().getInt("smSupportedDataClasses", 0);
                for (String dataClass : c0.i(dataClasses)) {
                    SettingsUtils.updateDataClassSettings(
                            resolver,
                            dataClass,
                            event.getProperty("accountName") != null ? (String) event.getProperty("accountName") : "",
                            3, System.currentTimeMillis(), -1L, -1, -1, -1, androidContext);
                }
            }
        }
    }

    private void resynchronizeDataClasses(ServiceEvent event, ContentResolver resolver) {
        // Clears syncTypeInProgress, then reads the contacts results. Missing values fall back to
        // status 3, time 0, and -1 for the successful time and synced items. Only contacts is
        // updated.
        getSession().remove("syncTypeInProgress");
        int lastSyncStatus = getSession().getInt("lastSyncStatus_contacts", 3);
        long lastSyncTime = getSession().getLong("lastSyncTime_contacts", 0L);
        long lastSuccessfulSyncTime = getSession().getLong("lastSuccessfulSyncTime_contacts", -1L);
        int syncedItems = getSession().getInt("syncedItems_contacts", -1);
        int failedOperations;
        // A status of 0 records 0 failed operations; any other status, such as the default 3,
        // passes -1 instead.
        if(lastSyncStatus == 0){
            failedOperations = 0;
        } else {
            failedOperations = -1;
        }
        SettingsUtils.updateDataClassSettings(
                resolver,
                "contacts",
                event.getProperty("accountName") != null ? (String) event.getProperty("accountName") : "",
                lastSyncStatus, lastSyncTime, lastSuccessfulSyncTime,
                syncedItems, -1, failedOperations, androidContext);
    }
}
