/*
 * Builds the app's named text styles once, in the init block, from fixed sizes, weights and line
 * heights plus colours and sizes read from StickyAlbumColors, StickyAlbumTintColors and
 * StickyAlbumSpacing, so the first touch of Typography also starts those objects. Most styles use
 * the platform sans-serif or default family, and a few use a one-font family from resources. The
 * two menu functions and contentRestoreSubtitle read colours through colorResource, so they can
 * only run inside a composition, while the stored fields need none.
 */
package com.minonia.android.styling

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R
import com.minonia.composables.menu.MenuViewStyle

/**
 * Holds one shared text style per role, all built once in the init block the first time any
 * member of this class is touched. If any color or spacing getter called there throws, class
 * initialization fails with ExceptionInInitializerError, and every later use of the class fails
 * with NoClassDefFoundError, so keep those calls free of side effects that can fail.
 */
object Typography {
    /**
     * A const is copied into calling code at compile time, so callers built against an old value
     * keep it until they are rebuilt.
     */
    const val unsetIndex: Int = 0
    /**
     * Built from three font resources, regular, semibold and bold, each paired with its own weight
     * value. Adding a weight here without a matching resource leaves that
     * weight to whatever the family falls back to.
     */
    @JvmStatic
    val fontFamily: FontFamily
    /**
     * Every style field below is assigned exactly once in the init block and handed out as the
     * same instance by its getter, so callers share it and must derive a copy rather than expect a
     * private one.
     */
    @JvmStatic
    val body: TextStyle
    @JvmStatic
    val caption: TextStyle
    @JvmStatic
    val label: TextStyle
    @JvmStatic
    val labelMedium: TextStyle
    @JvmStatic
    val subtitle: TextStyle
    @JvmStatic
    val headline: TextStyle
    @JvmStatic
    val captionBold: TextStyle
    @JvmStatic
    val bodyLight: TextStyle
    @JvmStatic
    val bodyEmphasis: TextStyle
    @JvmStatic
    val bodyMuted: TextStyle
    @JvmStatic
    val smallText: TextStyle
    @JvmStatic
    val footnote: TextStyle
    @JvmStatic
    val titleSmall: TextStyle
    @JvmStatic
    val titleMedium: TextStyle
    @JvmStatic
    val titleBoldMedium: TextStyle
    @JvmStatic
    val titleRobotoMedium: TextStyle
    @JvmStatic
    val sectionLabel: TextStyle
    @JvmStatic
    val sectionLabelLarge: TextStyle
    @JvmStatic
    val sectionCaption: TextStyle
    @JvmStatic
    val heading: TextStyle
    @JvmStatic
    val largeTitle: TextStyle
    @JvmStatic
    val subheading: TextStyle
    @JvmStatic
    val hero: TextStyle
    @JvmStatic
    val iconText: TextStyle
    @JvmStatic
    val tag: TextStyle
    @JvmStatic
    val headlineLarge: TextStyle
    @JvmStatic
    val headlineSmall: TextStyle
    /**
     * Returns a SpanStyle, not the TextStyle the other getters return, so it cannot be used where
     * those are expected.
     */
    @JvmStatic
    val spanTitle: SpanStyle
    @JvmStatic
    val spanSubtitle: SpanStyle
    @JvmStatic
    val smallLabel: TextStyle
    @JvmStatic
    val smallLabelLight: TextStyle
    /** smallLabelLight for dark backgrounds: the same style in white. */
    @JvmStatic
    val smallLabelDark: TextStyle
    @JvmStatic
    val bodyCompact: TextStyle
    @JvmStatic
    val linkText: TextStyle
    @JvmStatic
    val chipText: TextStyle
    @JvmStatic
    val tabText: TextStyle
    @JvmStatic
    val dateText: TextStyle
    @JvmStatic
    val counter: TextStyle
    @JvmStatic
    val hint: TextStyle
    @JvmStatic
    val menuText: TextStyle
    @JvmStatic
    val errorText: TextStyle
    @JvmStatic
    val dialogTitle: TextStyle
    @JvmStatic
    val badge: TextStyle
    @JvmStatic
    val summaryTitle: TextStyle
    @JvmStatic
    val summaryValue: TextStyle
    @JvmStatic
    val summaryLabel: TextStyle
    @JvmStatic
    val sideLabel: TextStyle
    /**
     * Returns the shared value stored in the init block, not a new one on each call.
     */
    @JvmStatic
    val normalFontStyle: FontFamily
    @JvmStatic
    val navTitle: TextStyle
    @JvmStatic
    val navLabel: TextStyle
    @JvmStatic
    val navSubtitle: TextStyle
    @JvmStatic
    val navHint: TextStyle
    /** The info text of the restore on-boarding screen. */
    @JvmStatic
    val restoreInfoTextStyle: TextStyle

