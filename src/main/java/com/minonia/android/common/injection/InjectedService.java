package com.minonia.android.common.injection;

import android.app.Service;

import dagger.android.AndroidInjection;

/**
 * A service whose members the application's dagger android injector sets when it is created,
 * before a subclass's own onCreate work runs.
 */
public abstract class InjectedService extends Service {

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }
}
