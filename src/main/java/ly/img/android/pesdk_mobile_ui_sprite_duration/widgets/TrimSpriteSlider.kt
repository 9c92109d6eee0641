/*
 * Connects a trim slider to the currently selected sprite layer and keeps every thumb movement
 * inside the video trim window. The init block installs providers that read the sprite's start and
 * end and the playback time. It also installs handlers that write clamped values back to the
 * sprite or seek the VideoState. When the selected layer is not a sprite, the handlers do nothing.
 * Displayed times are relative to the trim start.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.widgets

import android.content.Context
import android.util.AttributeSet

import kotlin.math.max
import kotlin.math.min

import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.stateHandlerResolve
import ly.img.android.pesdk.ui.widgets.TrimSlider

/**
 * A version of [TrimSlider] that works for the [SpriteLayerSettings]
 * and also sets the [VideoState] seek time accordingly.
 */
internal open class TrimSpriteSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : TrimSlider(context, attrs, defStyleAttr) {

    private val layerListState by stateHandlerResolve<LayerListSettings>()
    private val trimSettingsState by stateHandlerResolve<TrimSettings>()
    private val videoStateHolder by stateHandlerResolve<VideoState>()

    init {
        setDrawSolid()

        settingsHolder.let {
            it[2] = false
            it[10] = true
            it[4] = true
            it[5] = false
        }

        // Offset and limit are read once at construction and are not refreshed by this class.
        setTimeOffset(trimSettingsState.startTime)
        setDurationLimit(trimSettingsState.endTime)

        setStartTimeProvider {
            // The shown start never precedes the trim start, and it falls back to the trim start
            // when there is no sprite.
            max(spriteSettings?.startTime ?: 0L, trimSettings.startTime)
        }
        setStartTimeChangeHandler { absValue ->
            spriteSettings?.apply {
                // Keeps the start at least 1000000000 before the sprite end; for example, with
                // trim 0..10000000000 and sprite end 3000000000, an input of 2500000000 becomes
                // 2000000000.
                updateStartTime(
                    absValue
                        .coerceIn(trimSettings.startTime, min(trimSettings.endTime, max(getEndTime() - 1000000000L, 0L)))
                )
            }
        }
        setCurrentTimeProvider {
            videoState.playbackTime
        }
        // The returned end is clamped to the trim window, and the seek uses the same clamped value.
        setCurrentTimeMapping { absValue ->
            val newAbsEndValue = absValue
                .coerceIn(trimSettings.startTime, trimSettings.endTime)
            // Mapping the current time also seeks playback as a side effect.
            videoState.playbackTime = newAbsEndValue
            newAbsEndValue
        }
        setEndTimeProvider {
            // A missing sprite or a negative end falls back to the trim end.
            val duration = spriteSettings?.endTime ?: -1L
            if (duration < 0) trimSettings.endTime
            else min(duration, trimSettings.endTime)
        }
        setStartAndDurationChangeHandler { start, len ->
            spriteSettings?.apply {
                // Moves the sprite while keeping its length; for example, with trim 0..10, len 4
                // and start 8, the start becomes 6 and the end 10.
                val newRelTrimStart = start
                    .coerceIn(trimSettings.startTime, trimSettings.endTime - len)
                updateStartTime(newRelTrimStart)
                updateEndTime(newRelTrimStart + len)
            }
        }

        // The end cannot precede the trim start or the sprite's current start.
        setEndTimeChangeHandler { endVal ->
            spriteSettings?.updateEndTime(endVal.coerceIn(max(trimSettings.startTime, getStartTime()), trimSettings.endTime))
        }
        // Releasing the end thumb seeks to one unit before the sprite end.
        setThumbReleasedListener { draggedThumb ->
            spriteSettings?.also { sprite ->
                if (draggedThumb == TrimSlider.DraggedThump.END) videoState.playbackTime = sprite.endTime - 1
            }
        }
    }

    /**
     * For example, with a trim start of 2000, a value of 5000 is formatted as 3000.
     */
    final override fun formatTime(value: Long): String {
        return super.formatTime(value - trimSettings.startTime)
    }

    /**
     * Null when the selected layer is not a sprite, which turns every handler into a no-op.
     */
    private val spriteSettings: SpriteLayerSettings? get() = (layerListState.selectedLayer as? SpriteLayerSettings)

    private inline val baseOffset: Long get() = getTimeOffset()

    private inline val trimSettings get() = trimSettingsState
    private inline val videoState get() = videoStateHolder
}
