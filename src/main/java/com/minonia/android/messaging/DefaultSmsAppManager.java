/*
 * Decides whether the app must hold the default SMS role and handles what follows from that.
 * isSmsRoleRequired evaluates once, from a force setting or from the WRITE_SMS app op through
 * reflection, and caches the answer; checkDefaultSmsApp and checkNotDefaultMessagingApp act only
 * when that answer is true. When the role is required, the messaging components are enabled, and
 * if the app is not yet the default, the current default package is saved through the handler.
 * findDefaultSmsPackage later prefers that saved package and otherwise scans for another complete
 * SMS app. createChangeDefaultIntent and isDefaultSmsApp branch on Android Q, using RoleManager
 * from Q on and Telephony.Sms before it.
 */
package com.minonia.android.messaging;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.w;
import androidx.compose.foundation.l;

import com.att.personalcloud.R;
import com.minonia.android.di.ModuleProviderFactory;
import com.minonia.android.messaging.services.NoConfirmationSendService;
import com.bridato.syncdrive.android.ui.gui.activities.ComposeSmsActivity;
import com.bridato.syncdrive.android.ui.messaging.PushReceiver;
import com.minonia.android.messaging.ui.RestoreSetDefaultSmsAppQuestionActivity;
import com.minonia.android.messaging.ui.SmsReceiver;
import com.minonia.android.util.Logger2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InlinedApi")
public final class DefaultSmsAppManager {

    private final Context context;
    private final Logger2 logger;
    private final PackageManager packageManager;
    private final DefaultSmsAppHandler handler;

    /**
     * Set at the end of the first isSmsRoleRequired call, so later calls reuse forcedDefault
     * without checking again.
     */
    private boolean appOpsChecked;
    /**
     * Cached result of isSmsRoleRequired; the code only ever sets it to true, so once it is true
     * it stays true for this instance.
     */
    private boolean forcedDefault;
    /**
     * Its get() must yield a Boolean; a true value skips the app-op check and makes the role
     * required.
     */
    private final ModuleProviderFactory forceDefaultSetting;

    public DefaultSmsAppManager(Logger2 logger, Context context, PackageManager pm, DefaultSmsAppHandler handler, ModuleProviderFactory forceDefaultSetting){
        this.context = context;
        this.logger = logger;
        this.packageManager = pm;
        this.handler = handler;
        this.forceDefaultSetting = forceDefaultSetting;
    }

