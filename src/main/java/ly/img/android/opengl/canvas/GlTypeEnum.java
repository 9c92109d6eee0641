package ly.img.android.opengl.canvas;

/**
 * A GL value with its key, e.g. a shader source (key) with its shader type (value).
 */
public class GlTypeEnum {
    private final String key;
    private final int value;

    public GlTypeEnum(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
