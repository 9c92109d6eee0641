package ly.img.android.pesdk.backend.operator.rox.models;

public interface b extends ly.img.android.pesdk.backend.model.chunk.Recyclable {

    /**
     * Returns the operation model of this chunk.
     */
    OperationModel r();
}
