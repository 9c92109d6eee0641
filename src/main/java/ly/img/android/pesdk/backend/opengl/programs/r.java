package ly.img.android.pesdk.backend.opengl.programs;

public final class r extends SketchProgram {
    public r() {
        super(1);
    }
}
