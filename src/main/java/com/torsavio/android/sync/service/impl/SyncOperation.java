/*
 * Wraps one event dispatch as an operation that can be cancelled and joined. The constructor
 * acquires a partial wake lock and prepares a copy of the caller's properties. start hands the
 * object to a TaskExecutor queue as both the task and its callback. run dispatches a ServiceEvent
 * for the topic, blocks until that event's result arrives, and copies the code, data and extras
 * into an OperationResult, which join returns once the executor callbacks mark the operation
 * finished. operationState links these steps, and the callbacks also keep session flags for the
 * sync topic and the app.state setting for the two endpoint topics.
 */
package com.torsavio.android.sync.service.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import com.torsavio.android.sync.rpc.IOperation;
import com.torsavio.android.sync.rpc.OperationResult;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.torsavio.dsp.service.executor.TaskCallback;
import com.torsavio.dsp.service.executor.TaskExecutor;
import com.torsavio.syncml.sdk.configurator.SdkConfigurator;
import com.torsavio.syncml.sdk.core.SyncListener;
import com.minonia.android.nabretrofit.interfaces.NabApi;
import com.minonia.android.preferences.session.SessionPreferences;
import com.minonia.android.preferences.session.SessionStore;
import com.minonia.android.settings.utils.SettingsUtils;
import com.minonia.android.util.Logger;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.inject.Provider;

public class SyncOperation implements IOperation, Runnable, TaskCallback {
    private static final String LOG_TAG = "SyncOperation";

    /**
     * Held from construction until the task completes or fails, or until cancel is called outside
     * a runnable state; release nulls it, so a second release does nothing.
     */
    private PowerManager.WakeLock wakeLock;

    private final static String ACCOUNT_NAME = "accountName";

    private BundleContext bundleContext;

    private String eventTopic;

    private Context androidContext;

    private Hashtable<String, Object> properties;

    /**
     * Starts with code 1 from the constructor; run replaces it with a fresh result and taskFailed
     * replaces it again, so join returns whichever object was set last.
     */
    private OperationResult operationResult;

    /**
     * Lifecycle code: 0 after construction, 1 once queued by start, 2 once the executor reports
     * the task started, 3 after cancel in state 1 or 2, 4 after the task finished or failed.
     */
    private int operationState;

    public static final String KEY_RESULT_0 = "results_0";

    private final static String EXTRAS_PREFIX = "failure.";

    private RetryListener retryListener;

    /**
     * Assigned after the MDN lookup in the constructor, so it stays null if that lookup throws.
     */
    private String accountQueue;

    protected Logger log;

    private final Provider<NabApi> nabApiRetrofitProvider;

    SessionPreferences sessionManager;

    @Override
    public synchronized void start() {
        // For the two endpoint topics app.state becomes 2 here; taskFailed, or taskExecuted with a
        // result code of 3, later sets it to 3.
        if ("sp/action/wsg/updateEndpoints".equals(eventTopic) || "sp/action/wsgProvision".equals(eventTopic)) {
            SettingsUtils.putInt("app.state", 2, androidContext);
        }
        // Set before queuing so that a cancel arriving while the task still waits in the queue
        // finds state 1 and only marks it cancelled.
        operationState = 1;
        TaskExecutor taskExecutor = (TaskExecutor) ((BundleContextImpl) bundleContext).getService(TaskExecutor.class.getName());
        taskExecutor.execute(this, this, accountQueue);
    }

    private void release() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Cancels the operation; a running operation is interrupted by dispatching a cancel event
     */
    @Override
    public synchronized void cancel() {
        // For the sync topic the session in-progress flags are reset at once, whatever the current
        // state.
        if ("sp/action/sync".equals(eventTopic)) {
            updateSessionManager();
        }

        // Nothing is dispatched in the waiting state: run later sees state 3, sets code 2 and
        // never sends the topic's event.
        if (1 == operationState) {
            log.i(LOG_TAG, "Cancelling operation in waiting state: Event Topic is %s",
                    eventTopic);
            operationState = 3;
        } else if (2 == operationState) {
            // While running, a cancel event is dispatched instead; setOperationResult turns any
            // event code other than 0 or 3 into result code 2.
            log.i(LOG_TAG, "Cancelling operation: Event Topic is %s", eventTopic);
            operationState = 3;
            ServiceEvent event = new ServiceEvent("sp/action/cancel",
            		null, null, retryListener, null);
            ((BundleContextImpl) bundleContext).dispatchEvent(event);
        } else {
            log.i(LOG_TAG, "Cancel operation ignored. Operation is not in runnable state: "
                    + "Event Topic is %s", eventTopic);
            // States 0, 3 and 4 have nothing to interrupt, so only the wake lock is dropped; this
            // is how a never-started operation gives up its lock.
            release();
        }
    }

