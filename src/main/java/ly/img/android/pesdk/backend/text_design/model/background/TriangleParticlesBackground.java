/*
 * Third particle background in this package, built like the brush and circle ones but from ten
 * triangle drawables.
 */
package ly.img.android.pesdk.backend.text_design.model.background;

import com.att.personalcloud.R;

import kotlin.collections.CollectionsKt;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Particle background made from ten triangle images; it uses the 0.06f density of the brush and
 * circle versions, but wants 6 particles instead of their 4.
 */
public final class TriangleParticlesBackground extends TextDesignParticlesBackground {
    public TriangleParticlesBackground() {
        // The trailing comma after triangle_10 is allowed in a Java array initializer and adds no
        // element, so the list still holds ten images. The final 6 is the only argument that
        // differs from the brush and circle versions, which pass 4.
        super(CollectionsKt.listOf(new ImageSource[]{
                ImageSource.create(R.drawable.imgly_text_design_particle_triangle_01),
                ImageSource.create(R.drawable.imgly_text_design_particle_triangle_02),
                ImageSource.create(R.drawable.imgly_text_design_particle_triangle_03),
                ImageSource.create(R.drawable.imgly_text_design_particle_triangle_04),
                ImageSource.create(R.drawable.imgly_text_design_particle_triangle_05),
                ImageSource.create(R.drawable.imgly_text_design_particle_triangle_06),
                ImageSource.create(R.drawable.imgly_text_design_particle_triangle_07),
                ImageSource.create(R.drawable.imgly_text_design_particle_triangle_08),
                ImageSource.create(R.drawable.imgly_text_design_particle_triangle_09),
                ImageSource.create(R.drawable.imgly_text_design_particle_triangle_10),
        }), 0.06f, 6);
    }
}
