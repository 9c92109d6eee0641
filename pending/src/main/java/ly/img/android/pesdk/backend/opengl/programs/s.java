package ly.img.android.pesdk.backend.opengl.programs;

public final class s extends g {
    /**
     * Always constructs g with 1.
     */
    public s() {
        super(1);
    }
}
