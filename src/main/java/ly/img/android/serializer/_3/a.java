package ly.img.android.serializer._3;

import kotlin.jvm.functions.Function2;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Adapts a Function2 to StateHandler.Listener, choosing one of two IMGLYFileReader handlers by the int
 * fixed at construction.
 */
public final class a implements StateHandler.Listener {
    public final int a;
    public final Function2 b;

    public a(Function2 function2, int i) {
        this.a = i;
        this.b = function2;
    }

    @Override
    public final void onEvent(String s, boolean z) {
        // a selects which IMGLYFileReader handler the call is forwarded to.
        switch (this.a) {
            // Only a value of 0 reaches d; every other value, negative or positive, falls to e.
            case 0:
                IMGLYFileReader.d(this.b, s, z);
                return;
            default:
                IMGLYFileReader.e(this.b, s, z);
                return;
        }
    }
}
