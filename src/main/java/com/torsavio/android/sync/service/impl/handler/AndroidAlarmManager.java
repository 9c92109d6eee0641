/*
 * Bridges the sync framework's alarm handling to the Android system alarm service. start caches
 * the bundle context, the Android Context and the Logger from bundle services. It must run before
 * any event arrives, since handleEvent and onAlarm use these without checks. handleEvent passes
 * alarm broadcasts to notifyAlarm and, on init, hands the settings storage to the base class
 * before calling init. The device-side overrides arm or cancel a single wake-up broadcast, and
 * onAlarm turns a fired alarm into an alarm-notification event only while contacts sync is on.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torsavio.android.alarm.BaseAlarmManager;
import com.torsavio.android.sync.utils.SyncServiceConstants;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.ServiceEventHandler;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.torsavio.dsp.service.event.ServiceEventListener;
import com.torsavio.syncml.sdk.settingsstorage.SettingsStorage;
import com.minonia.android.settings.provider.settings.SettingsContract;
import com.minonia.android.util.Logger;

import java.util.Date;
import java.util.Hashtable;

public class AndroidAlarmManager extends BaseAlarmManager
    implements ServiceEventHandler,
               ServiceEventListener,
               SyncServiceConstants {

    private static final String LOG_TAG = "AndroidAlarmManager";

    private Context androidContext;

    private BundleContext fContext;

    Logger log;

    /*
     * BundleService
     */

    @Override
    public void start(BundleContext context) {

        this.fContext = context;
        this.androidContext =
            (Context) ((BundleContextImpl) context).getService(Context.class.getName());
        this.log = (Logger) ((BundleContextImpl) context).getService(Logger.class.getName());
    }

    public void stop(BundleContext context) {

    }

    @Override
    public void handleEvent(ServiceEvent serviceEvent, HandlerContext handlerContext) {
        String eventName = serviceEvent.getName();
        if ("sp/broadcast/alarm".equals(eventName)){
            log.d(LOG_TAG, "AndroidAlarmManager|SCHEDULE: pending alarm action received");
            notifyAlarm();
        }
        else if ("sp/action/init".equals(eventName)) {
            // The settings storage is looked up at init time rather than in start, and it is set
            // before init() is called.
            setSettingStorage((SettingsStorage) ((BundleContextImpl) fContext).getService(SettingsStorage.class.getName()));
            init();
        }

        // Every event, matched or not, gets a reply with the same name and id and no payload.
        ServiceEvent dummyReply = new ServiceEvent(serviceEvent.getName(),
                                                   null,
                                                   null,
                                                   0,
                                                   null,
                                                   serviceEvent.getId());

        serviceEvent.setResponse(dummyReply);

    }

    /*
     * BaseAlarmManager
     */

    @Override
    protected void onAlarm(boolean keepOn, String alarmId, String accountName) {
        // contacts sync turned on
        boolean contactsEnabled = 1 == SettingsContract.getIntSetting(
                        androidContext,
                        "contacts.sync");

        // Only a stored value of exactly 1 counts as enabled; any other value drops the alarm
        // without dispatching anything.
        if (contactsEnabled) {
            log.d(LOG_TAG, android.support.v4.media.session.d.g("AndroidAlarmManager|SCHEDULE: Alarm occured, id = %s",
                    alarmId));

            // Hashtable rejects null values, so a null alarmId or accountName makes put throw
            // NullPointerException.
            Hashtable<String, Object> responseProps =
                new Hashtable<String, Object>();

            // The "alarmId" key holds alarmId.
            responseProps.put(
                "alarmId",
                alarmId);
            responseProps.put("accountName", accountName);
            ServiceEvent repeatEvent = new ServiceEvent(
                "sp/broadcast/alarmNotification",
                null,
                responseProps,
                null,
                null);
            ((BundleContextImpl) fContext).dispatchEvent(repeatEvent);
        }
    }

    @Override
    protected void registerAlarmOnDevice(Date time, String accountName) {
        if (androidContext != null) {
            // Pending intents are matched on the Intent's action and filter fields plus the
            // request code, not on extras. Every account therefore shares this one PendingIntent,
            // and FLAG_UPDATE_CURRENT swaps in the latest accountName extra.
            Intent alarmIntent = new Intent("com.minonia.android.sync.service.impl.handler.ALARM_RECEIVED");
            alarmIntent.putExtra("accountName", accountName);
            PendingIntent piAlarm = PendingIntent.getBroadcast(
                            androidContext,
                            0,
                            alarmIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmMgr =
                (AlarmManager) androidContext.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP fires at the wall-clock time and wakes the device. Setting an alarm with
            // an equal PendingIntent replaces the earlier one, so at most one alarm is pending.
            alarmMgr.set(
                AlarmManager.RTC_WAKEUP,
                time.getTime(),
                piAlarm);
        }
    }

    @Override
    protected void unregisterAlarmOnDevice() {
        if (androidContext != null) {
            // This uses the same action and request code as registerAlarmOnDevice, so cancel finds
            // that alarm even without the accountName extra.
            Intent alarmIntent = new Intent("com.minonia.android.sync.service.impl.handler.ALARM_RECEIVED");
            PendingIntent piAlarm = PendingIntent.getBroadcast(
                androidContext,
                0,
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmMgr =
                (AlarmManager) androidContext.getSystemService(Context.ALARM_SERVICE);
            alarmMgr.cancel(piAlarm);
            log.d(LOG_TAG, "AndroidAlarmManager|SCHEDULE: Alarm unregistered! for ");
        }
    }

}
