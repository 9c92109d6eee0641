/*
 * Fills the editor's settings container with a fixed catalogue of default assets: text designs,
 * blend modes, fonts, image stickers, frames, a UI theme, smart-sticker groups and overlays.
 * Everything happens in one call, initialize, which fetches AssetConfig from the given container
 * again for each block and appends to it, either through addConfigs or through the list returned
 * by getOrCreateLink for one asset class. Reads of marker fields on registration objects are
 * placed between those blocks, so where each read sits relative to the asset blocks is part of the
 * call order. Fonts arrive in four separate blocks and image stickers in two, and two helper
 * registrars run near the end with the same container.
 */
package ly.img.internal.sdk_init

import com.att.personalcloud.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.frame.FrameLayoutMode
import ly.img.android.pesdk.backend.frame.FrameTileMode
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.constant.BlendMode
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.sticker_smart.WhiteTimeSticker
import ly.img.android.pesdk.backend.sticker_smart.BlackOutlineTimeSticker
import ly.img.android.pesdk.backend.sticker_smart.BlueTimeSticker
import ly.img.android.pesdk.backend.sticker_smart.TransparentTimeSticker
import ly.img.android.pesdk.backend.sticker_smart.NunitoBoldTimeSticker
import ly.img.android.pesdk.backend.sticker_smart.BlackPlainTimeSticker
import ly.img.android.pesdk.backend.sticker_smart.WhitePlainTimeSticker
import ly.img.android.pesdk.backend.sticker_smart.WhiteTimeLeafSticker
import ly.img.android.pesdk.backend.sticker_smart.WhiteCloudWeatherSticker
import ly.img.android.pesdk.backend.sticker_smart.BlackCloudWeatherSticker
import ly.img.android.pesdk.backend.sticker_smart.WhiteCloudPlainWeatherSticker
import ly.img.android.pesdk.backend.sticker_smart.WhiteThermostatWeatherSticker
import ly.img.android.pesdk.backend.sticker_smart.BlackThermostatWeatherSticker
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocks
import ly.img.android.pesdk.backend.text_design.layout.TextDesignCelebrateSimple
import ly.img.android.pesdk.backend.text_design.layout.TextDesignEqualWidth
import ly.img.android.pesdk.backend.text_design.layout.TextDesignMasked
import ly.img.android.pesdk.backend.text_design.layout.TextDesignMaskedBadge
import ly.img.android.pesdk.backend.text_design.layout.TextDesignParticles
import ly.img.android.pesdk.backend.text_design.layout.TextDesignRotated
import ly.img.android.pesdk.backend.text_design.layout.TextDesignSunshine
import ly.img.android.pesdk.ui.model.state.UiConfigTheme

/**
 * Helper for initializing [AssetConfig] with default assets.
 *
 * This object provides functionality to configure the asset library with
 * default stickers, fonts, frames, overlays, and other editor resources.
 */
object DefaultAssetInitializer {

