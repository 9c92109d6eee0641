package com.att.halox.plugin.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.att.csoiam.mobilekey.lib.EapService;

/**
 * Binds the remote EapService and hands it to an {@link IMSIListener} once connected.
 */
public class IMSIHelper extends RemoteBase {

    private EapService service;
    private IMSIListener imsiListener;

    /**
     * Builds the connection object up front so disconnect can unbind the same instance that
     * bindService used.
     */
    public IMSIHelper(Context context) {
        mContext = context;
        myServiceConnection = new EapServiceConnection();
    }

    /**
     * Unbinds the remote service.
     */
    @Override
    public void disconnect() {
        mContext.unbindService(myServiceConnection);
    }

    /**
     * Returns the connected EapService, or null if not connected yet.
     *
     * @return EapService
     */
    public EapService getEapService() {
        return this.service;
    }

    /**
     * The listener is stored before binding because onConnect reads it; a null listener makes
     * onConnect log and drop the service.
     */
    public void loadImsi(IMSIListener imsiListener) {
        this.imsiListener = imsiListener;
        bindService();
    }

    @Override
    public void onConnect(EapService service) {
        // Both checks return before storing the service, so getEapService stays null unless a
        // listener was set and a service arrived.
        if (imsiListener == null) {
            Log.e(IMSIHelper.class.getSimpleName(), "imsiListener is null in IMSIHelper");
            return;
        }
        if (service == null) {
            Log.e(IMSIHelper.class.getSimpleName(), "eapService is null in IMSIHelper");
            return;
        }
        this.service = service;
        imsiListener.onIMSILoad(service);
    }

    /**
     * Hands the bound EapService to this helper.
     */
    final class EapServiceConnection implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName componentname, IBinder binder) {
            onConnect(EapService.Stub.asInterface(binder));
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentname) {
        }
    }
}