    init {
        // Each Font pairs a resource with the weight it serves, so a style asking this family for
        // SemiBold or Bold picks that file; the styles below set FontFamily.SansSerif,
        // FontFamily.Default, a one-font family or no family, not this one.
        fontFamily = FontFamily(Font(R.font.nunitosans_regular, FontWeight.Normal), Font(R.font.nunitosans_semibold, FontWeight.SemiBold), Font(R.font.nunitosans_bold, FontWeight.Bold))
        val bodyColor = Color.Black
        // SansSerif here, not fontFamily above, so SemiBold comes from the platform font;
        // getSummary hands out this same instance.
        val bodyStyle = TextStyle(color = bodyColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif)
        body = bodyStyle
        // No fontWeight, so a Text using it takes the weight of the style it is merged with,
        // normally the surrounding text style.
        val captionStyle = TextStyle(color = Color(0xFF0096D5), fontSize = 12.sp, fontFamily = FontFamily.SansSerif)
        caption = captionStyle
        // Slots are filled light, medium, dark, and that order becomes the left-to-right colour
        // order of the gradient; reading the tints starts StickyAlbumTintColors if it has not run
        // yet.
        val colors = arrayOfNulls<Color>(3)
        colors[0] = StickyAlbumTintColors.tintLight
        colors[1] = StickyAlbumTintColors.tintMedium
        val darkTint = StickyAlbumTintColors.tintDark
        // All three slots are set, so filterNotNull passes three colours; a slot left unset would
        // be dropped without error.
        colors[2] = darkTint
        // The resulting brush is not kept.
        Brush.horizontalGradient(colors.filterNotNull())
        // No fontSize: label and labelMedium take their size from the style they are merged with.
        // W800 is one step heavier than Bold (W700).
        val labelStyle = TextStyle(color = StickyAlbumColors.cardWhite, fontWeight = FontWeight.W800)
        label = labelStyle
        val labelMediumStyle = TextStyle(color = StickyAlbumColors.cardWhite, fontWeight = FontWeight.Medium)
        labelMedium = labelMediumStyle
        val subtitleStyle = TextStyle(color = StickyAlbumColors.shadowBlack, fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
        subtitle = subtitleStyle
        // 1.5.em is relative to the font size: 22sp text gets 22 × 1.5 = 33sp lines, and a copy
        // with another size rescales them.
        val headlineStyle = TextStyle(color = StickyAlbumColors.black, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center, lineHeight = 1.5.em)
        headline = headlineStyle
        val captionBoldStyle = TextStyle(color = StickyAlbumColors.shadowBlack, fontSize = 12.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
        captionBold = captionBoldStyle
        // W600 is the same weight as FontWeight.SemiBold; at 14sp the 1.5.em line height gives
        // 21sp lines.
        val bodyLightStyle = TextStyle(color = StickyAlbumColors.black, fontSize = 14.sp, fontWeight = FontWeight.W600, lineHeight = 1.5.em)
        bodyLight = bodyLightStyle
        // Justify stretches each wrapped line to both edges; the last line stays at the start.
        val bodyEmphasisStyle = TextStyle(color = StickyAlbumColors.black, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Justify, lineHeight = 1.5.em)
        bodyEmphasis = bodyEmphasisStyle
        val bodyMutedStyle = TextStyle(color = StickyAlbumColors.black, fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 1.5.em)
        bodyMuted = bodyMutedStyle
        // No colour, so the text colour comes from the surrounding style or content colour.
        // TextAlign.Left ignores layout direction, unlike Start, so right-to-left text is still
        // left-aligned.
        smallText = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Left, lineHeight = 16.sp)
        val footnoteStyle = TextStyle(color = StickyAlbumColors.black, fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center)
        footnote = footnoteStyle
        // paperWhite reads surfaceWhite, so this white title follows that literal.
        val titleSmallStyle = TextStyle(color = StickyAlbumColors.paperWhite, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        titleSmall = titleSmallStyle
        val titleMediumStyle = TextStyle(color = StickyAlbumColors.paperWhite, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center)
        titleMedium = titleMediumStyle
        // A new one-font family built from a single resource with no weight given; asking it for
        // Bold lets Compose draw a synthesized bold from that font.
        val titleBoldMediumStyle = TextStyle(color = StickyAlbumColors.paperWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.roboto_medium)), textAlign = TextAlign.Center)
        titleBoldMedium = titleBoldMediumStyle
        // Same as titleBoldMedium but with no colour, so its colour comes from the surrounding
        // text.
        val titleRobotoMediumStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.roboto_medium)), textAlign = TextAlign.Center)
        titleRobotoMedium = titleRobotoMediumStyle
        // darkGray repeats textGray's literal; heading uses textGray, so the two look alike but
        // change separately.
        val sectionLabelStyle = TextStyle(color = StickyAlbumColors.darkGray, fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center, lineHeight = 1.5.em)
        sectionLabel = sectionLabelStyle
        val sectionLabelLargeStyle = TextStyle(color = StickyAlbumColors.darkGray, fontSize = 14.sp, fontWeight = FontWeight.W600, textAlign = TextAlign.Start, lineHeight = 1.5.em)
        sectionLabelLarge = sectionLabelLargeStyle
        val sectionCaptionStyle = TextStyle(color = StickyAlbumColors.darkGray, fontSize = 12.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Start, lineHeight = 1.5.em)
        sectionCaption = sectionCaptionStyle
        val headingStyle = TextStyle(color = StickyAlbumColors.textGray, fontSize = 18.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.SansSerif)
        heading = headingStyle
        // Fixed 20sp lines for 14sp text; unlike em, an sp line height stays 20sp if a copy
        // changes the size.
        val largeTitleStyle = TextStyle(color = StickyAlbumColors.black, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 20.sp)
        largeTitle = largeTitleStyle
        val subheadingStyle = TextStyle(color = StickyAlbumColors.surfaceWhite, fontSize = 14.sp, fontWeight = FontWeight.W600, textAlign = TextAlign.Center, lineHeight = 20.sp)
        subheading = subheadingStyle
        val heroStyle = TextStyle(color = StickyAlbumColors.black, fontSize = 32.sp, fontWeight = FontWeight.W700, textAlign = TextAlign.Center, lineHeight = 40.sp)
        hero = heroStyle
        // iconWhite is its own opaque white literal, so it does not follow surfaceWhite or
        // backgroundWhite.
        val iconTextStyle = TextStyle(color = StickyAlbumColors.iconWhite, fontSize = 20.sp, fontWeight = FontWeight.W700)
        iconText = iconTextStyle
        // 18.75sp is 16 × 1.171875; the 14.06sp and 16.41sp line heights used below for 12sp and
        // 14sp text keep nearly the same ratio (12 × 1.171875 = 14.0625, 14 × 1.171875 =
        // 16.40625).
        val tagStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W600, lineHeight = 18.75.sp)
        tag = tagStyle
        // headlineLarge and headlineSmall share size, weight and line height; only the colour
        // differs, overlayBlack here and backgroundWhite next.
        val headlineLargeStyle = TextStyle(color = StickyAlbumColors.overlayBlack, fontSize = 24.sp, fontWeight = FontWeight.Medium, lineHeight = 28.sp)
        headlineLarge = headlineLargeStyle
        val headlineSmallStyle = TextStyle(color = StickyAlbumColors.backgroundWhite, fontSize = 24.sp, fontWeight = FontWeight.Medium, lineHeight = 28.sp)
        headlineSmall = headlineSmallStyle
        // This style is built but not kept.
        TextStyle(color = StickyAlbumColors.primaryBlue, fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
        // SpanStyle has no alignment or line height, so this and spanSubtitle style ranges inside
        // an AnnotatedString, not whole paragraphs.
        val spanTitleStyle = SpanStyle(color = StickyAlbumColors.primaryBlue, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        spanTitle = spanTitleStyle
        val spanSubtitleStyle = SpanStyle(color = StickyAlbumColors.backgroundWhite, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        spanSubtitle = spanSubtitleStyle
        // TextAlign.End follows layout direction: right in left-to-right text, left in
        // right-to-left text.
        val smallLabelStyle = TextStyle(color = StickyAlbumColors.successGreen, fontSize = 13.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.End)
        smallLabel = smallLabelStyle
        val smallLabelLightStyle = TextStyle(color = StickyAlbumColors.accentTeal, fontSize = 13.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.End)
        smallLabelLight = smallLabelLightStyle
        // copy keeps every other field of smallLabelLightStyle, so it must come after that line;
        // changing size or alignment there changes both labels.
        smallLabelDark = smallLabelLightStyle.copy(color = StickyAlbumColors.iconWhite)
        val bodyCompactStyle = TextStyle(color = StickyAlbumColors.black, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, lineHeight = 20.sp)
        bodyCompact = bodyCompactStyle
        // linkText, chipText and tabText set no colour, so callers or the surrounding style must
        // supply it.
        val linkTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.End)
        linkText = linkTextStyle
        val chipTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Left)
        chipText = chipTextStyle
        val tabTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Left)
        tabText = tabTextStyle
        val dateTextStyle = TextStyle(color = StickyAlbumColors.backgroundWhite, fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center)
        dateText = dateTextStyle
        val counterStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center)
        counter = counterStyle
        val hintStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center, lineHeight = 16.41.sp)
        hint = hintStyle
        val menuTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center)
        menuText = menuTextStyle
        val errorTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, lineHeight = 16.41.sp)
        errorText = errorTextStyle
        // No fontSize, so the fixed 70.31sp line height stays the same whatever size the caller
        // adds.
        val dialogTitleStyle = TextStyle(fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, lineHeight = 70.31.sp)
        dialogTitle = dialogTitleStyle
        // Reads StickyAlbumSpacing.size14 once here, starting that object if needed; the style
        // keeps the value read at this moment.
        val badgeStyle = TextStyle(fontSize = StickyAlbumSpacing.size14, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Left)
        badge = badgeStyle
        val summaryTitleStyle = TextStyle(color = StickyAlbumColors.black, fontSize = StickyAlbumSpacing.size16, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Left, lineHeight = 18.75.sp)
        summaryTitle = summaryTitleStyle
        val summaryValueStyle = TextStyle(color = StickyAlbumColors.mutedGray, fontSize = StickyAlbumSpacing.size12, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Left, lineHeight = 14.06.sp)
        summaryValue = summaryValueStyle
        // 15.23sp for 14sp text is a smaller ratio than the 16.41sp that hint and errorText use at
        // the same size.
        val summaryLabelStyle = TextStyle(color = StickyAlbumColors.stateGreen, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.End, lineHeight = 15.23.sp)
        summaryLabel = summaryLabelStyle
        val sideLabelStyle = TextStyle(color = StickyAlbumColors.accentNavy, fontSize = StickyAlbumSpacing.size12, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center)
        sideLabel = sideLabelStyle
        // Stores the platform sans-serif family, not fontFamily from the top of this block.
        normalFontStyle = FontFamily.SansSerif
        FontWeight.SemiBold
        // The four nav styles differ only in size, weight and line height; none sets colour or
        // alignment.
        val navTitleLineHeight = 18.75.sp
        val navTitleStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W600, fontFamily = FontFamily.SansSerif, lineHeight = navTitleLineHeight)
        navTitle = navTitleStyle
        val navLabelLineHeight = 14.06.sp
        val navLabelStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, lineHeight = navLabelLineHeight)
        navLabel = navLabelStyle
        val navSubtitleLineHeight = 16.41.sp
        val navSubtitleStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, lineHeight = navSubtitleLineHeight)
        navSubtitle = navSubtitleStyle
        val navHintLineHeight = 16.41.sp
        val navHintStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif, lineHeight = navHintLineHeight)
        navHint = navHintStyle
        // 24sp lines for 16sp text, a 1.5 ratio written as a fixed sp value.
        restoreInfoTextStyle = TextStyle(color = StickyAlbumColors.black, fontSize = 16.sp, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Start, lineHeight = 24.sp)
    }

    /**
     * The summary text of a tip card: the body style.
     */
    fun getSummary(): TextStyle = body

    /**
     * The menu style on a dark background: white menu text on black.
     */
    @Composable
    fun darkMenuViewStyle(): MenuViewStyle {
        // colorResource reads the current composition's resources, so the background follows
        // resource qualifiers such as night mode while the fixed white text colour does not. Each
        // call builds a new MenuViewStyle around the shared menuText instance.
        return MenuViewStyle(menuText, Color.White, colorResource(R.color.black))
    }

    /**
     * The menu style on a light background: the files menu text color on the menu background.
     */
    @Composable
    fun lightMenuViewStyle(): MenuViewStyle {
        // Both colours come from resources here and are read again on each recomposition that
        // calls this.
        return MenuViewStyle(
            menuText,
            colorResource(R.color.files_option_menu_text_color),
            colorResource(R.color.composable_bottom_menu_background)
        )
    }
}

/**
 * Unlike the getters, this builds a new style on every call, with its color read from the
 * resources. Nothing here is cached, so calling it often creates a new object each time.
 */
@Composable
fun contentRestoreSubtitle(): TextStyle {
    // colorResource reads this id on each call, so a resource override for the current
    // configuration is picked up.
    val colorRes = R.color.content_restore_subtitle_text
    val color = colorResource(colorRes)
    // W400 is the same weight as FontWeight.Normal.
    val fontWeight = FontWeight.W400
    val fontSize = 16.sp
    val family = FontFamily.Default
    // 19sp lines for 16sp text, a ratio of 1.1875.
    val lineHeight = 19.sp
    // TextAlign.Left stays left even in right-to-left layouts.
    return TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight, fontFamily = family, textAlign = TextAlign.Left, lineHeight = lineHeight)
}

