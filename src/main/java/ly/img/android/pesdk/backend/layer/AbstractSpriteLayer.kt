package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.layer.base.RenderLayer
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * A layer drawn with GL that shows one freely placed sprite (a sticker or a text) of the given
 * settings on the stage; it draws itself in [onRender] for each requested region.
 */
abstract class AbstractSpriteLayer(
    stateHandler: StateHandler,
    protected val spriteSettings: SpriteLayerSettings
) : RenderLayer(stateHandler) {

    /**
     * The stage's world transformation as last told by the EditorShowState; the layer's own copy,
     * not to be recycled.
     */
    protected val transformation: PooledTransformation
        get() = worldState

    /** A sprite can be moved, scaled and rotated on the stage. */
    override fun isTransformable(): Boolean = true

    /** A locked sprite stays where it is: gestures do not move, scale or rotate it. */
    open val isLocked: Boolean
        get() = false

    /** Whether gestures may change the sprite: its settings are editable and it is not locked. */
    fun isEditable(): Boolean = !isLocked && spriteSettings.isEditable()

    /** Whether a tap selects the sprite. */
    open fun isSelectable(): Boolean = true

    /** The sprite's settings changed as a whole; the layer takes them over on its next draw. */
    open fun invalidateState() {}

    /** The sprite is shown again, e.g. after its tool was reopened. */
    open fun onRefresh() {}
}
