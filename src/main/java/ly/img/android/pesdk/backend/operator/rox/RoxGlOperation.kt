/*
 * Adapts the result-based doOperation of RoxOperation to subclasses that return a texture, and
 * tracks whether the output is complete. The flag is cleared before each run and set by
 * flagAsIncomplete or by any incomplete source answer. It is then stored on the result.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.operator.rox.models.CompositionModel
import ly.img.android.pesdk.backend.operator.rox.models.OperatorSettings
import ly.img.android.pesdk.backend.operator.rox.models.SourceResultI
import ly.img.android.pesdk.backend.operator.rox.models.RenderResultI

abstract class RoxGlOperation : RoxOperation() {

  private var isIncomplete = false
  override fun setup() {
    glSetup()
  }

  protected open fun glSetup(): Boolean = true

  override fun doOperation(requested: CompositionModel, result: RenderResultI) {
    isIncomplete = false
    // flagAsIncomplete will set incomplete as true here. This is intentional
    doOperation(requested)?.let {
      // A null texture binds nothing, but completeness is still written below.
      result.bindTexture(it)
    }
    result.isComplete = !isIncomplete
  }

  protected abstract fun doOperation(requested: CompositionModel): GlTexture?

  fun isIncomplete() = isIncomplete
  fun flagAsIncomplete() {
    isIncomplete = true
  }

  override fun requestSourceAnswer(requestI: OperatorSettings): SourceResultI {
    val sourceAnswer = super.requestSourceAnswer(requestI)
    // An incomplete source makes this operation's result incomplete too.
    if (!sourceAnswer.isComplete) {
      isIncomplete = true
    }

    return sourceAnswer
  }

  override fun requestSourceAsTextureOrNull(requestI: OperatorSettings): GlTexture? = super.requestSourceAsTextureOrNull(
    requestI)

  override fun toString(): String = "RoxGlOperation{id=${javaClass.name}}"
}
