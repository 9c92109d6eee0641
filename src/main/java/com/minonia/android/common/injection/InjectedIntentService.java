package com.minonia.android.common.injection;

import android.app.IntentService;

import dagger.android.AndroidInjection;

/**
 * An intent service whose members the application's dagger android injector sets when it is
 * created, before a subclass's own onCreate work runs; the name names its worker thread.
 */
public abstract class InjectedIntentService extends IntentService {

    public InjectedIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }
}
