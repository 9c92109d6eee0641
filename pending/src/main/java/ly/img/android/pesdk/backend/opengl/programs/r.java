package ly.img.android.pesdk.backend.opengl.programs;

public final class r extends c {
    public r() {
        super(1);
    }
}
