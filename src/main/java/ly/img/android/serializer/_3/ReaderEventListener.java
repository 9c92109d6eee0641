package ly.img.android.serializer._3;

import kotlin.jvm.functions.Function2;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Adapts a Function2 to StateHandler.Listener, choosing one of two IMGLYFileReader handlers by the int
 * fixed at construction.
 */
public final class ReaderEventListener implements StateHandler.Listener {
    public final int handlerIndex;
    public final Function2 function;

    public ReaderEventListener(Function2 function2, int i) {
        this.handlerIndex = i;
        this.function = function2;
    }

    @Override
    public final void onEvent(String s, boolean z) {
        // handlerIndex selects which IMGLYFileReader handler the call is forwarded to.
        switch (this.handlerIndex) {
            // Only a value of 0 reaches d; every other value, negative or positive, falls to e.
            case 0:
                IMGLYFileReader.d(this.function, s, z);
                return;
            default:
                IMGLYFileReader.e(this.function, s, z);
                return;
        }
    }
}
