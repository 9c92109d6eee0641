package ly.img.android.pesdk.backend.opengl.programs;

public final class o extends IndexedLibraryProgram {
    /**
     * Passes overlayIndex straight through to the library program.
     */
    public o(int overlayIndex) {
        super(overlayIndex);
    }
}