    @Override
    public synchronized OperationResult join() {
        // Returns at once in state 0, so joining an operation that was never started yields the
        // constructor's code 1 result. A cancelled operation keeps waiting until a callback sets
        // state 4 and calls notify; an interrupt is logged and the wait resumes.
        while (4 != operationState && 0 != operationState) {
            try {
                wait();
                log.d(LOG_TAG, "join: after wait ");
            } catch (InterruptedException e) {
                log.e(LOG_TAG, "InterruptedException ", e);
            }
        }
        return operationResult;
    }

    /**
     * Hash table values retrieved from event properties are stored in operationResult extras and
     * returned to the calling application.
     *
     * @param response hash table containing key value pairs of event service properties
     * @return extras key value pairs
     */
    private Map<String, Object> populateExtras(Hashtable<String, Object> response) {
        // Every branch stores the entry under its own key string, so the result is a copy of all
        // properties: for example {results_0=a, failure.x=b, foo=c} yields the same three pairs.
        Map<String, Object> extras = new HashMap<String, Object>();
        for (Map.Entry<String, Object> eachEntry : response.entrySet()) {
            if (eachEntry.getKey().equals(KEY_RESULT_0)) {
                extras.put(KEY_RESULT_0, eachEntry.getValue());
            } else if (eachEntry.getKey().equals("RETRY_AFTER_TIME")) {
                extras.put("RETRY_AFTER_TIME", eachEntry.getValue());
            } else if (eachEntry.getKey().toString().startsWith(EXTRAS_PREFIX)) {
                extras.put(eachEntry.getKey().toString(), eachEntry.getValue());
            } else if (eachEntry.getKey().toString().equals(ACCOUNT_NAME)) {
                extras.put(ACCOUNT_NAME, eachEntry.getValue());
            } else if (eachEntry.getKey().toString().equals("MOBILE_DEVICE_NUMBER")) {
                extras.put("MOBILE_DEVICE_NUMBER", eachEntry.getValue());
            } else if (eachEntry.getKey().toString().equals("NEW_PIN")) {
                extras.put("NEW_PIN", eachEntry.getValue());
            } else if (eachEntry.getKey().toString().equals("dedupeResponse")) {
                extras.put("dedupeResponse", eachEntry.getValue());
            } else if (eachEntry.getKey().toString().equals("prepareRollbackResponse")) {
                extras.put("prepareRollbackResponse", eachEntry.getValue());
            } else if (eachEntry.getKey().toString().equals("applyRollbackResponse")) {
                extras.put("applyRollbackResponse", eachEntry.getValue());
            } else if (eachEntry.getKey().toString().equals("needProvision")) {
                extras.put("needProvision", eachEntry.getValue());
            } else {
                extras.put(eachEntry.getKey().toString(), eachEntry.getValue());
            }
        }
        return extras;
    }

    @Override
    public void run() {
        // Get the sdkVersion from handler and display it in device logs
        HandlerContext handler = ((BundleContextImpl) bundleContext).getHandler(SdkConfigurator.class.getName());
        // The SDK version is only logged when a configurator handler is registered.
        if (handler != null) {
            SdkConfigurator configurator = (SdkConfigurator) handler.getService();
            String sdkVersion = configurator.getSoftwareVersion();
            log.i(LOG_TAG, "SyncOperation sdkVersion: sdk version is %s", sdkVersion);
        }

        // Replaced before the state check, so a result produced by run never carries the
        // constructor's code 1.
        operationResult = new OperationResult();

        // run is not synchronized, so this reads whatever state cancel or taskStarted last wrote.
        if (3 == operationState) {
            log.i(LOG_TAG, "Operation canceled without start: EventTopic is %s", eventTopic);
            operationResult.setCode(2);
        } else {
            runEventTopic();
        }
    }