  @JvmStatic
  fun initialize(settingsContainer: ly.img.android.pesdk.backend.model.state.manager.SettingsContainer) {
    // Reading these fields triggers the static initialization of the other registration classes
    StickerToolRegistration.marker
    // The three marker reads at the top run before any asset is added. Keep them ahead of the
    // text-design block if whatever they trigger must happen before the first addConfigs call.
    AdjustmentToolRegistration.marker
    FocusToolRegistration.marker

    // Eighteen text-design layouts go to AssetConfig in a single addConfigs call, each one a new
    // instance built on every run of initialize. Some of the names are imported and some are
    // written fully qualified, including two from the legacy package. The qualification does not
    // change which class is used, so either form can be used when adding a layout. The layouts are
    // passed in the order in which the arguments are written.
    settingsContainer.getSettings(AssetConfig::class.java).addConfigs(
      // Text designs
      TextDesignBlocks(),
      ly.img.android.pesdk.backend.text_design.layout.CondensedBlocks(),
      ly.img.android.pesdk.backend.text_design.layout.LightBlocks(),
      ly.img.android.pesdk.backend.text_design.layout.legacy.LegacyTextDesignLayout(),
      ly.img.android.pesdk.backend.text_design.layout.CelebrateBlocks(),
      TextDesignCelebrateSimple(),
      TextDesignEqualWidth(),
      ly.img.android.pesdk.backend.text_design.layout.FatEqualWidthBlocks(),
      TextDesignMasked(),
      TextDesignMaskedBadge(),
      ly.img.android.pesdk.backend.text_design.layout.SpeechBubbleMasked(),
      ly.img.android.pesdk.backend.text_design.layout.ComicSpeechBubbleMasked(),
      ly.img.android.pesdk.backend.text_design.layout.MultilineMasked(),
      TextDesignParticles(),
      TextDesignRotated(),
      TextDesignSunshine(),
      ly.img.android.pesdk.backend.text_design.layout.legacy.LegacySunshineLayout(),
      ly.img.android.pesdk.backend.text_design.layout.WatercolorMasked(),
    )

    // BrushToolRegistration's marker is read after the text designs and right before the
    // blend-mode link is filled.
    BrushToolRegistration.marker
    // Nine blend modes are registered. Each entry takes BlendMode.X.id as its id and the same enum
    // constant as its mode, so an entry's id and mode always come from the same constant.
    settingsContainer.getSettings(AssetConfig::class.java).getOrCreateLink(ly.img.android.pesdk.backend.model.config.BlendAsset::class.java).apply {
      // The id comes from the enum's own id property rather than a string literal, so a change to
      // that id in BlendMode carries over here without editing this line.
      addAsset(ly.img.android.pesdk.backend.model.config.BlendAsset(BlendMode.NORMAL.id, BlendMode.NORMAL))
      addAsset(ly.img.android.pesdk.backend.model.config.BlendAsset(BlendMode.SCREEN.id, BlendMode.SCREEN))
      addAsset(ly.img.android.pesdk.backend.model.config.BlendAsset(BlendMode.DARKEN.id, BlendMode.DARKEN))
      addAsset(ly.img.android.pesdk.backend.model.config.BlendAsset(BlendMode.LIGHTEN.id, BlendMode.LIGHTEN))
      // OVERLAY is registered here and is the mode given to two of the overlays at the end, rain
      // and vintage.
      addAsset(ly.img.android.pesdk.backend.model.config.BlendAsset(BlendMode.OVERLAY.id, BlendMode.OVERLAY))
      addAsset(ly.img.android.pesdk.backend.model.config.BlendAsset(BlendMode.MULTIPLY.id, BlendMode.MULTIPLY))
      // COLOR_BURN, HARD_LIGHT and SOFT_LIGHT complete the set. The overlays at the end draw on
      // four of these nine modes: LIGHTEN, SCREEN, OVERLAY and MULTIPLY.
      addAsset(ly.img.android.pesdk.backend.model.config.BlendAsset(BlendMode.COLOR_BURN.id, BlendMode.COLOR_BURN))
      addAsset(ly.img.android.pesdk.backend.model.config.BlendAsset(BlendMode.HARD_LIGHT.id, BlendMode.HARD_LIGHT))
      addAsset(ly.img.android.pesdk.backend.model.config.BlendAsset(BlendMode.SOFT_LIGHT.id, BlendMode.SOFT_LIGHT))
    }

    // First of four font blocks. Every block adds FontConfig entries through
    // getOrCreateLink(FontConfig::class.java), and each FontConfig pairs an id with a path under
    // fonts/. An id and its file name need not match, and several ids below load a file that
    // another id already names. Most paths end in .ttf, but handycheera, montserrat_light and
    // ostrich_sans_heavy use .otf, so copy the extension exactly when adding an entry.
    settingsContainer.getSettings(AssetConfig::class.java).getOrCreateLink(ly.img.android.pesdk.backend.model.config.FontConfig::class.java).apply {
      ly.img.android.pesdk.backend.model.config.FontConfig.DEFAULT
      // When an id has a file of its own, as here, the id and the file share the base name:
      // imgly_font_abril_fatface_regular loads imgly_font_abril_fatface_regular.ttf.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_abril_fatface_regular", "fonts/imgly_font_abril_fatface_regular.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_allison_regular", "fonts/imgly_font_allison_regular.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_handycheera_regular", "fonts/imgly_font_handycheera_regular.otf"))
      // hello_sunshine and hello_sunshine_italic both load imgly_font_cookie_regular.ttf, the file
      // that imgly_font_cookie_regular also registers further down this block. wolesbro uses it as
      // well, so four ids in this block share that one file.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_hello_sunshine", "fonts/imgly_font_cookie_regular.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_hello_sunshine_italic", "fonts/imgly_font_cookie_regular.ttf"))
      // This id loads the permanent marker file. That file is registered under its own id,
      // imgly_font_permanent_marker, only in the second font block, and gagalin_regular in the
      // third block loads it again.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_hello_sunshine_marker", "fonts/imgly_font_permanent_marker.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_montserrat_light", "fonts/imgly_font_montserrat_light.otf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_ostrich_sans_heavy", "fonts/imgly_font_ostrich_sans_heavy.otf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_roboto_black", "fonts/imgly_font_roboto_black.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_roboto_light", "fonts/imgly_font_roboto_light.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_petit_formal_script", "fonts/imgly_font_petit_formal_script.ttf"))
      // rasa_500 and rasa_regular are two different files, and each is registered once.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_rasa_500", "fonts/imgly_font_rasa_500.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_rasa_regular", "fonts/imgly_font_rasa_regular.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_sue_ellen_francisco", "fonts/imgly_font_sue_ellen_francisco.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_ultra", "fonts/imgly_font_ultra.ttf"))
      // cookie_regular gets its own id here, after the two hello_sunshine ids above already point
      // at this same file.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_cookie_regular", "fonts/imgly_font_cookie_regular.ttf"))
      // The two panton caps ids use the roboto black and light files added just above. The italic
      // panton caps ids in the second block do the same with the roboto italic files.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_panton_black_caps", "fonts/imgly_font_roboto_black.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_panton_light_caps", "fonts/imgly_font_roboto_light.ttf"))
      // summer_font_light uses the sue_ellen_francisco file, and amberlight uses the allison file
      // from the top of this block.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_summer_font_light", "fonts/imgly_font_sue_ellen_francisco.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_amberlight", "fonts/imgly_font_allison_regular.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_wolesbro", "fonts/imgly_font_cookie_regular.ttf"))
    }

    // First image-sticker block, with twenty drawable stickers: fifteen badges, two arrows and
    // three sprays. Every one uses OPTION_MODE.COLORIZED_STICKER, while every emoticon in the
    // later block uses NO_OPTIONS. Each entry repeats its id as the name of its R.drawable
    // resource. Renaming the drawable stops the R reference from compiling, but a changed id
    // string still compiles and leaves the two names out of step.
    settingsContainer.getSettings(AssetConfig::class.java).getOrCreateLink(ImageStickerAsset::class.java).apply {
      ImageStickerAsset.CREATOR
      // The badges are added in the order written (01, 04, 12, 06, 13, 36 and so on), not in the
      // numeric order of their suffixes. When inserting a new badge, choose its position by that
      // written order.
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_01",
          R.drawable.imgly_sticker_shapes_badge_01,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_04",
          R.drawable.imgly_sticker_shapes_badge_04,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_12",
          R.drawable.imgly_sticker_shapes_badge_12,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_06",
          R.drawable.imgly_sticker_shapes_badge_06,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_13",
          R.drawable.imgly_sticker_shapes_badge_13,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_36",
          R.drawable.imgly_sticker_shapes_badge_36,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_08",
          R.drawable.imgly_sticker_shapes_badge_08,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_11",
          R.drawable.imgly_sticker_shapes_badge_11,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_35",
          R.drawable.imgly_sticker_shapes_badge_35,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_28",
          R.drawable.imgly_sticker_shapes_badge_28,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_32",
          R.drawable.imgly_sticker_shapes_badge_32,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_15",
          R.drawable.imgly_sticker_shapes_badge_15,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_20",
          R.drawable.imgly_sticker_shapes_badge_20,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_18",
          R.drawable.imgly_sticker_shapes_badge_18,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_badge_19",
          R.drawable.imgly_sticker_shapes_badge_19,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      // Arrows 02 and 03 follow the fifteen badges. This block registers no arrow 01.
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_arrow_02",
          R.drawable.imgly_sticker_shapes_arrow_02,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_arrow_03",
          R.drawable.imgly_sticker_shapes_arrow_03,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      // The sprays are added as 01, 04, 03, which is again not numeric order.
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_spray_01",
          R.drawable.imgly_sticker_shapes_spray_01,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_spray_04",
          R.drawable.imgly_sticker_shapes_spray_04,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
      // spray_03 is the last shape sticker, which brings this block to twenty entries.
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_shapes_spray_03",
          R.drawable.imgly_sticker_shapes_spray_03,
          ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
        )
      )
    }
    // region Frames
    settingsContainer.getSettings(AssetConfig::class.java).getOrCreateLink(ly.img.android.pesdk.backend.model.config.FrameAsset::class.java).apply {
      // Each frame is built from a CustomPatchFrameConfig whose four FrameStyle arguments come in
      // this order: a top piece; a left side (top-left corner, left edge, tile mode, bottom-left
      // corner); a right side in the same layout; and a bottom piece. Every image is loaded with
      // ImageSource.create from a drawable. dia is the only frame here that uses HorizontalInside,
      // and the only one whose top and bottom tile with Repeat instead of Stretch. Its trailing
      // values are 0.075f and 0, where the other three frames pass 0.1f and 0.
      addAsset(
        ly.img.android.pesdk.backend.model.config.FrameAsset(
          "imgly_frame_dia", ly.img.android.pesdk.backend.frame.CustomPatchFrameConfig(
            FrameLayoutMode.HorizontalInside,
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_dia_top),
              FrameTileMode.Repeat
            ),
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_dia_top_left),
              ImageSource.create(R.drawable.imgly_frame_dia_left),
              FrameTileMode.Stretch,
              ImageSource.create(R.drawable.imgly_frame_dia_bottom_left),
            ),
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_dia_top_right),
              ImageSource.create(R.drawable.imgly_frame_dia_right),
              FrameTileMode.Stretch,
              ImageSource.create(R.drawable.imgly_frame_dia_bottom_right),
            ),
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_dia_bottom),
              FrameTileMode.Repeat
            )
          ), 0.075f, 0
        )
      )
      // art_decor, black_passepartout and wood_passepartout share one shape: VerticalInside, every
      // piece set to Stretch, and trailing values 0.1f and 0. Only the drawable prefix differs, so
      // a new frame of this kind can copy this block and change the prefix throughout.
      addAsset(
        ly.img.android.pesdk.backend.model.config.FrameAsset(
          "imgly_frame_art_decor",
          ly.img.android.pesdk.backend.frame.CustomPatchFrameConfig(
            FrameLayoutMode.VerticalInside,
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_art_decor_top),
              FrameTileMode.Stretch
            ),
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_art_decor_top_left),
              ImageSource.create(R.drawable.imgly_frame_art_decor_left),
              FrameTileMode.Stretch,
              ImageSource.create(R.drawable.imgly_frame_art_decor_bottom_left),
            ),
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_art_decor_top_right),
              ImageSource.create(R.drawable.imgly_frame_art_decor_right),
              FrameTileMode.Stretch,
              ImageSource.create(R.drawable.imgly_frame_art_decor_bottom_right),
            ),
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_art_decor_bottom),
              FrameTileMode.Stretch
            )
          ), 0.1f, 0
        )
      )
      // Same structure as art_decor, using the black_passepartout drawables. In each side
      // FrameStyle the corner pieces take the first and last positions, the edge sits second and
      // the tile mode third.
      addAsset(
        ly.img.android.pesdk.backend.model.config.FrameAsset(
          "imgly_frame_black_passepartout",
          ly.img.android.pesdk.backend.frame.CustomPatchFrameConfig(
            FrameLayoutMode.VerticalInside,
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_black_passepartout_top),
              FrameTileMode.Stretch
            ),
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_black_passepartout_top_left),
              ImageSource.create(R.drawable.imgly_frame_black_passepartout_left),
              FrameTileMode.Stretch,
              ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom_left),
            ),
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_black_passepartout_top_right),
              ImageSource.create(R.drawable.imgly_frame_black_passepartout_right),
              FrameTileMode.Stretch,
              ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom_right),
            ),
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom),
              FrameTileMode.Stretch
            )
          ), 0.1f, 0
        )
      )
      // Wood variant of the passepartout, and the last frame built in this block. The frame link
      // gets nothing more until the registrar calls near the end of initialize.
      addAsset(
        ly.img.android.pesdk.backend.model.config.FrameAsset(
          "imgly_frame_wood_passepartout",
          ly.img.android.pesdk.backend.frame.CustomPatchFrameConfig(
            FrameLayoutMode.VerticalInside,
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top),
              FrameTileMode.Stretch
            ),
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top_left),
              ImageSource.create(R.drawable.imgly_frame_wood_passepartout_left),
              FrameTileMode.Stretch,
              ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom_left),
            ),
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top_right),
              ImageSource.create(R.drawable.imgly_frame_wood_passepartout_right),
              FrameTileMode.Stretch,
              ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom_right),
            ),
            ly.img.android.pesdk.backend.frame.FrameStyle(
              ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom),
              FrameTileMode.Stretch
            )
          ), 0.1f, 0
        )
      )

    }

    // endregion

    settingsContainer.getSettings(AssetConfig::class.java).getOrCreateLink(ly.img.android.pesdk.backend.model.config.FontConfig::class.java).apply {
      // Second font block, with twelve entries. The first seven each name their own file. The last
      // five use files from this same block: intro_inline uses bungee_inline, the two panton
      // italic caps use the roboto italics, galano_grotesque_bold uses lexend_bold, and
      // campton_bold uses outfit_bold.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_open_sans_bold", "fonts/imgly_font_open_sans_bold.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_bungee_inline", "fonts/imgly_font_bungee_inline.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_outfit_bold", "fonts/imgly_font_outfit_bold.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_lexend_bold", "fonts/imgly_font_lexend_bold.ttf"))
      // permanent_marker gets its own id here, although hello_sunshine_marker in the first block
      // already loads the same file.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_permanent_marker", "fonts/imgly_font_permanent_marker.ttf"))
      // The roboto italic files first appear here. The roboto black and light files without
      // italics come from the first block.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_roboto_black_italic", "fonts/imgly_font_roboto_black_italic.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_roboto_light_italic", "fonts/imgly_font_roboto_light_italic.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_intro_inline", "fonts/imgly_font_bungee_inline.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_panton_black_italic_caps", "fonts/imgly_font_roboto_black_italic.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_panton_light_italic_caps", "fonts/imgly_font_roboto_light_italic.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_galano_grotesque_bold", "fonts/imgly_font_lexend_bold.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_campton_bold", "fonts/imgly_font_outfit_bold.ttf"))
    }

    // FrameToolRegistration's marker is read after the frames and the second font block, and
    // before the theme is set.
    FrameToolRegistration.marker
    // The theme goes into the UiConfigTheme settings, not AssetConfig. R.style.Theme_Imgly must
    // exist among the app's resources for this line to compile.
    settingsContainer.getSettings(UiConfigTheme::class.java)
      .setTheme(R.style.Theme_Imgly)
    // Two more marker reads sit between setting the theme and adding the smart-sticker groups.
    OverlayToolRegistration.marker
    ToolRegistrationTwo.marker

    // Smart stickers are added as six ImageStickerGroup configs in one addConfigs call on
    // AssetConfig itself, not through a getOrCreateLink list. Each group holds an ArrayList of
    // ImageStickerAsset. Every entry's source comes from ImageSource.create given a sticker class,
    // not a drawable id. Both the group and every entry use OPTION_MODE.NO_OPTIONS. An entry's id
    // is the group id plus an index suffix that starts at 0 and matches its position; the weekday
    // group, for example, holds _0 through _6, which is seven entries.
    settingsContainer.getSettings(AssetConfig::class.java).apply {
      ly.img.android.pesdk.backend.model.config.ImageStickerGroup.CREATOR
      // Group sizes are weekday 7, date 7, time 8, time_clock 4, weather_cloud 3 and
      // weather_thermostat 3, for 32 smart stickers in all. When an entry is added to a group, its
      // suffix should continue the count, so the next time entry would be _8.
      addConfigs(
        ly.img.android.pesdk.backend.model.config.ImageStickerGroup(
          "imgly_smart_sticker_weekday",
          arrayListOf(
            ImageStickerAsset(
              "imgly_smart_sticker_weekday_0",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.WhiteWeekdaySticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_weekday_1",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.BlackBoxWeekdaySticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_weekday_2",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.BlueBoxWeekdaySticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_weekday_3",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.TransparentWeekdaySticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_weekday_4",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.NunitoBoldWeekdaySticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_weekday_5",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.BlackPlainWeekdaySticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_weekday_6",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.WhitePlainWeekdaySticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            )
          ),
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        ),
        ly.img.android.pesdk.backend.model.config.ImageStickerGroup(
          "imgly_smart_sticker_date",
          arrayListOf(
            ImageStickerAsset(
              "imgly_smart_sticker_date_0",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.WhiteDateSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_date_1",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.BlackBoxDateSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_date_2",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.BlueBoxDateSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_date_3",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.TransparentDateSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_date_4",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.NunitoBoldDateSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_date_5",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.BlackPlainDateSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_date_6",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.WhitePlainDateSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            )
          ),
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        ),
        ly.img.android.pesdk.backend.model.config.ImageStickerGroup(
          "imgly_smart_sticker_time",
          arrayListOf(
            ImageStickerAsset(
              "imgly_smart_sticker_time_0",
              ImageSource.create(WhiteTimeSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_time_1",
              ImageSource.create(BlackOutlineTimeSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_time_2",
              ImageSource.create(BlueTimeSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_time_3",
              ImageSource.create(TransparentTimeSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_time_4",
              ImageSource.create(NunitoBoldTimeSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_time_5",
              ImageSource.create(BlackPlainTimeSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_time_6",
              ImageSource.create(WhitePlainTimeSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_time_7",
              ImageSource.create(WhiteTimeLeafSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            )
          ),
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        ),
        ly.img.android.pesdk.backend.model.config.ImageStickerGroup(
          "imgly_smart_sticker_time_clock",
          arrayListOf(
            ImageStickerAsset(
              "imgly_smart_sticker_time_clock_0",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.WhiteClockSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_time_clock_1",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.BlackClockSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_time_clock_2",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.BlackOnWhiteClockSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_time_clock_3",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.WhiteOnBlackClockSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            )
          ),
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        ),
        ly.img.android.pesdk.backend.model.config.ImageStickerGroup(
          "imgly_smart_sticker_weather_cloud",
          arrayListOf(
            ImageStickerAsset(
              "imgly_smart_sticker_weather_cloud_0",
              ImageSource.create(WhiteCloudWeatherSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_weather_cloud_1",
              ImageSource.create(BlackCloudWeatherSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_weather_cloud_2",
              ImageSource.create(WhiteCloudPlainWeatherSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            )
          ),
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        ),
        ly.img.android.pesdk.backend.model.config.ImageStickerGroup(
          "imgly_smart_sticker_weather_thermostat",
          arrayListOf(
            ImageStickerAsset(
              "imgly_smart_sticker_weather_thermostat_0",
              ImageSource.create(WhiteThermostatWeatherSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_weather_thermostat_1",
              ImageSource.create(BlackThermostatWeatherSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            ),
            ImageStickerAsset(
              "imgly_smart_sticker_weather_thermostat_2",
              ImageSource.create(ly.img.android.pesdk.backend.sticker_smart.WhiteThermostatPlainWeatherSticker::class.java),
              ImageStickerAsset.OPTION_MODE.NO_OPTIONS
            )
          ),
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
    }

    // Third font block, with twenty-nine entries. The first twenty-three name their own files;
    // four of those are .otf (aleo_bold, ostrich_sans_black, lobster, ostrich_sans_bold). The last
    // six use files registered earlier: bernier_regular uses sancreek, cheque_regular uses
    // kumar_one_outline, gagalin_regular uses permanent_marker, hagin_caps_thin uses nixie_one,
    // nexa_script uses molle, and perfograma uses codystar.
    settingsContainer.getSettings(AssetConfig::class.java).getOrCreateLink(ly.img.android.pesdk.backend.model.config.FontConfig::class.java).apply {
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_aleo_bold", "fonts/imgly_font_aleo_bold.otf"))
      // ostrich_sans_black and ostrich_sans_bold are separate .otf files, and both differ from the
      // ostrich_sans_heavy file in the first block.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_ostrich_sans_black", "fonts/imgly_font_ostrich_sans_black.otf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_amaticsc", "fonts/imgly_font_amaticsc.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_sancreek", "fonts/imgly_font_sancreek.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_kumar_one_outline", "fonts/imgly_font_kumar_one_outline.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_fira_sans_regular", "fonts/imgly_font_fira_sans_regular.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_nixie_one", "fonts/imgly_font_nixie_one.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_lobster", "fonts/imgly_font_lobster.otf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_molle", "fonts/imgly_font_molle.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_ostrich_sans_bold", "fonts/imgly_font_ostrich_sans_bold.otf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_oswald_semi_bold", "fonts/imgly_font_oswald_semi_bold.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_codystar", "fonts/imgly_font_codystar.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_poppins", "fonts/imgly_font_poppins.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_trash_hand", "fonts/imgly_font_trash_hand.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_archivo_black", "fonts/imgly_font_archivo_black.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_carter_one", "fonts/imgly_font_carter_one.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_krona_one", "fonts/imgly_font_krona_one.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_monoton", "fonts/imgly_font_monoton.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_notable", "fonts/imgly_font_notable.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_palanquin_dark_semi_bold", "fonts/imgly_font_palanquin_dark_semi_bold.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_stint_ultra_expanded", "fonts/imgly_font_stint_ultra_expanded.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_yeseva_one", "fonts/imgly_font_yeseva_one.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_vt323", "fonts/imgly_font_vt323.ttf"))
      // From here to the end of the block each path is a file that another id already names. For
      // five of them that id is in this block; gagalin_regular's file comes from the earlier
      // blocks.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_bernier_regular", "fonts/imgly_font_sancreek.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_cheque_regular", "fonts/imgly_font_kumar_one_outline.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_gagalin_regular", "fonts/imgly_font_permanent_marker.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_hagin_caps_thin", "fonts/imgly_font_nixie_one.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_nexa_script", "fonts/imgly_font_molle.ttf"))
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_perfograma", "fonts/imgly_font_codystar.ttf"))
    }

    // The FilterToolRegistration and ToolRegistrationThree markers are read after the third font
    // block and before the emoticon stickers are added.
    FilterToolRegistration.marker
    ToolRegistrationThree.marker
    // Second image-sticker block, with fifty-eight emoticon drawables, each set to
    // OPTION_MODE.NO_OPTIONS. They are added through the same
    // getOrCreateLink(ImageStickerAsset::class.java) call used for the shape stickers, after those
    // twenty entries. As with the shapes, each id equals its drawable resource name, so a missing
    // resource fails the build but a mistyped id string does not.
    settingsContainer.getSettings(AssetConfig::class.java).getOrCreateLink(ImageStickerAsset::class.java).apply {

      // grin starts the emoticon entries. They are added one by one in the order written, with no
      // grouping call between them, so their order here is the order in which they reach addAsset.
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_grin",
          R.drawable.imgly_sticker_emoticons_grin,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_laugh",
          R.drawable.imgly_sticker_emoticons_laugh,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_smile",
          R.drawable.imgly_sticker_emoticons_smile,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_wink",
          R.drawable.imgly_sticker_emoticons_wink,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_tongue_out_wink",
          R.drawable.imgly_sticker_emoticons_tongue_out_wink,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_angel",
          R.drawable.imgly_sticker_emoticons_angel,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_kisses",
          R.drawable.imgly_sticker_emoticons_kisses,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_loving",
          R.drawable.imgly_sticker_emoticons_loving,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_kiss",
          R.drawable.imgly_sticker_emoticons_kiss,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_wave",
          R.drawable.imgly_sticker_emoticons_wave,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_nerd",
          R.drawable.imgly_sticker_emoticons_nerd,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_cool",
          R.drawable.imgly_sticker_emoticons_cool,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_blush",
          R.drawable.imgly_sticker_emoticons_blush,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_duckface",
          R.drawable.imgly_sticker_emoticons_duckface,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_furious",
          R.drawable.imgly_sticker_emoticons_furious,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_angry",
          R.drawable.imgly_sticker_emoticons_angry,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_steaming_furious",
          R.drawable.imgly_sticker_emoticons_steaming_furious,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )

      // The second run of emoticons starts here after a blank line. The blank line has no effect,
      // and the run continues in the same link.
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_sad",
          R.drawable.imgly_sticker_emoticons_sad,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_anxious",
          R.drawable.imgly_sticker_emoticons_anxious,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_cry",
          R.drawable.imgly_sticker_emoticons_cry,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_sobbing",
          R.drawable.imgly_sticker_emoticons_sobbing,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_loud_cry",
          R.drawable.imgly_sticker_emoticons_loud_cry,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_wide_grin",
          R.drawable.imgly_sticker_emoticons_wide_grin,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_impatient",
          R.drawable.imgly_sticker_emoticons_impatient,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_tired",
          R.drawable.imgly_sticker_emoticons_tired,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_asleep",
          R.drawable.imgly_sticker_emoticons_asleep,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_sleepy",
          R.drawable.imgly_sticker_emoticons_sleepy,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_deceased",
          R.drawable.imgly_sticker_emoticons_deceased,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_attention",
          R.drawable.imgly_sticker_emoticons_attention,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_question",
          R.drawable.imgly_sticker_emoticons_question,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_not_speaking_to_you",
          R.drawable.imgly_sticker_emoticons_not_speaking_to_you,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_sick",
          R.drawable.imgly_sticker_emoticons_sick,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_pumpkin",
          R.drawable.imgly_sticker_emoticons_pumpkin,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_boxer",
          R.drawable.imgly_sticker_emoticons_boxer,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_idea",
          R.drawable.imgly_sticker_emoticons_idea,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_smoking",
          R.drawable.imgly_sticker_emoticons_smoking,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_beer",
          R.drawable.imgly_sticker_emoticons_beer,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_skateboard",
          R.drawable.imgly_sticker_emoticons_skateboard,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_guitar",
          R.drawable.imgly_sticker_emoticons_guitar,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_music",
          R.drawable.imgly_sticker_emoticons_music,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_sunbathing",
          R.drawable.imgly_sticker_emoticons_sunbathing,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_hippie",
          R.drawable.imgly_sticker_emoticons_hippie,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_humourous",
          R.drawable.imgly_sticker_emoticons_humourous,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_hitman",
          R.drawable.imgly_sticker_emoticons_hitman,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_harry_potter",
          R.drawable.imgly_sticker_emoticons_harry_potter,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_business",
          R.drawable.imgly_sticker_emoticons_business,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_batman",
          R.drawable.imgly_sticker_emoticons_batman,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_skull",
          R.drawable.imgly_sticker_emoticons_skull,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_ninja",
          R.drawable.imgly_sticker_emoticons_ninja,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_masked",
          R.drawable.imgly_sticker_emoticons_masked,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_alien",
          R.drawable.imgly_sticker_emoticons_alien,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_wrestler",
          R.drawable.imgly_sticker_emoticons_wrestler,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_devil",
          R.drawable.imgly_sticker_emoticons_devil,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_star",
          R.drawable.imgly_sticker_emoticons_star,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_baby_chicken",
          R.drawable.imgly_sticker_emoticons_baby_chicken,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_rabbit",
          R.drawable.imgly_sticker_emoticons_rabbit,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_pig",
          R.drawable.imgly_sticker_emoticons_pig,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
      // chicken is the last emoticon added, the fifty-eighth in this block.
      addAsset(
        ImageStickerAsset(
          "imgly_sticker_emoticons_chicken",
          R.drawable.imgly_sticker_emoticons_chicken,
          ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )
      )
    }
    // Three marker reads follow the emoticons. They run before FilterAssetRegistrar and before
    // FrameAsset.NONE is appended to the frame link.
    SpriteDurationToolRegistration.marker
    ToolRegistrationFour.marker
    ToolRegistrationOne.marker

    // FilterAssetRegistrar is called with the same settingsContainer. Whatever it adds lands between the emoticons
    // and the frame entry below.
    FilterAssetRegistrar.registerFilterAssets(settingsContainer)

    // A single prebuilt frame entry, FrameAsset.NONE, is added after the four frames built above.
    settingsContainer.getSettings(AssetConfig::class.java).getOrCreateLink(ly.img.android.pesdk.backend.model.config.FrameAsset::class.java)
      .addAsset(ly.img.android.pesdk.backend.model.config.FrameAsset.NONE)


    // EmptyAssetRegistrar also receives settingsContainer, so its additions would land before the last font block.
    EmptyAssetRegistrar.registerAssets(settingsContainer)

    // Fourth and last font block, which runs after EmptyAssetRegistrar. Its two ids both load
    // imgly_font_nunito_bold.ttf.
    settingsContainer.getSettings(AssetConfig::class.java).getOrCreateLink(ly.img.android.pesdk.backend.model.config.FontConfig::class.java).apply {
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_nunito_bold", "fonts/imgly_font_nunito_bold.ttf"))
      // static_bold has no file of its own and shares the nunito_bold file with the entry just
      // above.
      addAsset(ly.img.android.pesdk.backend.model.config.FontConfig("imgly_font_static_bold", "fonts/imgly_font_nunito_bold.ttf"))
    }

    // A prebuilt overlay entry, OverlayAsset.NONE, is added first. The ones after it each pair a drawable with one
    // blend mode; for example, golden uses LIGHTEN and paper uses MULTIPLY. Every mode used here
    // is one of those registered in the blend-mode block.
    settingsContainer.getSettings(AssetConfig::class.java).getOrCreateLink(ly.img.android.pesdk.backend.model.config.OverlayAsset::class.java).apply {
      addAsset(ly.img.android.pesdk.backend.model.config.OverlayAsset.NONE)
      addAsset(ly.img.android.pesdk.backend.model.config.OverlayAsset("imgly_overlay_golden", R.drawable.imgly_overlay_golden, BlendMode.LIGHTEN))
      // lightleak1 takes SCREEN. Together with golden above, these are the two entries that use a
      // mode other than OVERLAY or MULTIPLY.
      addAsset(ly.img.android.pesdk.backend.model.config.OverlayAsset("imgly_overlay_lightleak1", R.drawable.imgly_overlay_lightleak1, BlendMode.SCREEN))

      // rain and vintage share OVERLAY, while mosaic and paper share MULTIPLY. Six drawable
      // overlays follow NONE in total, with a blank line in the middle that has no effect.
      addAsset(ly.img.android.pesdk.backend.model.config.OverlayAsset("imgly_overlay_rain", R.drawable.imgly_overlay_rain, BlendMode.OVERLAY))
      addAsset(ly.img.android.pesdk.backend.model.config.OverlayAsset("imgly_overlay_mosaic", R.drawable.imgly_overlay_mosaic, BlendMode.MULTIPLY))
      addAsset(ly.img.android.pesdk.backend.model.config.OverlayAsset("imgly_overlay_paper", R.drawable.imgly_overlay_paper, BlendMode.MULTIPLY))
      // vintage is the last asset added by initialize. Nothing follows it in the method, so any
      // new overlay appended after it becomes the final addition.
      addAsset(ly.img.android.pesdk.backend.model.config.OverlayAsset("imgly_overlay_vintage", R.drawable.imgly_overlay_vintage, BlendMode.OVERLAY))

    }

  }
}
