/*
 * Android service that hosts a MiniHTTPServlet on a port chosen by the system. The server is
 * started lazily by whichever comes first, onBind or onStartCommand, and each of these calls also
 * marks the ThemeManager stale. Bound clients reach the service through HTTPBinder to ask for
 * server URLs, and onDestroy stops the server.
 */
package com.evdavio.smartshow.servlet;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class HTTPService extends Service{
    private static final String TAG = HTTPService.class.getSimpleName();
    private MiniHTTPServlet nanoHTTPD;
    private final IBinder mBinder = new HTTPBinder();

    private void startServlet(Intent intent) {
        try {
            this.nanoHTTPD = new MiniHTTPServlet(this.getApplicationContext(), 0); //request the first available port
            this.nanoHTTPD.start();
        }
        catch(Exception e) {
            // Leaving nanoHTTPD null lets the next bind or start command try again.
            Log.e(TAG, "Could not start the internal server", e);
            this.nanoHTTPD = null;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        if (this.nanoHTTPD == null){
            this.startServlet(intent);
        }
        ThemeManager.getInstance(this).setStale();
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //stop server
        try {
            // A server that never started leaves nanoHTTPD null; the resulting exception is caught
            // and logged here.
            this.nanoHTTPD.stop();
        }
        catch(Exception e) {
            Log.w(TAG,"Internal server could not be stopped in onDestroy", e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Like onBind, this starts a server only if none is running yet.
        if (this.nanoHTTPD == null){
            this.startServlet(intent);
        }
        ThemeManager.getInstance(this).setStale();
        return super.onStartCommand(intent, flags, startId);
    }

    public static String getResourceUrlFromLocal(String resourceLocation) {
        return MiniHTTPServlet.getResourceUrlFromLocal(resourceLocation);
    }

    public String getServerUrl(String startUrl) {
        // Requires a running server, because nanoHTTPD is dereferenced directly.
        return this.nanoHTTPD.getServerUrl(startUrl);
    }

    public class HTTPBinder extends Binder {
        public HTTPService getService() {
            return HTTPService.this;
        }
    }


}