    private void runEventTopic() {
        log.i(LOG_TAG, "Starting operation: EventTopic is %s", eventTopic);

        ServiceEvent event = new ServiceEvent(eventTopic, null, properties, retryListener,
        		nabApiRetrofitProvider);
        ((BundleContextImpl) bundleContext).dispatchEvent(event);
        // Blocks the executor thread until the handler posts a result, so the result is filled in
        // before run returns.
        ServiceEvent eventResult = event.waitForResult();

        // The code is set first, then data and extras, all on the result object created in run.
        setOperationResult(eventResult);
        setOperationData(eventResult);
    }

    private void setOperationData(ServiceEvent eventResult) {
        Object data = eventResult.getData();
        // When the event has no data, its resultCode property becomes the data instead; both may
        // be null.
        if (data == null) {
            Object resultCode = eventResult.getProperty("resultCode");
            data = resultCode;
        }
        operationResult.setData(data);

        Hashtable<String, Object> properties = eventResult.getProperties();
        // Extras stay unset when the event returned no properties.
        if (properties != null) {
            Map<String, Object> extras = populateExtras(properties);
            operationResult.setExtras(extras);
        }
    }

    private void setOperationResult(ServiceEvent eventResult) {
        // Event code 0 maps to success and 3 to failure; every other code is reported as cancelled
        // (2).
        if (eventResult.getCode() == 0) {
            operationResult.setCode(0);
        } else if (3 == eventResult.getCode()) {
            operationResult.setCode(3);
            // The exception property is cast to Exception, so it must hold one or be null.
            final Exception failure = (Exception) eventResult.getProperty("exception");
            log.e(LOG_TAG, "Exception during SyncOperation: " + eventTopic, failure);
        } else {
            log.i(LOG_TAG, "Operation canceled: " + eventTopic);
            operationResult.setCode(2);
        }
    }

    @Override
    public synchronized void taskStarted() {
        fireCommunicating();
        // Advances only from state 1, so a cancel already recorded as state 3 is not overwritten;
        // the communicating flag is still set in that case.
        if (1 == operationState) {
            operationState = 2;
        }
    }

    @Override
    public synchronized void taskExecuted() {
        if ("sp/action/wsg/updateEndpoints".equals(eventTopic) || "sp/action/wsgProvision".equals(eventTopic)) {
            // Only a failed result (code 3) changes app.state here; other codes keep the 2 written
            // by start.
            if (3 == operationResult.getCode()) {
                SettingsUtils.putInt("app.state", 3, androidContext);
            }
        }
        // State 4 is set before notify so the loop in join ends; the wake lock is released last.
        operationState = 4;
        fireCompleted();
        notify();
        release();
    }

    @Override
    public synchronized void taskFailed(Exception e) {
        if ("sp/action/wsg/updateEndpoints".equals(eventTopic) || "sp/action/wsgProvision".equals(eventTopic)) {
            SettingsUtils.putInt("app.state", 3, androidContext);
        }
        operationState = 4;
        // A fresh result replaces anything run had set, so join reports code 3 with data 11 here.
        operationResult = new OperationResult();
        operationResult.setCode(3);
        operationResult.setData(11);
        log.e(LOG_TAG, "taskFailed: " + eventTopic, e);
        fireCompleted();
        notify();
        release();
    }

    @Override
    public int getState() {
        return operationState;
    }

    private void updateSessionManager() {
        // -1 marks both in-progress values as cleared; used on cancel and on completion of the
        // sync topic.
        sessionManager.putInt(-1, "smsEventInProgress");
        sessionManager.putInt(-1, "syncTypeInProgress");
    }

    public void fireCompleted() {
        log.i(LOG_TAG, "firing COMPLETED event eventTopic %s ", eventTopic);
        if (eventTopic != null && "sp/action/sync".equals(eventTopic)) {
            updateSessionManager();
        }
    }

    private void fireCommunicating() {
        log.i(LOG_TAG, "firing " + "COMMUNICATING" + " event " + eventTopic);
        if (eventTopic != null && "sp/action/sync".equals(eventTopic)) {
            // Marks a sync as in progress with 1 until fireCompleted or cancel resets it to -1.
            sessionManager.putInt(1, "syncTypeInProgress");
        }
    }

    /**
     * Every callback is empty; the listener is passed into each dispatched event, so status, error
     * and progress reports reaching it are discarded.
     */
    private final class RetryListener implements SyncListener {

