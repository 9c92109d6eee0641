/*
 * Creates one of seven kinds of object on each get() call, picked by the switching_field index
 * fixed at construction, so one factory class can back several bindings. Indices 0 to 5 each map
 * to one concrete type, and any other value falls to the default branch. Every call builds a new
 * instance and nothing is cached. Only the two Gson branches pass their result through
 * DiChecks.checkNotNull.
 */
package com.bridato.syncdrive.android.ui.application;

import com.google.gson.GsonBuilder;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.image.editor.di.DiChecks;
import com.minonia.android.settings.wl.SettingsImpl;
import com.minonia.cloudforlifeapi.CloudForLifeApiImpl;
import com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTBackUpObserverStore;
import com.minonia.mobilecomponents.android.storage.io.StorageFileFactory;
import com.minonia.nab.sync.BackUpObserverRegistry;

import java.lang.ref.WeakReference;

public final class MiscProviderFactory3 implements dagger.internal.Factory
{
    /**
     * Branch selector for get(); any value outside 0 to 5, including a negative one, ends in the
     * default branch.
     */
    public final int switching_field;

    public MiscProviderFactory3(Object obj, int switchingField)
    {
        super();
        this.switching_field = switchingField;
    }

    public MiscProviderFactory3(Object obj, dagger.internal.Factory factory, int switchingField)
    {
        super();
        this.switching_field = switchingField;
    }

    @Override
    public final Object get()
    {
        Object provided;
        // Branches that construct with new return at once, while the Gson branches assign provided
        // and break so that they reach the shared null check and the final return.
        switch(this.switching_field) {
            case 0: {
                return new SettingsImpl();
            }
            case 1: {
                // Lenient Gson, which accepts malformed JSON that strict parsing would reject.
                provided = new GsonBuilder().setLenient().create();
                DiChecks.checkNotNull(provided);
                break;
            }
            case 2: {
                // SimpleDateFormat-style pattern: a date, a literal T, the time, then a numeric
                // zone offset with no colon.
                provided = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
                DiChecks.checkNotNull(provided);
                break;
            }
            case 3: {
                return new CloudForLifeApiImpl();
            }
            case 4: {
                DispatcherProvider contextProvider = new DispatcherProvider();
                return new DVTBackUpObserverStore(contextProvider);
            }
            case 5: {
                return new StorageFileFactory();
            }
            default: {
                // The default branch returns a WeakReference, so the registry can be
                // garbage-collected once nothing else holds it, and the reference's get() may then
                // return null.
                BackUpObserverRegistry observer = new BackUpObserverRegistry();
                return new WeakReference<>(observer);
            }
        }
        return provided;
    }
}
