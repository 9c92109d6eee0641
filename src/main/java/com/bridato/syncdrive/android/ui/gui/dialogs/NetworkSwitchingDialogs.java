/*
 * Reacts to reachability changes by telling the user that transfers are moving to Wi-Fi or mobile
 * data, or by asking whether to continue over mobile data. networkIsReachable picks a
 * WifiDialogType from the networks the monitor allows and hands it to show(). show() either starts
 * a SwitchingInfoTask, which shows a toast and waits up to three seconds, or posts a
 * QuestionDialog to the current activity's UI thread. When no activity is attached or
 * notifications are off, show() stores the type with a DialogRequest so that a later call can
 * replay it. init() registers with the monitor, onActivityStarted and onActivityStopped track the
 * activity that dialogs attach to, and the shared dialog state is guarded by LOCK.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomWifiAlertDialog;
import com.minonia.android.networkmanager.reachability.ReachabilityListener;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.networkmanager.transport.utils.TransferTask;
import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.LooperUtils;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.ArrayList;
import java.util.Iterator;

public final class NetworkSwitchingDialogs implements ReachabilityListener {
    
    /**
     * WIFI_DIALOG_EMPTY marks that no dialog is shown or pending. Each constant's toString returns
     * its own name, which show() logs.
     */
    public static enum WifiDialogType {
        WIFI_SWITCHING_TO_WIFI {
            @Override
            public String toString() {
                return "WIFI_SWITCHING_TO_WIFI";
            }
        },
        WIFI_SWITCHING_TO_MOBILE {
            @Override
            public String toString() {
                return "WIFI_SWITCHING_TO_MOBILE";
            }
        },
        WIFI_SWITCHING_TO_MOBILE_QUESTION {
            @Override
            public String toString() {
                return "WIFI_SWITCHING_TO_MOBILE_QUESTION";
            }
        },
        WIFI_DIALOG_EMPTY {
            @Override
            public String toString() {
                return "WIFI_DIALOG_EMPTY";
            }
        };
    }

    /**
     * Guards dialogType, switchingInfoTask, switchingQuestionDialog and dialogRequest across
     * show(), dismiss(), the info task's resetState and QuestionDialog.dismiss, which runs on the
     * UI thread.
     */
    final static Object LOCK = new Object();
    
    /**
     * Set by init() and consumed by showToast(), so the first toast after registering is only
     * logged and not shown.
     */
    protected boolean initializing;
    
    /**
     * Transfer tasks that resetTransports() and cancelTransports() cancel. Null means none are
     * held, and both methods then do nothing.
     */
    private ArrayList transports;
    
    private BaseActivity activity;
    /**
     * When false, show() displays nothing and stores a DialogRequest instead.
     */
    private boolean allowNotifications = true;
    
    /**
     * Type of the dialog that is shown or pending. Comparing against it lets show() and
     * networkIsReachable skip repeated requests for the same type.
     */
    private WifiDialogType dialogType = WifiDialogType.WIFI_DIALOG_EMPTY;
    private SwitchingInfoTask switchingInfoTask;
    final Logger logger;
    private final LooperUtils handler;
    private final ToastMaker toast;
    
    /**
     * volatile because networkIsReachable reads it outside LOCK. init() sets it on the first call,
     * so registerListener runs only once.
     */
    private volatile boolean registered;
    
    /**
     * Non-null while a type was recorded with no activity to show it on. show() clears it together
     * with dialogType to replay the type, and finishOnClose() checks it.
     */
    private DialogRequest dialogRequest;
    
    /**
     * Activity to finish once the question dialog is dismissed. finishOnClose() sets it.
     */
    private BaseActivity finishingActivity;
    
    private final ReachabilityMonitor reachabilityMonitor;
    
    /**
     * Shows the switching toast before running, then waits in the background until dismiss()
     * notifies it or three seconds pass. Afterwards it clears dialogType and switchingInfoTask,
     * whether it finished or was cancelled.
     */
    protected final class SwitchingInfoTask extends AsyncTask
    {
        public SwitchingInfoTask(Logger logger, LooperUtils handler) {
            super(logger, handler);
            // Publishes the task at construction so that waitForSwitching can find the monitor to
            // wait on. show() assigns the same object again.
            switchingInfoTask = this;
        }

        @Override
        protected final Object doInBackground2(Object[] requests) {
            // The argument array is passed along unused; the wait is the only background work.
            waitForSwitching((Void[])requests);
            return null;
        }
        
        // Blocks until dismiss() notifies the task or the timeout expires.
        protected final Void waitForSwitching(Void... v) {
            // LOCK is held only to read switchingInfoTask and is released before the wait, so
            // show() and dismiss() are not blocked while the task waits on its own monitor.
            try {
                SwitchingInfoTask task;
                synchronized (LOCK) {
                    task = switchingInfoTask;
                }
                if (task != null) {
                    synchronized (task) {
                        // wait releases the task's monitor, so dismiss() can take it and call
                        // notify. The 3000 ms limit ends the wait when nobody does.
                        task.wait(3000);
                    }
                } else {
                    log.e("gui.dialogs.NetworkSwitchingDialogs.SwitchingInfoTask", "doInBackground(): mSwitchingInfoTask is null, skipping wait()!");
                }
            } catch (InterruptedException e) {
                log.e("gui.dialogs.NetworkSwitchingDialogs.SwitchingInfoTask", "doInBackground(): InterruptedException");
            }
            return null;
        }
        
        @Override
        protected final void onCancelled() {
            log.e("gui.dialogs.NetworkSwitchingDialogs.SwitchingInfoTask", "onCancelled()");
            resetState();
        }
        
        @Override
        protected final void onPostExecute(Object v) {
            Void result = (Void) v;
            log.d("gui.dialogs.NetworkSwitchingDialogs.SwitchingInfoTask", "onPostExecute()");
            
            resetState();
        }
        
        @Override
        protected final void onPreExecute() {
            
            Logger logger = this.log;
            logger.d("gui.dialogs.NetworkSwitchingDialogs.SwitchingInfoTask", "mSwitchingInfoTask.onPreExecute()");
            
            // Only the two info types map to a toast text; any other type is logged as unhandled.
            int resourceId = -1;        
            switch (dialogType) {
            case WIFI_SWITCHING_TO_WIFI:
                resourceId = R.string.wifi_dialog_switching_towifi;
                break;
            case WIFI_SWITCHING_TO_MOBILE:
                resourceId = R.string.wifi_dialog_switching_tomobile;
                break;
            default:
                log.e("gui.dialogs.NetworkSwitchingDialogs.SwitchingInfoTask", "\tunhandled case");
            }
            
            showToast(resourceId);
        }
        
        /**
         * Runs after the wait ends or is cancelled and returns to EMPTY, so the next
         * networkIsReachable or show() call sees any type as a change.
         */
        private void resetState() {
            synchronized (LOCK) {
                dialogType = WifiDialogType.WIFI_DIALOG_EMPTY;
                
                switchingInfoTask = null;
            }
        }
    }
    
    /**
     * The switching dialog shown on the activity; its Yes, No and Cancel listeners work through
     * outer and close().
     */
    final class SwitchingDialog {

        /**
         * Reference to the enclosing instance, which close() uses to reach
         * switchingQuestionDialog.
         */
        final NetworkSwitchingDialogs outer = NetworkSwitchingDialogs.this;
        private final String tag = "gui.dialogs.NetworkSwitchingDialogs.SwitchingDialog";
        private final CustomWifiAlertDialog dialog;

        SwitchingDialog(Context context, Logger logger, BaseActivity activity, WifiDialogType dialogType,
                DialogInterface.OnCancelListener cancelListener, View.OnClickListener positiveListener,
                View.OnClickListener negativeListener) {
            dialog = new CustomWifiAlertDialog(context, logger, activity, dialogType, positiveListener,
                    negativeListener, cancelListener);
        }

        /**
         * Static accessors to the dialog's fields that take the instance as an argument.
         */
        static String getTag(SwitchingDialog switchingDialog) {
            return switchingDialog.tag;
        }

        static CustomWifiAlertDialog getDialog(SwitchingDialog switchingDialog) {
            return switchingDialog.dialog;
        }

        /** Closes the question this dialog belongs to, or only the dialog when there is none. */
        void close() {
            // When this is the question's own dialog, the question's dismiss also clears the
            // question state and finishes any pending activity. A plain dismiss would leave that
            // state set.
            if (outer.switchingQuestionDialog != null && outer.switchingQuestionDialog.dialog == this) {
                outer.switchingQuestionDialog.dismiss();
            } else {
                dismiss();
            }
        }

        void dismiss() {
            dialog.dismiss();
        }

        boolean isShowing() {
            return dialog.isShowing();
        }
    }

    /**
     * Builds the question dialog on the current activity. Its listener objects receive this
     * QuestionDialog, so their callbacks can close it. show() creates one only while an activity
     * is attached.
     */
    final class QuestionDialog {
        
        SwitchingDialog dialog;
        
        public QuestionDialog() {
            final SwitchingQuestionCancelListener onQuestionCancelListener = new SwitchingQuestionCancelListener(this);
            final SwitchingQuestionPositiveListener onQuestionPositiveListener = new SwitchingQuestionPositiveListener(this);
            final SwitchingQuestionNegativeListener onQuestionNegativeListener = new SwitchingQuestionNegativeListener(this);
            
            dialog = new SwitchingDialog(
                activity, 
                logger, 
                activity,
                WifiDialogType.WIFI_SWITCHING_TO_MOBILE_QUESTION,
                onQuestionCancelListener,
                onQuestionPositiveListener,
                onQuestionNegativeListener);
        }
        
        public final void dismiss() {
            // Posted to the activity's UI thread. The fields are cleared under LOCK when the
            // runnable runs, not when dismiss() returns.
            activity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    synchronized (LOCK) {
                        logger.d("gui.dialogs.NetworkSwitchingDialogs.SwitchingQuestion", "dismiss()");
                        dialog.dismiss();
                        switchingQuestionDialog = null;
                        dialogType = WifiDialogType.WIFI_DIALOG_EMPTY;                      
                        // finishOnClose() may have deferred closing an activity until the question
                        // was answered. That activity is finished here once.
                        if (finishingActivity != null) {
                            finishingActivity.finish();
                            finishingActivity = null;
                        }
                    }
                }});
        }
        
        public final boolean isShowing() {
            return dialog.isShowing();
        }
    }
    
    /**
     * Carries no data; only whether the field is null matters.
     */
    private static final class DialogRequest
    {
        public DialogRequest() {}
    }
    
    /**
     * The question currently shown, or null. show() sets it, and both dismiss() methods clear it.
     */
    QuestionDialog switchingQuestionDialog;

    public NetworkSwitchingDialogs(Logger log, LooperUtils handler, ReachabilityMonitor reachabilityMonitor, ToastMaker toast) {
        this.reachabilityMonitor = reachabilityMonitor;
        this.logger = log;
        this.handler = handler;
        this.toast = toast;
    }

    /**
     * Static accessors to the lock and to an instance's activity and logger.
     */
    static Object getLock() {
        return LOCK;
    }

    static BaseActivity getActivity(NetworkSwitchingDialogs networkSwitchingDialogs) {
        return networkSwitchingDialogs.activity;
    }

    static Logger getLog(NetworkSwitchingDialogs networkSwitchingDialogs) {
        return networkSwitchingDialogs.logger;
    }

    /** The user keeps the transfers going over mobile data: they are left running. */
    final void onSwitchConfirmed() {
        logger.d("gui.dialogs.NetworkSwitchingDialogs", "onSwitchConfirmed()");
    }

    /** The user does not want the transfers over mobile data: they are cancelled. */
    final void onSwitchDeclined() {
        logger.d("gui.dialogs.NetworkSwitchingDialogs", "onSwitchDeclined()");
        cancelTransports();
    }

    public final void init() {
        logger.d("gui.dialogs.NetworkSwitchingDialogs", "init()");
        // Calling init() again while registered changes nothing, including initializing.
        if (!registered) {
            reachabilityMonitor.registerListener(this);
            registered = true;
            initializing = true;
        }
    }
    
    /**
     * Later show() calls display on this activity. allow=false makes them defer with a
     * DialogRequest instead.
     */
    public final void onActivityStarted(BaseActivity activity, boolean allow) {
        logger.d("gui.dialogs.NetworkSwitchingDialogs", "onActivityStarted(0x%h), %b", activity, allow);      
        this.activity = activity;
        this.allowNotifications = allow;
    }
    
    public final void onActivityStopped(BaseActivity activity) {
        // Only the attached activity clears the field, so a late stop of an earlier activity does
        // not detach a newer one.
        if (this.activity == activity) {
            logger.d("gui.dialogs.NetworkSwitchingDialogs", "onActivityStopped(0x%h): ok", activity);
            this.activity = null;
        } else {
            logger.d("gui.dialogs.NetworkSwitchingDialogs", "onActivityStopped(0x%h): ignored", activity);
        }
    }

    @Override
    public final void networkIsReachable(ReachabilityMonitor reachabilityMonitor2) {
        if (registered) {
            logger.d("gui.dialogs.NetworkSwitchingDialogs", "> onConnected()");
            // With cellular allowed the result is WIFI_SWITCHING_TO_MOBILE, unless the question is
            // already current. In that case it stays QUESTION and the check below finds no change.
            // Cellular is tested first, so when both networks are allowed the mobile path wins.
            WifiDialogType dialogType = null;
            
            if (reachabilityMonitor.isNetworkAllowed("Cellular")) {
                dialogType = WifiDialogType.WIFI_SWITCHING_TO_MOBILE_QUESTION;
                
                if (WifiDialogType.WIFI_SWITCHING_TO_MOBILE_QUESTION == this.dialogType) {
                    logger.w("gui.dialogs.NetworkSwitchingDialogs", "\tWifiDialogType.WIFI_SWITCHING_TO_MOBILE_QUESTION");
                } else {
                    logger.d("gui.dialogs.NetworkSwitchingDialogs", "\tWifiDialogType.WIFI_SWITCHING_TO_MOBILE");
                    dialogType = WifiDialogType.WIFI_SWITCHING_TO_MOBILE;
                }
            } else if (reachabilityMonitor.isNetworkAllowed("WiFi")) {
                dialogType = WifiDialogType.WIFI_SWITCHING_TO_WIFI;
                logger.d("gui.dialogs.NetworkSwitchingDialogs", "\tWifiDialogType.WIFI_SWITCHING_TO_WIFI");
            } else {
                logger.e("gui.dialogs.NetworkSwitchingDialogs", "< onConnected(): unsupported network type");
                return;
            }
            
            // Only a change of type resets the held transfers and calls show(). show() takes LOCK
            // again, which Java allows for the same thread.
            synchronized (LOCK) {
                if (this.dialogType != dialogType) {
                    if (transports != null) {
                        resetTransports();
                    }
                    show(dialogType);
                }
            }
            logger.d("gui.dialogs.NetworkSwitchingDialogs", "< onConnected()");
        } else {
            logger.d("gui.dialogs.NetworkSwitchingDialogs", "onConnected(): suppressed");
        }
    }

    /**
     * Cancels every held transfer with cancel(2), then empties and drops the list, so a second
     * call does nothing.
     */
    public final void resetTransports() {
        if (transports != null) {
            for (Iterator iterator = transports.iterator(); iterator.hasNext();) {
                TransferTask task = (TransferTask) iterator.next();
                task.cancel(2);
            }
            this.transports.clear();
            this.transports = null;
        }
    }

    /**
     * Like resetTransports() but uses the no-argument cancel(). onSwitchDeclined() relies on this
     * one.
     */
    public final void cancelTransports() {
        if (transports != null) {
            for (Iterator iterator = transports.iterator(); iterator.hasNext();) {
                TransferTask task = (TransferTask) iterator.next();
                task.cancel();
            }
            this.transports.clear();
            this.transports = null;
        }
    }

    /**
     * Wakes a waiting info task so that it ends before its three seconds are up, asks a showing
     * question to close, and returns to EMPTY with no pending request.
     */
    public final void dismiss() {
        logger.d("gui.dialogs.NetworkSwitchingDialogs", "dismiss()");
        
        synchronized (LOCK) {   
            // notify needs the task's monitor. The field is nulled here and again by the task's
            // resetState.
            if (switchingInfoTask != null) {
                synchronized (switchingInfoTask) {
                    switchingInfoTask.notify();
                }
                switchingInfoTask = null;
            }
            
            
            // QuestionDialog.dismiss() only posts its work, so the field is nulled here at once
            // and again on the UI thread.
            if (switchingQuestionDialog != null && switchingQuestionDialog.isShowing()) {
                switchingQuestionDialog.dismiss();
                switchingQuestionDialog = null;
            }

            dialogRequest = null;
            dialogType = WifiDialogType.WIFI_DIALOG_EMPTY;
        }
    }
    
    /**
     * Returns false for null, EMPTY or a direct QUESTION request. Otherwise it returns true,
     * whether the dialog was shown, deferred or already current.
     */
    public final boolean show(WifiDialogType dialogType) {
        if (dialogType != null) {
            logger.d("gui.dialogs.NetworkSwitchingDialogs", "show(%s)", dialogType);
            
            synchronized (LOCK) {
                switch (dialogType) {
                case WIFI_SWITCHING_TO_WIFI:
                    if (transports != null) {
                        resetTransports();
                    }
                    break;
                case WIFI_SWITCHING_TO_MOBILE:
                    // A mobile switch while the question is current keeps the question type, so
                    // the type comparison below sees no change.
                    if (WifiDialogType.WIFI_SWITCHING_TO_MOBILE_QUESTION == this.dialogType) {
                        logger.w("gui.dialogs.NetworkSwitchingDialogs", "dialogType -> WIFI_SWITCHING_TO_MOBILE_QUESTION");
                        dialogType = WifiDialogType.WIFI_SWITCHING_TO_MOBILE_QUESTION;
                    }
                    break;
                case WIFI_SWITCHING_TO_MOBILE_QUESTION:
                    logger.e("gui.dialogs.NetworkSwitchingDialogs", "\tfalse, pauseable==null");
                    return false;
                default:
                    logger.e("gui.dialogs.NetworkSwitchingDialogs", "\tfalse, unhandled case");
                    return false;
                }
                
                // A different type replaces the current one. dismiss() first resets it to EMPTY,
                // taking LOCK reentrantly.
                if (this.dialogType != dialogType) {
                    if (WifiDialogType.WIFI_DIALOG_EMPTY != this.dialogType) {
                        dismiss();
                    }
                } else {
                    logger.d("gui.dialogs.NetworkSwitchingDialogs", "\trequest for the same dialog");
                }
                
                if (this.activity != null && allowNotifications) {
                    // A stored request is replayed by clearing dialogType, so the comparison below
                    // sees a change even when the requested type matches. Example:
                    // show(WIFI_SWITCHING_TO_WIFI) with no activity stores WIFI and a request; the
                    // same call after onActivityStarted clears both and starts the info task.
                    if (dialogRequest != null) {
                        this.dialogType = WifiDialogType.WIFI_DIALOG_EMPTY;
                        dialogRequest = null;
                    }
                    
                    if (this.dialogType != dialogType) {
                        switch (dialogType) {
                        case WIFI_SWITCHING_TO_WIFI:
                        case WIFI_SWITCHING_TO_MOBILE:
                            this.dialogType = dialogType;
                            switchingInfoTask = new SwitchingInfoTask(logger, handler);
                            switchingInfoTask.executeTask(new Void[0]);
                            break;

                        // Reached only when a deferred question is replayed. Direct question
                        // requests returned false above, and a mobile request becomes a question
                        // only while that type is current.
                        case WIFI_SWITCHING_TO_MOBILE_QUESTION:
                            this.dialogType = dialogType;
                            switchingQuestionDialog = new QuestionDialog();
                            activity.runOnUiThread(new ShowSwitchingQuestionRunnable(switchingQuestionDialog));
                            break;

                        default:
                            break;
                        }
                    } else {
                        logger.d("gui.dialogs.NetworkSwitchingDialogs", "\tnothing to do");
                    }
                } else {
                    // With no activity, or with notifications off, the type is recorded as current
                    // and marked pending for replay.
                    this.dialogType = dialogType;
                    dialogRequest = new DialogRequest();
                    logger.d("gui.dialogs.NetworkSwitchingDialogs", "\tnew DialogRequest(), mActivity=0x%h, mAllowNotifications=%b", activity, allowNotifications);
                }
            }
            return true;
        } else {
            logger.e("gui.dialogs.NetworkSwitchingDialogs", "Show(dialogType=null): false");
        }
        return false;
    }
    
    /**
     * Skips exactly one toast after init(), clearing initializing on that first call.
     */
    protected final void showToast(final int resId) {
        if (!initializing) {
            toast.makeToastFromResource(resId, 1).show();
        } else {
            logger.d("gui.dialogs.NetworkSwitchingDialogs", "isInitialization:%b", initializing);
            initializing = false;
        }
    }
    
    /**
     * Returns true only for an UploadDownloadStatusActivity while the question type is pending
     * with a stored DialogRequest and no dialog created yet. That activity is then kept and
     * finished when the question is later dismissed. Every other case returns false and keeps
     * nothing.
     */
    public final boolean finishOnClose(BaseActivity activity) {
        if (activity != null && activity instanceof UploadDownloadStatusActivity) {
            boolean finishOnClose = false;
        
            if (WifiDialogType.WIFI_SWITCHING_TO_MOBILE_QUESTION == this.dialogType) {
                if (switchingQuestionDialog == null) {
                    if (dialogRequest == null) {
                        logger.e("gui.dialogs.NetworkSwitchingDialogs", "finishOnClose(): false, mDialogRequest == null");
                        return false;
                    }
                    finishingActivity = activity;
                    finishOnClose = true;
                }
            }
            logger.d("gui.dialogs.NetworkSwitchingDialogs", "finishOnClose(): %b", finishOnClose);
            return finishOnClose;
        } else {
            logger.e("gui.dialogs.NetworkSwitchingDialogs", "finishOnClose(): false, invalid argument");
        }
        return false;
    }
    /**
     * Answers the listener query with "Any" rather than one of the "Cellular" or "WiFi" names
     * tested above.
     */
    @Override
    public final String getReachableNetworkType() {
        return "Any";
    }

    /**
     * Only logged; the dialog state stays unchanged when the network is lost.
     */
    @Override
    public final void networkIsUnreachable(ReachabilityMonitor reachabilityMonitor2) {
        logger.d("gui.dialogs.NetworkSwitchingDialogs", "networkIsUnreachable");        
    }
}
