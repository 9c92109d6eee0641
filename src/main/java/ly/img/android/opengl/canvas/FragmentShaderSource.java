package ly.img.android.opengl.canvas;

import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

/**
 * The source of a fragment shader with its placeholders, filled when the program is built:
 * "#INPUT_TYPE" becomes the sampler type of the input texture, "uniform #RELATIVE" and
 * "uniform #ABSOLUTE" mark uniforms whose values the program converts, and a line
 * "virtualMipMap2D#name#..." declares a virtual mip map input read through
 * textureVirtualMipMap2D(name, coord, lod).
 */
public class FragmentShaderSource {

    private static final String EXTERNAL_EXTENSION = "#extension GL_OES_EGL_image_external : require\n";

    private final String source;
    private boolean externalTexture;
    private GlVirtualMipMapTexture.VirtualTextureType textureType;
    private int sliceCount;

    public FragmentShaderSource(String source, boolean externalTexture, GlVirtualMipMapTexture.VirtualTextureType textureType, int sliceCount) {
        this.source = source;
        this.externalTexture = externalTexture;
        this.textureType = textureType;
        this.sliceCount = Math.max(sliceCount, 1);
    }

    public FragmentShaderSource(String source) {
        this(source, false, GlVirtualMipMapTexture.VirtualTextureType.NATIVE_MIP_MAP, 1);
    }

    public String getRawSource() {
        return source;
    }

    public boolean isExternalTexture() {
        return externalTexture;
    }

    /** Returns true when the value changed, so the program must be built again. */
    public boolean setExternalTexture(boolean externalTexture) {
        boolean changed = this.externalTexture != externalTexture;
        this.externalTexture = externalTexture;
        return changed;
    }

    public GlVirtualMipMapTexture.VirtualTextureType getTextureType() {
        return textureType;
    }

    public int getSliceCount() {
        return sliceCount;
    }

    /** Returns true when the values changed, so the program must be built again. */
    public boolean setTextureType(GlVirtualMipMapTexture.VirtualTextureType textureType, int sliceCount) {
        int count = Math.max(sliceCount, 1);
        boolean changed = this.textureType != textureType || this.sliceCount != count;
        this.textureType = textureType;
        this.sliceCount = count;
        return changed;
    }

    /** The shader source with all placeholders filled for the current configuration. */
    public String build() {
        StringBuilder result = new StringBuilder();
        if (externalTexture) {
            result.append(EXTERNAL_EXTENSION);
        }
        for (String line : source.split("\n", -1)) {
            String trimmed = line.trim();
            if (trimmed.startsWith("virtualMipMap2D#")) {
                String[] parts = trimmed.split("#");
                String name = parts.length > 1 ? parts[1] : "u_image";
                result.append(virtualMipMapDeclaration(name));
            } else {
                result.append(line
                        .replace("#INPUT_TYPE", externalTexture ? "samplerExternalOES" : "sampler2D")
                        .replace("#RELATIVE ", "")
                        .replace("#ABSOLUTE ", ""));
                result.append('\n');
            }
        }
        return result.toString();
    }

    /**
     * Declares the virtual mip map input: the sampler array "tex" + name and the slice data
     * array "lodRect" + name (width, height, border, twice the border per slice), and the
     * function textureVirtualMipMap2D(name, coord, lod). The name itself becomes a constant, so
     * the shader passes it to the function like a sampler.
     */
    private String virtualMipMapDeclaration(String name) {
        int count = textureType == GlVirtualMipMapTexture.VirtualTextureType.TEXTURE_CHOICE ? sliceCount : 1;
        StringBuilder declaration = new StringBuilder();
        declaration.append("uniform sampler2D tex").append(name).append("[").append(count).append("];\n");
        declaration.append("uniform ivec4 lodRect").append(name).append("[").append(count).append("];\n");
        declaration.append("#define ").append(name).append(" 0\n");
        declaration.append("vec4 textureVirtualMipMap2D(int virtualTexture, vec2 coord, float lod) {\n");
        if (count == 1) {
            declaration.append("    return texture2D(tex").append(name).append("[0], coord, lod);\n");
        } else {
            // Slice i holds the image at 1/2^i with a border; the level picks the slice.
            declaration.append("    float level = clamp(floor(lod + 0.5), 0.0, ").append(count - 1).append(".0);\n");
            declaration.append("    vec4 result = vec4(0.0);\n");
            declaration.append("    for (int i = 0; i < ").append(count).append("; i++) {\n");
            declaration.append("        if (float(i) == level) {\n");
            declaration.append("            vec4 rect = vec4(lodRect").append(name).append("[i]);\n");
            declaration.append("            vec2 uv = (coord * (rect.xy - rect.ww) + rect.zz) / rect.xy;\n");
            declaration.append("            result = texture2D(tex").append(name).append("[i], uv);\n");
            declaration.append("        }\n");
            declaration.append("    }\n");
            declaration.append("    return result;\n");
        }
        declaration.append("}\n");
        return declaration.toString();
    }
}
