package ly.img.android.pesdk.backend.opengl.programs;

public final class w extends d {
    /**
     * Always constructs d with 1.
     */
    public w() {
        super(1);
    }
}
