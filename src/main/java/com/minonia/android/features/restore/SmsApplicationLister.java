/*
 * Builds the list in four package manager queries. The first query, for SMS_DELIVER receivers,
 * creates one entry per package name. The WAP push, respond-via-message and SENDTO queries only
 * fill in components on entries that already exist. Entries still missing any component are then
 * removed. For example, a package with an SMS_DELIVER receiver and a SENDTO activity but no WAP
 * push receiver is left out of the result.
 */
package com.minonia.android.features.restore;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the installed applications that can be the default SMS application: those handling all
 * four message intents (SMS_DELIVER, WAP_PUSH_DELIVER, RESPOND_VIA_MESSAGE and SENDTO).
 */
public final class SmsApplicationLister {

    /**
     * Only the static listing method is used, so no instance is needed.
     */
    private SmsApplicationLister() {
    }

    /**
     * One SMS application: its package and the components handling each message intent.
     */
    public static final class SmsApplicationData {
        /**
         * Each field stays null until its query finds a matching component, and the final filter
         * checks these nulls.
         */
        public String appName;
        public String packageName;
        public String receiverName;
        public String wapPushReceiverName;
        public String respondServiceName;
        public String composeActivityName;

        @Override
        public String toString() {
            return "SmsApplicationData{appName=" + appName + ", packageName=" + packageName + "}";
        }
    }

    /**
     * The complete SMS applications, in no particular order.
     */
    public static Iterable<SmsApplicationData> listSmsApplications(Context context) {
        PackageManager packageManager = context.getPackageManager();

        // Applications receiving SMS_DELIVER broadcasts guarded by BROADCAST_SMS.
        List<ResolveInfo> smsReceivers = packageManager.queryBroadcastReceivers(
                new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION), 0);
        // Keyed by package name, so a package appears at most once however many components it
        // declares.
        HashMap<String, SmsApplicationData> receivers = new HashMap<>();
        for (ResolveInfo resolveInfo : smsReceivers) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo == null || !Manifest.permission.BROADCAST_SMS.equals(activityInfo.permission)) {
                continue;
            }
            String packageName = activityInfo.packageName;
            // If a package has several permitted SMS_DELIVER receivers, the first one listed is
            // kept and the later ones are ignored.
            if (!receivers.containsKey(packageName)) {
                SmsApplicationData data = new SmsApplicationData();
                data.appName = resolveInfo.loadLabel(packageManager).toString();
                data.packageName = packageName;
                data.receiverName = activityInfo.name;
                receivers.put(packageName, data);
            }
        }

        // Their WAP_PUSH_DELIVER receivers for MMS.
        Intent wapPushIntent = new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION);
        // Data is null and the type is the MMS MIME type, so the query matches receivers
        // registered for that type.
        wapPushIntent.setDataAndType(null, "application/vnd.wap.mms-message");
        for (ResolveInfo resolveInfo : packageManager.queryBroadcastReceivers(wapPushIntent, 0)) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo == null || !Manifest.permission.BROADCAST_WAP_PUSH.equals(activityInfo.permission)) {
                continue;
            }
            // A package without an SMS_DELIVER entry is skipped here. For a package with several
            // matches, each one overwrites the last, so the last listed wins.
            SmsApplicationData data = receivers.get(activityInfo.packageName);
            if (data != null) {
                data.wapPushReceiverName = activityInfo.name;
            }
        }

        // Their RESPOND_VIA_MESSAGE services.
        Uri uri = Uri.fromParts("smsto", "", null);
        // The smsto URI has an empty scheme-specific part and is used for both this service query
        // and the SENDTO activity query.
        for (ResolveInfo resolveInfo : packageManager.queryIntentServices(
                new Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE, uri), 0)) {
            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            if (serviceInfo == null || !Manifest.permission.SEND_RESPOND_VIA_MESSAGE.equals(serviceInfo.permission)) {
                continue;
            }
            SmsApplicationData data = receivers.get(serviceInfo.packageName);
            if (data != null) {
                data.respondServiceName = serviceInfo.name;
            }
        }

        // Their SENDTO compose activities.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_SENDTO, uri), 0)) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // Unlike the other three queries, compose activities are not required to be guarded by
            // a permission.
            if (activityInfo == null) {
                continue;
            }
            SmsApplicationData data = receivers.get(activityInfo.packageName);
            if (data != null) {
                data.composeActivityName = activityInfo.name;
            }
        }

        // Incomplete entries are dropped.
        Collection<SmsApplicationData> values = receivers.values();
        // removeIf on the values view removes the entries from the HashMap itself.
        values.removeIf(data -> data.wapPushReceiverName == null
                || data.respondServiceName == null
                || data.composeActivityName == null);
        // The returned collection is that live values view, so its order is the HashMap's
        // iteration order.
        return values;
    }
}
