package ly.img.android.pesdk.backend.operator.rox.models;

public interface OperationModelHolder extends ly.img.android.pesdk.backend.model.chunk.Recyclable {

    /**
     * Returns the operation model of this chunk.
     */
    OperationModel getOperationModel();
}
