/*
 * Holds the settings for the sprite duration tool's quick option bar, as a parcelable
 * ImglySettings subclass whose single stored value is the list of options the panel shows.
 * SpriteDurationToolPanel reads quickOptionListTrimView each time it attaches and gives it to its
 * list adapter, so changing this list changes the bar. Changes to this model never enter the undo
 * history, and CREATOR rebuilds it from a Parcel through the same constructor.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.model.state

import android.os.Parcel
import android.os.Parcelable

import com.att.personalcloud.R

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.SpacerItem
import ly.img.android.pesdk.ui.panels.item.ImageOptionItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

open class UiConfigSpriteDuration(parcel: Parcel? = null) : ImglySettings(parcel) {

    /**
     * The default list holds three groups passed to SpacerItem.addGroups: an empty first group, a
     * play/pause ToggleOption, and the undo and redo image items. The ids must match the OPTION_
     * constants the panel switches on, or clicks on these items do nothing.
     */
    val quickOptionListTrimView: DataSourceArrayList<OptionItem> by ImglySettings.PlainValue(
            DataSourceArrayList<OptionItem>().apply {
                SpacerItem.addGroups(
                        this,
                        listOf(
                                emptyList(),
                                listOf(
                                        ToggleOption(
                                                SpriteDurationToolPanel.OPTION_PLAY_PAUSE,
                                                R.string.pesdk_editor_title_name,
                                                ImageSource.create(R.drawable.imgly_icon_play_pause_option)
                                        )),
                                listOf(
                                        ImageOptionItem(
                                                SpriteDurationToolPanel.OPTION_UNDO,
                                                R.drawable.imgly_icon_undo),
                                        ImageOptionItem(
                                                SpriteDurationToolPanel.OPTION_REDO,
                                                R.drawable.imgly_icon_redo)
                                )
                        )
                )
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf(),
            null,
            null,
            null,
            null,
            null
    )

    @Suppress("unused")
    final override fun isUndoable(): Boolean {
        // Declared final and returning false, so no subclass can make edits to this configuration
        // undoable.
        return false
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigSpriteDuration> = object : Parcelable.Creator<UiConfigSpriteDuration> {
            override fun createFromParcel(source: Parcel) = UiConfigSpriteDuration(source)
            override fun newArray(size: Int) = arrayOfNulls<UiConfigSpriteDuration?>(size)
        }
    }
}
