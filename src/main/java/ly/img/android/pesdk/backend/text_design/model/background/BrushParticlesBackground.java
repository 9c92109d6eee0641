/*
 * Particle text-design background whose ten particle images are the brush drawables, each loaded
 * through ImageSource.create from its resource id.
 */
package ly.img.android.pesdk.backend.text_design.model.background;

import com.att.personalcloud.R;

import kotlin.collections.CollectionsKt;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public final class BrushParticlesBackground extends TextDesignParticlesBackground {

    public BrushParticlesBackground() {
        // listOf keeps array order, so brush_01 is element 0 and brush_10 is element 9. The 0.06f
        // and 4 match CircleParticlesBackground, so only the images tell the two apart.
        super(CollectionsKt.listOf(new ImageSource[]{
                ImageSource.create(R.drawable.imgly_text_design_particle_brush_01),
                ImageSource.create(R.drawable.imgly_text_design_particle_brush_02),
                ImageSource.create(R.drawable.imgly_text_design_particle_brush_03),
                ImageSource.create(R.drawable.imgly_text_design_particle_brush_04),
                ImageSource.create(R.drawable.imgly_text_design_particle_brush_05),
                ImageSource.create(R.drawable.imgly_text_design_particle_brush_06),
                ImageSource.create(R.drawable.imgly_text_design_particle_brush_07),
                ImageSource.create(R.drawable.imgly_text_design_particle_brush_08),
                ImageSource.create(R.drawable.imgly_text_design_particle_brush_09),
                ImageSource.create(R.drawable.imgly_text_design_particle_brush_10)
        }), 0.06f, 4);
    }
}
