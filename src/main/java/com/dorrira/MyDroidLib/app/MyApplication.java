package com.dorrira.MyDroidLib.app;

import android.app.Application;
import android.content.Context;

import com.dorrira.MyDroidLib.exceptions.BaseExceptionHandler;
import com.dorrira.MyDroidLib.util.TimeInterval;

/**
 * Application base: subclasses supply the timer callback, the uncaught-exception handler and the
 * timer interval. A non-null handler is installed as the default one when the application starts.
 */
public abstract class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseExceptionHandler handler = getDefaultUncaughtExceptionHandler();
        if (handler != null) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    public abstract void onTimer(Context context);

    public abstract BaseExceptionHandler getDefaultUncaughtExceptionHandler();

    public abstract TimeInterval initRTC();
}