    /**
     * The app process keeps running after the change.
     */
    private void enableComponent(Class componentClass){
        ComponentName cn = new ComponentName(context,componentClass);
        // COMPONENT_ENABLED_STATE_ENABLED overrides whatever enabled state the manifest declares
        // for the component.
        packageManager.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Returns true when the role is not required or when the app already holds it. It returns
     * false only when the role is required and the app is not the default, after enabling the same
     * four components that disableMessagingComponents switches off.
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    public boolean checkDefaultSmsApp()
    {
        logger.verbose(TAG, "> checkDefaultSmsApp");
        if (isSmsRoleRequired())
        {
            enableComponent(SmsReceiver.class);
            enableComponent(PushReceiver.class);
            enableComponent(ComposeSmsActivity.class);
            enableComponent(NoConfirmationSendService.class);

            if (!isDefaultSmsApp())
            {
                // Save current default SMS app.
                String savedDefaultSmsApp = Telephony.Sms.getDefaultSmsPackage(context);
                // findDefaultSmsPackage reads this value back through handler.getDefaultSmsPackage
                // and prefers it while the package is still installed.
                handler.setDefaultSmsPackage(savedDefaultSmsApp);

                return false;
            }
        }
        logger.verbose(TAG, "< checkDefaultSmsApp");
        return true;
    }

    private static final String TAG = "c";

    /**
     * Acts only when the role is required and this app currently holds it: it opens
     * RestoreSetDefaultSmsAppQuestionActivity with the package the role could be handed back to;
     * otherwise nothing is launched.
     */
    public void checkNotDefaultMessagingApp(){
        logger.debug(TAG, "> checkNotDefaultMessagingApp");
        if (isSmsRoleRequired())
        {
            if (isDefaultSmsApp())
            {
                // This is null when no other complete SMS app is found, and the null is passed on
                // unchanged as the extra.
                String defaultSmsPkg = findDefaultSmsPackage();
                Intent i = new Intent(context, RestoreSetDefaultSmsAppQuestionActivity.class);
                // NEW_TASK is needed because context need not be an Activity; SINGLE_TOP reuses
                // the question screen if it is already on top.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("default_sms_app", defaultSmsPkg);
                i.putExtra("dialog_needed", false);
                i.putExtra("is_auto_restore", false);
                context.startActivity(i);
            }
            logger.debug(TAG, "< checkNotDefaultMessagingApp");
        }
    }

    /**
     * Counterpart of enableComponent; DONT_KILL_APP keeps the process running while the component
     * is switched off.
     */
    protected void disableComponent(Class componentClass){
        ComponentName cn = new ComponentName(context, componentClass);
        packageManager.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public void disableMessagingComponents()
    {
        logger.debug(TAG, "disabling Messaging Components");
        disableComponent(SmsReceiver.class);
        disableComponent(PushReceiver.class);
        disableComponent(ComposeSmsActivity.class);
        disableComponent(NoConfirmationSendService.class);
        logger.debug(TAG, "finished disabling Messaging Components");
    }

    public String getDefaultSmsAppName() {
        // The label is resolved through the injected PackageManager; a package it cannot find
        // falls back to the default_previous_messaging_app_name string.
        String defaultPkg = Telephony.Sms.getDefaultSmsPackage(context);

        try {
            ApplicationInfo info = packageManager.getApplicationInfo(defaultPkg, PackageManager.GET_META_DATA);

            return (String) packageManager.getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(R.string.default_previous_messaging_app_name);
        }
    }

    /**
     * Returns the package saved by checkDefaultSmsApp if getPackageInfo still finds it. Otherwise
     * it returns the first scanned app that handles all four intents and is not this app, or null.
     * Example: app A qualifies fully, app B lacks a WAP push receiver, and this app qualifies; B
     * is dropped, this app is skipped, and A is returned.
     */
    @Nullable
    public String findDefaultSmsPackage() {
        String previousDefault = handler.getDefaultSmsPackage();
        // A null or empty saved value goes straight to the scan.
        if (!TextUtils.isEmpty(previousDefault)) {
            try {
                packageManager.getPackageInfo(previousDefault, PackageManager.GET_META_DATA);

                return previousDefault;
            } catch (PackageManager.NameNotFoundException e) {
                // keep going
            }
        }

        Context context = this.context;
        // These locals shadow the fields, so the scan below uses the context's PackageManager
        // rather than the one passed to the constructor.
        PackageManager packageManager = context.getPackageManager();

        // Collect the applications that receive SMS_DELIVER broadcasts.
        List<ResolveInfo> smsReceivers =
                packageManager.queryBroadcastReceivers(
                        new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION), 0);

        HashMap<String, SmsAppData> receivers = new HashMap<>();
        for (ResolveInfo resolveInfo : smsReceivers) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;

            if (activityInfo == null) {
                continue;
            }

            // Only SMS_DELIVER receivers guarded by BROADCAST_SMS are counted.
            if (!Manifest.permission.BROADCAST_SMS.equals(activityInfo.permission)) {
                continue;
            }

            final String packageName = activityInfo.packageName;
            // The first qualifying receiver for each package is kept; later receivers from the
            // same package are ignored.
            if (!receivers.containsKey(packageName)) {
                final String appName = resolveInfo.loadLabel(packageManager).toString();
                final int uid = activityInfo.applicationInfo.uid;

                SmsAppData smsAppData = new SmsAppData();
                smsAppData.appName = appName;
                smsAppData.packageName = packageName;
                smsAppData.receiverName = activityInfo.name;
                receivers.put(packageName, smsAppData);
            }
        }

        // Record the WAP_PUSH_DELIVER receiver of each collected application.
        Intent wapPushIntent = new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION);
        // The MMS MIME type limits the query to receivers of MMS WAP push broadcasts.
        wapPushIntent.setDataAndType(null, "application/vnd.wap.mms-message");
        List<ResolveInfo> wapPushReceivers = packageManager.queryBroadcastReceivers(wapPushIntent, 0);

