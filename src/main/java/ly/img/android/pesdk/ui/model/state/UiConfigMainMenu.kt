/*
 * Holds the editor's main-menu configuration as parcelable settings: the startup tool id, the tool
 * list, the single-tool flag, the close-dialog flag and the quick options row, each a delegated
 * ImglySettings.PlainValue with a default. onCreateUiConfig adapts these defaults to the running
 * product. Outside VESDK it turns the video-only quick options into spacers, and only when no
 * tools were configured does it fill toolList with a tool for each enabled feature whose panel
 * class loads. Last, it decides single-tool mode from the finished list and writes the result to
 * UiStateMenu as rootToolId, so isSingleToolUse only means something once the list is final. The
 * companion provides the Parcelable CREATOR that rebuilds an instance from a parcel.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.att.personalcloud.R

import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.kotlin_extension.OptionalClasses
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.FocusToolPanel
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.ui.panels.StickerToolPanel
import ly.img.android.pesdk.ui.panels.TextDesignToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.SpacerItem
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.ui.panels.item.ImageOptionItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * This settings holds the config for the main menu and every dependent menu
 */
open class UiConfigMainMenu(parcel: Parcel?) : ImglySettings(parcel), Parcelable {

  /**
   * Used when the settings are created fresh rather than from a parcel; the null is handed to
   * ImglySettings unchanged.
   */
  constructor() : this(null)

  /**
   * Returns false for every instance, and being final, subclasses cannot change that, so this
   * config is reported as not undoable.
   */
  final override fun isUndoable(): Boolean = false

  /**
   * Name of the tool, that is triggered on startup. Use `null` for starting in the main menu
   */
  val initialToolValue: String? by ImglySettings.PlainValue(null, String::class.java, RevertStrategy.NONE, true, arrayOf(),
      null, null, null, null, null)

