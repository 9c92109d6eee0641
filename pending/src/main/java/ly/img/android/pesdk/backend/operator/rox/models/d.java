package ly.img.android.pesdk.backend.operator.rox.models;

import ly.img.android.pesdk.backend.model.chunk.i;

/**
 * A chunk that exposes bounds, two ints, a float and a flag.
 */
public interface d extends ly.img.android.pesdk.backend.model.chunk.c {

    ly.img.android.pesdk.backend.model.chunk.b v();

    int a();

    int b();

    i m();

    float l();

    boolean h();
}