        for (ResolveInfo resolveInfo : wapPushReceivers) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;

            if (activityInfo == null) {
                continue;
            }

            if (!Manifest.permission.BROADCAST_WAP_PUSH.equals(activityInfo.permission)) {
                continue;
            }

            // Update the receiver name in the receivers list.
            final String packageName = activityInfo.packageName;
            // Packages with no qualifying SMS receiver are not in the map, so their WAP push
            // receivers are ignored; the next two loops work the same way.
            SmsAppData smsAppData = receivers.get(packageName);
            if (smsAppData != null) {
                smsAppData.wapPushReceiverName = activityInfo.name;
            }
        }

        // Record the RESPOND_VIA_MESSAGE service of each collected application.
        Uri uri = Uri.fromParts("smsto", "", null);
        List<ResolveInfo> respondServices = packageManager.queryIntentServices(
                new Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE, uri), 0);

        for (ResolveInfo resolveInfo : respondServices) {
            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            if (serviceInfo == null) {
                continue;
            }
            if (!Manifest.permission.SEND_RESPOND_VIA_MESSAGE.equals(serviceInfo.permission)) {
                continue;
            }

            // Update the respondService name in the receivers list.
            final String packageName = serviceInfo.packageName;
            SmsAppData smsAppData = receivers.get(packageName);
            if (smsAppData != null) {
                smsAppData.respondServiceName = serviceInfo.name;
            }
        }
        // Record the SENDTO compose activity of each collected application.
        Uri uriCompose = Uri.fromParts("smsto", "", null);
        // Unlike the other three queries, this one requires no permission of the matched activity.
        List<ResolveInfo> composeActivities = packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_SENDTO, uriCompose), 0);

        for (ResolveInfo resolveInfo : composeActivities) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo == null) {
                continue;
            }

            // Update the compose activity name in the receivers list.
            String packageName = activityInfo.packageName;
            SmsAppData smsAppData = receivers.get(packageName);
            if (smsAppData != null) {
                smsAppData.composeActivityName = activityInfo.name;
            }
        }

        // Remove all incomplete entries: an SMS app has to handle all 4 message intents
        // (SMS_DELIVER, WAP_PUSH_DELIVER, RESPOND_VIA_MESSAGE and SENDTO)
        for (ResolveInfo resolveInfo : smsReceivers) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo == null) {
                continue;
            }

            final String packageName = activityInfo.packageName;
            // Walking smsReceivers again reaches every key in the map; a package removed on an
            // earlier pass gives null here and is skipped.
            SmsAppData smsAppData = receivers.get(packageName);
            if (smsAppData != null) {
                if ((smsAppData.receiverName == null)
                        || (smsAppData.wapPushReceiverName == null)
                        || (smsAppData.respondServiceName == null)
                        || (smsAppData.composeActivityName == null)) {
                    receivers.remove(packageName);
                }
            }
        }

        // HashMap iteration order is unspecified, so when several apps qualify, which one is
        // returned is not fixed; this app's own package is never returned.
        for (SmsAppData smsAppData : receivers.values()) {
            logger.debug(TAG,"smsApplicationData = %s",smsAppData);
            if (!context.getPackageName().equals(smsAppData.packageName)) {
                return smsAppData.packageName;
            }
        }

        return null;
    }

    /**
     * From Q on, returns l.b(rm), or null when w.s(rm) is false, and ignores defaultSmsPkg; before
     * Q, builds an ACTION_CHANGE_DEFAULT intent naming defaultSmsPkg. Callers must handle a null
     * return.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public Intent createChangeDefaultIntent(android.app.Activity activity, String defaultSmsPkg) {
        boolean supportsRoleManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (supportsRoleManager) {
            logger.debug(TAG, "Starting SMS app chooser for Android Q or higher");
            RoleManager rm = activity.getSystemService(RoleManager.class);
            if (w.s(rm)) {
                return l.b(rm);
            } else {
                return null;
            }
        } else {
            logger.debug(TAG, "Starting SMS app chooser for Android P or lower");
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, defaultSmsPkg);
            return intent;
        }
    }

    /**
     * From Q on, the answer is w.s and d.o applied to the RoleManager, and it is false whenever
     * w.s is false; before Q it compares this package with Telephony's default package.
     */
    public boolean isDefaultSmsApp() {
        boolean isQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        Context context = this.context;
        if (isQ) {
            RoleManager roleManager = context.getSystemService(RoleManager.class);
            return w.s(roleManager) && android.support.v4.media.session.d.o(roleManager);
        } else {
            String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
            return context.getPackageName().equals(defaultSmsPackage);
        }
    }


    /**
     * Determines once whether the app has to be the default SMS app: either forced by
     * setting, or the WRITE_SMS app op is not allowed and could not be granted through
     * AppOpsManager.setMode.
     * @return true if the app has to be the default SMS app.
     */
    public boolean isSmsRoleRequired() {
        Context context = this.context;
        // Only the first call evaluates; because forcedDefault is never reset, a true result holds
        // for the life of this instance.
        if (!appOpsChecked) {
            boolean forceDefault = (Boolean) forceDefaultSetting.get();
            if (forceDefault) {
                logger.info(TAG, "Forcing need to be default SMS app!");
                forcedDefault = true;
            } else {
                Integer appOpsOPSMS = 15; // AppOpsManager.OP_WRITE_SMS
                boolean opAllowed = false;
                try {
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    Class appOpsClass = appOpsManager.getClass();
                    // checkOp and setMode are looked up by name through reflection; a missing or
                    // inaccessible method or a non-Integer result ends in the catch and leaves
                    // opAllowed false.
                    Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOp", int.class, int.class, String.class);
                    Integer mode = (Integer) checkOpNoThrowMethod.invoke(appOpsManager, appOpsOPSMS, context.getApplicationInfo().uid, context.getPackageName());
                    logger.debug(TAG, "AppOpsManager.checkOp():%d", mode);
                    // Any mode but MODE_ALLOWED, or an exception, leaves opAllowed false.
                    opAllowed = mode == AppOpsManager.MODE_ALLOWED;
                } catch (Exception ex) {
                    logger.error(TAG, "Exception during AppOpsManager.getMode() at:", ex);
                }
                // A successful setMode leaves forcedDefault false, so the role is not required;
                // only a failing setMode makes it required.
                if (!opAllowed) {
                    // Try to allow the app op directly.
                    try {
                        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                        Class appOpsClass = appOpsManager.getClass();
                        Method setModeMethod = appOpsClass.getMethod("setMode", int.class, int.class, String.class, int.class);
                        setModeMethod.invoke(appOpsManager, appOpsOPSMS, context.getApplicationInfo().uid, context.getPackageName(), 0); // AppOpsManager.MODE_ALLOWED
                        logger.debug(TAG, "Successfully called AppOpsManager.setMode");
                    } catch (Exception ex) {
                        logger.error(TAG, "Failed to call AppOpsManager.setMode", ex);
                        forcedDefault = true;
                    }
                }
            }
        }
        // Set on every path, so a check that failed is not retried on later calls.
        appOpsChecked = true;
        return forcedDefault;
    }
}
