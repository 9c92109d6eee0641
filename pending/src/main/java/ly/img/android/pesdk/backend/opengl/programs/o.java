package ly.img.android.pesdk.backend.opengl.programs;

public final class o extends ly.img.android.opengl.programs.e {
    /**
     * Passes overlayIndex straight through to the library program.
     */
    public o(int overlayIndex) {
        super(overlayIndex);
    }
}