  /**
   * List of tools to display in the main menu and its settings
   */
  val toolList: DataSourceIdItemList<ToolItem> by ImglySettings.PlainValue(DataSourceIdItemList<ToolItem>(), DataSourceIdItemList::class.java,
      RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /**
   * If there is only one tool selected it will start directly in this tool.
   */
  val singleToolUse: Boolean by ImglySettings.PlainValue(true, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(),
      null, null, null, null, null)

  /**
   * This option lets you make it possible to show a dialog asking if the user really wants to discard his changes.
   */
  val showConfirmCloseDialog: Boolean by ImglySettings.PlainValue(true, Boolean::class.javaObjectType, RevertStrategy.NONE, true,
      arrayOf(), null, null, null, null, null)

  /**
   * True only when all three hold: the flag is set, the list has exactly one tool, and that tool's
   * id is in singleToolNames. The size check runs first, so last() is never called on an empty
   * list. Example: a list holding only "imgly_tool_filter" gives true, one holding only
   * "imgly_tool_text" gives false because text is not in the set, and two tools give false
   * regardless of their ids.
   */
  val isSingleToolUse: Boolean get() = singleToolUse && toolList.size == 1 && toolList.last().id in singleToolNames

  /**
   * This option lets you configure the quick menu options in the main menu
   */
  val quickOptionsList: DataSourceArrayList<OptionItem> by ImglySettings.PlainValue(
      DataSourceArrayList<OptionItem>().apply {
        // The entries are given as three inner lists of ids: 4 and 3, then 2, then 0 and 1. The
        // grouping is handed to SpacerItem.addGroups.
        SpacerItem.addGroups(this, listOf(
            listOf(
                ToggleOption(4, R.string.pesdk_common_remove_bg, ImageSource.create(R.drawable.imgly_icon_bgremoval)),
                ToggleOption(3, R.string.pesdk_editor_title_name, ImageSource.create(R.drawable.imgly_icon_mute_unmute))
            ),
            listOf(
                ToggleOption(2, R.string.pesdk_editor_title_name, ImageSource.create(R.drawable.imgly_icon_play_pause_option))
            ),
            listOf(
                ImageOptionItem(0, R.drawable.imgly_icon_undo),
                ImageOptionItem(1, R.drawable.imgly_icon_redo)
            )
        ))
      },
      DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
  )

  /**
   * Final, so subclasses cannot skip or reorder the steps below; the base implementation runs
   * before either list is edited.
   */
  final override fun onCreateUiConfig() {
    super.onCreateUiConfig()
    // Outside VESDK, entries with id 3 or 2 are replaced in place by SpacerItem(). Replacing by index
    // keeps the list the same size and keeps the position of every other entry, such as undo and
    // redo.
    if (product != IMGLYProduct.VESDK) {
      // Quick options 3 and 2 are video-only and get replaced outside of VESDK
      quickOptionsList.forEachIndexed { index: Int, quickOption: OptionItem  ->
        if (quickOption.getId() == 3 || quickOption.getId() == 2) {
          quickOptionsList[index] = SpacerItem()
        }
      }
    }
    // Defaults are built only for an empty list, so a list that already holds tools is kept as
    // given, order included. The order of the blocks below sets the menu order: video tools first
    // on VESDK, then transform, filter, adjustment, focus, sticker, text, text design, overlay,
    // frame and brush.
    if (toolList.isEmpty()) {
      // Tools whose panel class cannot be loaded are skipped
      if (product == IMGLYProduct.VESDK) {
        // Becomes true only if the composition tool was actually added, which the trim block below
        // checks.
        var isVideoToolActive = false
        if (hasFeature(Feature.COMPOSITION)) {
          isVideoToolActive = try {
            // Loading the class acts as a probe: if it throws NoClassDefFoundError, the add is
            // skipped and the catch yields false.
            OptionalClasses.javaClassOf(VideoCompositionToolPanel::class)
            toolList.add(ToolItem("imgly_tool_composition",
                ly.img.android.pesdk.ui.video_composition.R.string.vesdk_video_composition_title_name,
                ImageSource.create(R.drawable.imgly_icon_tool_video_composition)))
            true
          } catch (ignored: NoClassDefFoundError) {
            false
          }
        }
        // Trim is added only when composition was not. Example: with COMPOSITION and TRIM both
        // enabled and the composition panel present, only composition is listed; if that panel's
        // class fails to load, trim is added instead.
        if (hasFeature(Feature.TRIM) && isVideoToolActive == false) {
          try {
            OptionalClasses.javaClassOf(VideoTrimToolPanel::class)
            toolList.add(ToolItem("imgly_tool_trim",
                R.string.vesdk_video_trim_title_name,
                ImageSource.create(R.drawable.imgly_icon_tool_trim)))
          } catch (ignored: NoClassDefFoundError) {
          }
        }
        // Audio does not depend on the composition outcome, so it can appear next to either
        // composition or trim.
        if (hasFeature(Feature.AUDIO)) {
          try {
            OptionalClasses.javaClassOf(AudioOverlayOptionsToolPanel::class)
            toolList.add(ToolItem("imgly_tool_audio_overlay_options",
                ly.img.android.pesdk.ui.audio_composition.R.string.vesdk_audio_composition_title_name,
                ImageSource.create(R.drawable.imgly_icon_tool_audio)))
          } catch (ignored: NoClassDefFoundError) {
          }
        }
      }
      // Blocks from here on run for every product, not only VESDK, and each follows the same
      // pattern of feature check, class probe, then add.
      if (hasFeature(Feature.TRANSFORM)) {
        try {
          OptionalClasses.javaClassOf(TransformToolPanel::class)
          toolList.add(ToolItem("imgly_tool_transform",
              R.string.pesdk_transform_title_name,
              ImageSource.create(R.drawable.imgly_icon_tool_transform)))
        } catch (ignored: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.FILTER)) {
        try {
          OptionalClasses.javaClassOf(FilterToolPanel::class)
          toolList.add(ToolItem("imgly_tool_filter",
              R.string.pesdk_filter_title_name,
              ImageSource.create(R.drawable.imgly_icon_tool_filters)))
        } catch (ignored: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.ADJUSTMENTS)) {
        try {
          OptionalClasses.javaClassOf(AdjustmentToolPanel::class)
          toolList.add(ToolItem("imgly_tool_adjustment",
              R.string.pesdk_adjustments_title_name,
              ImageSource.create(R.drawable.imgly_icon_tool_adjust)))
        } catch (ignored: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.FOCUS)) {
        try {
          OptionalClasses.javaClassOf(FocusToolPanel::class)
          toolList.add(ToolItem("imgly_tool_focus",
              R.string.pesdk_focus_title_name,
              ImageSource.create(R.drawable.imgly_icon_tool_focus)))
        } catch (ignored: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.STICKER)) {
        try {
          OptionalClasses.javaClassOf(StickerToolPanel::class)
          toolList.add(ToolItem("imgly_tool_sticker_selection",
              R.string.pesdk_sticker_title_name,
              ImageSource.create(R.drawable.imgly_icon_tool_sticker)))
        } catch (ignored: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.TEXT)) {
        try {
          OptionalClasses.javaClassOf(TextToolPanel::class)
          toolList.add(ToolItem("imgly_tool_text",
              R.string.pesdk_text_title_name,
              ImageSource.create(R.drawable.imgly_icon_tool_text)))
        } catch (ignored: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.TEXT_DESIGN)) {
        try {
          OptionalClasses.javaClassOf(TextDesignToolPanel::class)
          toolList.add(ToolItem("imgly_tool_text_design",
              R.string.pesdk_textDesign_title_name,
              ImageSource.create(R.drawable.imgly_icon_tool_text_design)))
        } catch (ignored: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.OVERLAY)) {
        try {
          OptionalClasses.javaClassOf(OverlayToolPanel::class)
          toolList.add(ToolItem("imgly_tool_overlay",
              R.string.pesdk_overlay_title_name,
              ImageSource.create(R.drawable.imgly_icon_tool_overlay)))
        } catch (ignored: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.FRAME)) {
        try {
          OptionalClasses.javaClassOf(FrameOptionToolPanel::class)
          toolList.add(ToolItem("imgly_tool_frame",
              R.string.pesdk_frame_title_name,
              ImageSource.create(R.drawable.imgly_icon_tool_frame)))
        } catch (ignored: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.BRUSH)) {
        try {
          OptionalClasses.javaClassOf(BrushToolPanel::class)
          toolList.add(ToolItem("imgly_tool_brush",
              R.string.pesdk_brush_title_name,
              ImageSource.create(R.drawable.imgly_icon_tool_brush)))
        } catch (ignored: NoClassDefFoundError) {
        }
      }
    }

    // obtainState returns the UiStateMenu instance; the root tool is written into it only after
    // the tool list is final.
    val uiApplicationState = obtainState(UiStateMenu::class.java)
    // In single-tool use, the only tool's id becomes the root, for example "imgly_tool_filter";
    // otherwise null is written, overwriting any earlier value.
    uiApplicationState.rootToolId = if (isSingleToolUse) toolList.last().id else null

    if (initialToolValue != null) {
      Log.w("IMG.LY", "Initial tool is ignored while in single tool mode")
    }
  }

  companion object {
    /**
     * Tool ids that isSingleToolUse accepts as the sole tool. The sticker, text, text design and
     * audio overlay ids are absent, so a list holding just one of those does not enter single-tool
     * mode.
     */
    private val singleToolNames = setOf(
        "imgly_tool_composition",
        "imgly_tool_trim",
        "imgly_tool_transform",
        "imgly_tool_filter",
        "imgly_tool_adjustment",
        "imgly_tool_focus",
        "imgly_tool_overlay",
        "imgly_tool_brush"
    )

    /**
     * Holds the transform tool id, which is also a member of singleToolNames.
     */
    val defaultToolName = "imgly_tool_transform"

    @JvmField
    val CREATOR: Parcelable.Creator<UiConfigMainMenu> = object : Parcelable.Creator<UiConfigMainMenu> {
      // Hands the parcel to the primary constructor, which passes it on to ImglySettings.
      override fun createFromParcel(source: Parcel): UiConfigMainMenu = UiConfigMainMenu(source)
      // Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
      override fun newArray(size: Int): Array<UiConfigMainMenu?> = arrayOfNulls(size)
    }
  }
}
