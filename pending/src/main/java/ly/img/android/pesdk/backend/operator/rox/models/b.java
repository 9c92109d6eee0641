package ly.img.android.pesdk.backend.operator.rox.models;

public interface b extends ly.img.android.pesdk.backend.model.chunk.c {

    /**
     * Returns an object of type a from this chunk.
     */
    a r();
}
