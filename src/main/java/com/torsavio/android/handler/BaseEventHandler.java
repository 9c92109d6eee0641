package com.torsavio.android.handler;

import android.content.Context;

import com.torsavio.android.exceptions.SyncPlatformServiceException;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.ServiceEventHandler;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.minonia.android.authentication.AppTokenStore;
import com.minonia.android.networkmanager.reachability.ReachabilityChecker;
import com.minonia.android.preferences.session.SessionPreferences;
import com.minonia.android.preferences.session.SessionStore;
import com.minonia.android.util.Logger;

/**
 * Base of the sync service's event handlers. Started with the bundle context, it takes the Android
 * context, logger, reachability checker and token store from it. For each event it makes sure the
 * event has a response (named after the handler's response topic, or the event when there is
 * none) before the handler runs; a {@link SyncPlatformServiceException} from the handler fails the
 * event and its response (status 3) with the exception and its error code as "exception" and
 * "resultCode".
 */
public abstract class BaseEventHandler implements ServiceEventHandler {

    protected BundleContext bundleContext;

    protected Context androidContext;

    protected Logger log;

    protected ReachabilityChecker reachability;

    protected AppTokenStore appTokenStore;

    private final String responseTopic;

    protected BaseEventHandler(String responseTopic) {
        this.responseTopic = responseTopic;
    }

    @Override
    public void start(BundleContext context) {
        BundleContextImpl contextImpl = (BundleContextImpl) context;
        this.bundleContext = context;
        this.androidContext = (Context) contextImpl.getService(Context.class.getName());
        this.log = (Logger) contextImpl.getService(Logger.class.getName());
        this.reachability = (ReachabilityChecker) contextImpl.getService(ReachabilityChecker.class.getName());
        this.appTokenStore = (AppTokenStore) contextImpl.getService(AppTokenStore.class.getName());
    }

    @Override
    public void stop(BundleContext context) {
    }

    @Override
    public void handleEvent(ServiceEvent serviceEvent, HandlerContext handlerContext) {
        if (serviceEvent.getResponse() == null) {
            serviceEvent.setResponse(new ServiceEvent(responseTopic != null ? responseTopic : serviceEvent.getName(),
                    this, null, serviceEvent.getTarget(), serviceEvent.getId()));
        }
        try {
            handleEventInternal(serviceEvent, handlerContext);
        } catch (SyncPlatformServiceException e) {
            log.e(getClass().getSimpleName(), "Event %s failed", e, serviceEvent.getName());
            serviceEvent.setStatus(3);
            ServiceEvent response = serviceEvent.getResponse();
            if (response != null) {
                response.setStatus(3);
                response.setProperty("exception", e);
                response.setProperty("resultCode", e.getErrorCode());
            }
        }
    }

    protected abstract void handleEventInternal(ServiceEvent serviceEvent, HandlerContext handlerContext)
            throws SyncPlatformServiceException;

    /**
     * @return the session preferences registered with the framework
     */
    protected SessionPreferences getSession() {
        return (SessionPreferences) ((BundleContextImpl) bundleContext).getService(SessionStore.class.getName());
    }

    /**
     * @return the session's string of that key, or "" when it has none
     */
    public String readStringFromSessionPrefs(String key) {
        String value = getSession().getString(key, "");
        return value != null ? value : "";
    }

    /**
     * @return whether the device is flagged as a tablet in the session preferences (a phone when
     * the flag is unset)
     */
    public boolean isDeviceTypeTablet() {
        return getSession().getBoolean("device_tablet_type", false);
    }
}