        @Override
        public final void stateChanged(final int state) {
        }

        @Override
        public final void onStatus(final int status, final String message, final String info) {
        }

        @Override
        public final void onError(final int code, final String message, final String info) {
        }

        @Override
        public final void onProgress(final int code, final int current, final int total, final int message, final int info, final String time) {
        }

        @Override
        public final void onComplete() {
        }
    }

    /**
     * Obtains the Android context, logger and SessionManager from the bundle context, acquires a wake lock
     * and stores event topic, properties, MDN, accountQueue and nabApiRetrofitProvider.
     *
     * @param bundleContext          - Bundle context through which we retrieve services from Service Locator
     * @param eventTopic             - Event topic. This gets passed on to Event service along with properties. Event service calls the command handler based on event topic
     * @param properties             - This parameter is passed on to the Event service which eventually propagates it to command handler
     * @param accountQueue           - The queue the operation is executed on
     * @param nabApiRetrofitProvider - The retrofit Nab Api provider passed on to the Event service
     */

    public SyncOperation(BundleContext bundleContext, String eventTopic, Map<String, Object> properties, String accountQueue, Provider<NabApi> nabApiRetrofitProvider) {
        // Order matters: androidContext must be set before acquireLock, which asks it for the
        // PowerManager, and log must be set before the catch block below can use it.
        this.bundleContext = bundleContext;
        this.androidContext = (android.content.Context) ((BundleContextImpl) bundleContext).getService(android.content.Context.class.getName());
        acquireLock();
        log = (Logger) ((BundleContextImpl) bundleContext).getService(Logger.class.getName());
        sessionManager = (SessionPreferences) ((BundleContextImpl) bundleContext).getService(SessionStore.class.getName());
        // Copied so that the accountName added below never touches the caller's map; Hashtable
        // rejects null keys and values, so a map containing them makes construction throw
        // NullPointerException.
        this.properties = properties != null ? new Hashtable<String, Object>(properties) : new Hashtable<String, Object>();

        this.eventTopic = eventTopic;

        this.nabApiRetrofitProvider = nabApiRetrofitProvider;

        // State 0 with code 1 is what join returns if start is never called.
        operationState = 0;
        operationResult = new OperationResult();
        operationResult.setCode(1);
        // A failure here is logged only; accountQueue and retryListener then remain null.
        try {
            retriveAndStoreMDN();
            this.accountQueue = accountQueue;
            this.retryListener = new RetryListener();
        } catch (Exception exception) {
            log.e(LOG_TAG, "Exception while Constructing SyncOperation ", exception);
        }
    }

    @SuppressLint("WakelockTimeout,InvalidWakeLockTag")
    private void acquireLock() {
        PowerManager powerManager = (PowerManager) androidContext.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off; it is acquired without a
        // timeout, so it stays held until release.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "syncOperationLock");
        wakeLock.acquire();
    }

    private String readMdn() {
        String mdn = ((BundleContextImpl)bundleContext).getProperty("device_mdn");
        // Null and empty values are only logged and returned unchanged, so callers must check
        // both.
        if (mdn == null || mdn.isEmpty()) {
            log.i(LOG_TAG, "Cloud MDN is null");
        }
        return mdn;
    }

    private void retriveAndStoreMDN() {
        // read mdn from sessionManager first, fall back to the bundle property
        boolean mdnMissing = false;
        // The session value is preferred; the bundle property device_mdn is read only when this is
        // null or empty.
        String mdn = sessionManager.getString("phoneNumber", null);
        if (mdn == null || mdn.isEmpty()) {
            mdnMissing = true;
        }

        if (mdnMissing) {
            mdn = readMdn();
            // For example, an empty session phoneNumber and a non-empty device_mdn copy that value
            // into the session and clear mdnMissing, so it can become the account name.
            if (mdn !=  null && !mdn.isEmpty()) {
                //Store mdn in session manager
                sessionManager.putString("phoneNumber", mdn);
                mdnMissing = false;
            }
        }

        //if properties is not containing account name and mdn is available then only added account name
        if (!properties.containsKey(ACCOUNT_NAME)) {
            if (!mdnMissing) {
                properties.put(ACCOUNT_NAME, mdn);
            }
        }
    }
}
