/*
 * Single-method contract for objects that refresh their texture contents on demand and report
 * whether that worked.
 */
package ly.img.android.opengl.textures;

public interface TextureUpdatable {
    boolean updateTexture();
}
