/*
 * Builds a launcher for an activity result contract while composing. The contract and callback are
 * each wrapped through h2.l into state objects, and a key is derived through the saveable helper.
 * The method fails unless LocalActivityResultRegistryOwner yields an owner. A holder of type a and
 * a launcher of type e are each created only when their composer slot is empty. f0.a then receives
 * the registry, key and contract, plus a callback object that is given the holder, the registry,
 * the key and the callback state. Calls on the returned e reach that holder.
 */
package androidx.activity.compose;

import androidx.compose.runtime.f;
import androidx.compose.runtime.f0;
import androidx.compose.runtime.h2;
import androidx.compose.runtime.y0;

import kotlin.jvm.functions.Function1;

public final class c {
    public static final e a(androidx.activity.result.contract.ActivityResultContract contract, Function1 onResult, f composer) {
        composer.u(-1408504823);
        y0 contractState = h2.l(contract, composer);
        y0 onResultState = h2.l(onResult, composer);
        Object[] inputs = new Object[0];
        String key = (String) androidx.compose.runtime.saveable.b.b(inputs, null, ActivityResultRegistryKt$rememberLauncherForActivityResult$key$1.INSTANCE, composer, 3080, 6);
        androidx.activity.result.ActivityResultRegistryOwner registryOwner = LocalActivityResultRegistryOwner.a(composer);
        if (registryOwner != null) {
            final androidx.activity.result.ActivityResultRegistry activityResultRegistry = registryOwner.getActivityResultRegistry();
            composer.u(-3687241);
            Object holderSlot = composer.v();
            // A new holder is built and passed to composer.o only when composer.v() returns
            // f.a.a(); otherwise the stored object is cast and reused.
            if (holderSlot == f.a.a()) {
                holderSlot = new a();
                composer.o(holderSlot);
            }
            composer.J();
            a launcherHolder = (a) holderSlot;
            composer.u(-3687241);
            Object launcherSlot = composer.v();
            if (launcherSlot == f.a.a()) {
                // e is constructed around the holder and the contract state, so the holder has to
                // be obtained first.
                launcherSlot = new e(launcherHolder, contractState);
                composer.o(launcherSlot);
            }
            composer.J();
            final e registeredLauncher = (e) launcherSlot;
            f0.a(activityResultRegistry, key, contract,
                    new ActivityResultRegistryKt$rememberLauncherForActivityResult$1(launcherHolder, activityResultRegistry, key, contract, onResultState),
                    composer);
            composer.J();
            return registeredLauncher;

        }
        throw new IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
    }
}
