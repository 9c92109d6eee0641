package com.minonia.android.testsupport;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import retrofit2.Retrofit;

/**
 * On a device, Retrofit hands a call's answer to the main thread (it finds itself on Android by the VM's name);
 * under Robolectric it finds a plain JVM and answers on the network thread, where the screens' lists may not be
 * touched. A Retrofit built without its own callback executor answers on the main thread here too.
 */
@Implements(value = Retrofit.Builder.class, isInAndroidSdk = false)
public class MainThreadCallbacksShadow {

    @RealObject
    private Retrofit.Builder builder;

    @Implementation
    protected Retrofit build() {
        if (ReflectionHelpers.getField(builder, "callbackExecutor") == null) {
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        }
        return reflector(BuilderReflector.class, builder).build();
    }

    @ForType(Retrofit.Builder.class)
    interface BuilderReflector {
        @Direct
        Retrofit build();
    }
}
