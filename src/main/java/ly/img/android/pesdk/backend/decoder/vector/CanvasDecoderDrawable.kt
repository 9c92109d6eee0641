/*
 * Base type for the drawables that CanvasDecoder renders: subclasses report their size and draw
 * onto a canvas. The state handler is taken from the context in init, or set later through
 * bindStateHandler. assets and size are computed lazily on first access, so calculateSize runs at
 * most once per instance.
 */
package ly.img.android.pesdk.backend.decoder.vector

import android.content.Context
import android.graphics.Canvas

import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerAware

abstract class CanvasDecoderDrawable(val context: Context? = null) : StateHandlerAware {
        /**
         * Stays uninitialized when the context is null or the lookup fails, so reading it, or
         * assets, before bindStateHandler throws.
         */
        override lateinit var stateHandler: StateHandler

        protected val assets: AssetConfig by lazy {
            stateHandler.obtainState(AssetConfig::class.java)
        }
        val size: ImageSize by lazy {
            calculateSize()
        }

        init {
            try {
                if (context != null) {
                    stateHandler = StateHandler.findInViewContext(context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun bindStateHandler(stateHandler: StateHandler) {
            this.stateHandler = stateHandler
        }

        abstract fun calculateSize(): ImageSize

        abstract fun draw(canvas: Canvas)
    }
