package com.minonia.android.common.injection;

import android.content.Context;

/**
 * A part of the app (a content provider, for instance) whose members are injected through the
 * application reached from its context.
 */
public interface InjectableComponent {

    /**
     * @return the context the component runs in; the application is reached from it
     */
    Context getContext();
}
