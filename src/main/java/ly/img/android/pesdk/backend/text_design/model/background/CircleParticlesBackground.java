/*
 * Particle text-design background built from the ten circle drawables, each wrapped by
 * ImageSource.create from its resource id.
 */
package ly.img.android.pesdk.backend.text_design.model.background;

import com.att.personalcloud.R;

import kotlin.collections.CollectionsKt;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public final class CircleParticlesBackground extends TextDesignParticlesBackground {
    public CircleParticlesBackground() {
        // Hands the parent an ordered list of ten images, circle_01 first, plus 0.06f and 4, the
        // same two values BrushParticlesBackground passes; adding or removing a drawable here
        // changes only the list length.
        super(CollectionsKt.listOf(new ImageSource[]{
                ImageSource.create(R.drawable.imgly_text_design_particle_circle_01),
                ImageSource.create(R.drawable.imgly_text_design_particle_circle_02),
                ImageSource.create(R.drawable.imgly_text_design_particle_circle_03),
                ImageSource.create(R.drawable.imgly_text_design_particle_circle_04),
                ImageSource.create(R.drawable.imgly_text_design_particle_circle_05),
                ImageSource.create(R.drawable.imgly_text_design_particle_circle_06),
                ImageSource.create(R.drawable.imgly_text_design_particle_circle_07),
                ImageSource.create(R.drawable.imgly_text_design_particle_circle_08),
                ImageSource.create(R.drawable.imgly_text_design_particle_circle_09),
                ImageSource.create(R.drawable.imgly_text_design_particle_circle_10)
        }), 0.06f, 4);
    }
}
