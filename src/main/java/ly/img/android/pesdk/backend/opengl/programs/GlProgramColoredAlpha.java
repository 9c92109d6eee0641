package ly.img.android.pesdk.backend.opengl.programs;

public final class GlProgramColoredAlpha extends IndexedLibraryProgram {
    /**
     * Passes the texture unit straight through to the library program.
     */
    public GlProgramColoredAlpha(int textureUnit) {
        super(textureUnit);
    }
}
