package com.att.halox.common.app;

import android.content.Context;

import com.dorrira.MyDroidLib.app.MyApplication;
import com.dorrira.MyDroidLib.exceptions.BaseExceptionHandler;
import com.dorrira.MyDroidLib.util.TimeInterval;

/**
 * Extends MyApplication and turns its hooks into no-ops: onTimer does nothing, and both the
 * default uncaught-exception handler and the RTC interval are returned as null.
 */
public class MyHaloXApplication extends MyApplication {

    @Override
    public void onTimer(Context context){
        return;
    }

    @Override
    public BaseExceptionHandler getDefaultUncaughtExceptionHandler() {
        return null;
    }

    @Override
    public TimeInterval initRTC() {
        return null;
    }

}
