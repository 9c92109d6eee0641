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
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R

/**
 * Holds one shared text style per role, all built once in the init block the first time any
 * member of this class is touched. If any color or spacing getter called there throws, class
 * initialization fails with ExceptionInInitializerError, and every later use of the class fails
 * with NoClassDefFoundError, so keep those calls free of side effects that can fail.
 */
object Typography {
    /**
     * Not read anywhere in this class. Being a compile-time constant, its value is copied into
     * callers, so changing it needs those callers rebuilt.
     */
    const val unsetIndex: Int = 0
    /**
     * Built from three font resources, regular, semibold and bold, each paired with its own weight
     * value. Adding a weight here without a matching resource leaves that
     * weight to whatever the family falls back to.
     */
    private val fontFamily: FontFamily
    /**
     * Every style field below is assigned exactly once in the init block and handed out as the
     * same instance by its getter, so callers share it and must derive a copy rather than expect a
     * private one.
     */
    private val body: TextStyle
    private val caption: TextStyle
    private val label: TextStyle
    private val labelMedium: TextStyle
    private val subtitle: TextStyle
    private val headline: TextStyle
    private val captionBold: TextStyle
    private val bodyLight: TextStyle
    private val bodyEmphasis: TextStyle
    private val bodyMuted: TextStyle
    private val smallText: TextStyle
    private val footnote: TextStyle
    private val titleSmall: TextStyle
    private val titleMedium: TextStyle
    private val titleBoldMedium: TextStyle
    private val titleRobotoMedium: TextStyle
    private val sectionLabel: TextStyle
    private val sectionLabelLarge: TextStyle
    private val sectionCaption: TextStyle
    private val heading: TextStyle
    private val largeTitle: TextStyle
    private val subheading: TextStyle
    private val hero: TextStyle
    private val iconText: TextStyle
    private val tag: TextStyle
    private val headlineLarge: TextStyle
    private val headlineSmall: TextStyle
    private val spanTitle: SpanStyle
    private val spanSubtitle: SpanStyle
    private val smallLabel: TextStyle
    private val smallLabelLight: TextStyle
    private val bodyCompact: TextStyle
    private val linkText: TextStyle
    private val chipText: TextStyle
    private val tabText: TextStyle
    private val dateText: TextStyle
    private val counter: TextStyle
    private val hint: TextStyle
    private val menuText: TextStyle
    private val errorText: TextStyle
    private val dialogTitle: TextStyle
    private val badge: TextStyle
    private val summaryTitle: TextStyle
    private val summaryValue: TextStyle
    private val summaryLabel: TextStyle
    private val sideLabel: TextStyle
    /**
     * The same value passed as the fourth argument of most styles below. Exposing it lets callers
     * match those styles without building a new one.
     */
    private val normalFontStyle: FontFamily
    private val navTitle: TextStyle
    private val navLabel: TextStyle
    private val navSubtitle: TextStyle
    private val navHint: TextStyle

    init {
        // Each resource is paired with its weight value here, and the pairs are passed in one
        // call, so the order of the three entries follows the order of the resources.
        fontFamily = FontFamily(Font(R.font.nunitosans_regular, FontWeight.Normal), Font(R.font.nunitosans_semibold, FontWeight.SemiBold), Font(R.font.nunitosans_bold, FontWeight.Bold))
        // Kept in a local only so the body style reads the same value it was given.
        val bodyColor = Color.Black
        val bodyStyle = TextStyle(color = bodyColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif)
        body = bodyStyle
        val captionStyle = TextStyle(color = Color(0xFF0096D5), fontSize = 12.sp, fontFamily = FontFamily.SansSerif)
        caption = captionStyle
        // Fixed order of light, medium then dark. Reordering the array changes the order of the
        // colors passed on the next line.
        val colors = arrayOfNulls<Color>(3)
        colors[0] = StickyAlbumTintColors.getTintLight()
        colors[1] = StickyAlbumTintColors.getTintMedium()
        val darkTint = StickyAlbumTintColors.getTintDark()
        colors[2] = darkTint
        // The resulting brush is not kept.
        Brush.horizontalGradient(colors.filterNotNull())
        val labelStyle = TextStyle(color = StickyAlbumColors.getCardWhite(), fontWeight = FontWeight.W800)
        label = labelStyle
        val labelMediumStyle = TextStyle(color = StickyAlbumColors.getCardWhite(), fontWeight = FontWeight.Medium)
        labelMedium = labelMediumStyle
        val subtitleStyle = TextStyle(color = StickyAlbumColors.getShadowBlack(), fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
        subtitle = subtitleStyle
        val headlineStyle = TextStyle(color = StickyAlbumColors.getBlack(), fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center, lineHeight = 1.5.sp)
        headline = headlineStyle
        val captionBoldStyle = TextStyle(color = StickyAlbumColors.getShadowBlack(), fontSize = 12.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
        captionBold = captionBoldStyle
        val bodyLightStyle = TextStyle(color = StickyAlbumColors.getBlack(), fontSize = 14.sp, fontWeight = FontWeight.W600, lineHeight = 1.5.sp)
        bodyLight = bodyLightStyle
        val bodyEmphasisStyle = TextStyle(color = StickyAlbumColors.getBlack(), fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Justify, lineHeight = 1.5.sp)
        bodyEmphasis = bodyEmphasisStyle
        val bodyMutedStyle = TextStyle(color = StickyAlbumColors.getBlack(), fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 1.5.sp)
        bodyMuted = bodyMutedStyle
        smallText = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Left, lineHeight = 16.sp)
        val footnoteStyle = TextStyle(color = StickyAlbumColors.getBlack(), fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center)
        footnote = footnoteStyle
        val titleSmallStyle = TextStyle(color = StickyAlbumColors.getPaperWhite(), fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        titleSmall = titleSmallStyle
        val titleMediumStyle = TextStyle(color = StickyAlbumColors.getPaperWhite(), fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center)
        titleMedium = titleMediumStyle
        // Builds its own one-entry family from roboto_medium instead of using fontFamily. The same
        // family is built again for titleRobotoMedium, so the two styles hold separate but equal
        // family objects.
        val titleBoldMediumStyle = TextStyle(color = StickyAlbumColors.getPaperWhite(), fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.roboto_medium)), textAlign = TextAlign.Center)
        titleBoldMedium = titleBoldMediumStyle
        val titleRobotoMediumStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.roboto_medium)), textAlign = TextAlign.Center)
        titleRobotoMedium = titleRobotoMediumStyle
        val sectionLabelStyle = TextStyle(color = StickyAlbumColors.getDarkGray(), fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center, lineHeight = 1.5.sp)
        sectionLabel = sectionLabelStyle
        val sectionLabelLargeStyle = TextStyle(color = StickyAlbumColors.getDarkGray(), fontSize = 14.sp, fontWeight = FontWeight.W600, textAlign = TextAlign.Start, lineHeight = 1.5.sp)
        sectionLabelLarge = sectionLabelLargeStyle
        val sectionCaptionStyle = TextStyle(color = StickyAlbumColors.getDarkGray(), fontSize = 12.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Start, lineHeight = 1.5.sp)
        sectionCaption = sectionCaptionStyle
        val headingStyle = TextStyle(color = StickyAlbumColors.getTextGray(), fontSize = 18.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.SansSerif)
        heading = headingStyle
        val largeTitleStyle = TextStyle(color = StickyAlbumColors.getBlack(), fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 20.sp)
        largeTitle = largeTitleStyle
        val subheadingStyle = TextStyle(color = StickyAlbumColors.getSurfaceWhite(), fontSize = 14.sp, fontWeight = FontWeight.W600, textAlign = TextAlign.Center, lineHeight = 20.sp)
        subheading = subheadingStyle
        val heroStyle = TextStyle(color = StickyAlbumColors.getBlack(), fontSize = 32.sp, fontWeight = FontWeight.W700, textAlign = TextAlign.Center, lineHeight = 40.sp)
        hero = heroStyle
        val iconTextStyle = TextStyle(color = StickyAlbumColors.getIconWhite(), fontSize = 20.sp, fontWeight = FontWeight.W700)
        iconText = iconTextStyle
        val tagStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W600, lineHeight = 18.75.sp)
        tag = tagStyle
        val headlineLargeStyle = TextStyle(color = StickyAlbumColors.getOverlayBlack(), fontSize = 24.sp, fontWeight = FontWeight.Medium, lineHeight = 28.sp)
        headlineLarge = headlineLargeStyle
        val headlineSmallStyle = TextStyle(color = StickyAlbumColors.getBackgroundWhite(), fontSize = 24.sp, fontWeight = FontWeight.Medium, lineHeight = 28.sp)
        headlineSmall = headlineSmallStyle
        // This style is built but not kept.
        TextStyle(color = StickyAlbumColors.getPrimaryBlue(), fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
        val spanTitleStyle = SpanStyle(color = StickyAlbumColors.getPrimaryBlue(), fontSize = 14.sp, fontWeight = FontWeight.Bold)
        spanTitle = spanTitleStyle
        val spanSubtitleStyle = SpanStyle(color = StickyAlbumColors.getBackgroundWhite(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
        spanSubtitle = spanSubtitleStyle
        val smallLabelStyle = TextStyle(color = StickyAlbumColors.getSuccessGreen(), fontSize = 13.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.End)
        smallLabel = smallLabelStyle
        val smallLabelLightStyle = TextStyle(color = StickyAlbumColors.getAccentTeal(), fontSize = 13.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.End)
        smallLabelLight = smallLabelLightStyle
        val bodyCompactStyle = TextStyle(color = StickyAlbumColors.getBlack(), fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, lineHeight = 20.sp)
        bodyCompact = bodyCompactStyle
        val linkTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.End)
        linkText = linkTextStyle
        val chipTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Left)
        chipText = chipTextStyle
        val tabTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Left)
        tabText = tabTextStyle
        val dateTextStyle = TextStyle(color = StickyAlbumColors.getBackgroundWhite(), fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center)
        dateText = dateTextStyle
        val counterStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center)
        counter = counterStyle
        val hintStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center, lineHeight = 16.41.sp)
        hint = hintStyle
        val menuTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center)
        menuText = menuTextStyle
        val errorTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, lineHeight = 16.41.sp)
        errorText = errorTextStyle
        val dialogTitleStyle = TextStyle(fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, lineHeight = 70.31.sp)
        dialogTitle = dialogTitleStyle
        // The size comes from StickyAlbumSpacing rather than a literal, so changing that spacing
        // value also changes the badge text size.
        val badgeStyle = TextStyle(fontSize = StickyAlbumSpacing.getSize14(), fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Left)
        badge = badgeStyle
        // The size comes from StickyAlbumSpacing rather than a literal, so this style's size
        // follows that spacing value.
        val summaryTitleStyle = TextStyle(color = StickyAlbumColors.getBlack(), fontSize = StickyAlbumSpacing.getSize16(), fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Left, lineHeight = 18.75.sp)
        summaryTitle = summaryTitleStyle
        val summaryValueStyle = TextStyle(color = StickyAlbumColors.getMutedGray(), fontSize = StickyAlbumSpacing.getSize12(), fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Left, lineHeight = 14.06.sp)
        summaryValue = summaryValueStyle
        val summaryLabelStyle = TextStyle(color = StickyAlbumColors.getStateGreen(), fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.End, lineHeight = 15.23.sp)
        summaryLabel = summaryLabelStyle
        val sideLabelStyle = TextStyle(color = StickyAlbumColors.getAccentNavy(), fontSize = StickyAlbumSpacing.getSize12(), fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center)
        sideLabel = sideLabelStyle
        // This is the same value most styles pass as their fourth argument. It is read once here
        // so its getter always returns this instance.
        normalFontStyle = FontFamily.SansSerif
        // The result is dropped. Only the call itself runs.
        FontWeight.SemiBold
        // Each nav line height is kept in a local and then passed straight to its style.
        // navSubtitle and navHint use the same value, 16.41, through separate calls.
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
    }



    @JvmStatic
    fun getHeadlineSmall(): TextStyle = headlineSmall
    
    @JvmStatic
    fun getTag(): TextStyle = tag
    
    @JvmStatic
    fun getBadge(): TextStyle = badge
    
    @JvmStatic
    fun getSectionCaption(): TextStyle = sectionCaption
    
    @JvmStatic
    fun getHeading(): TextStyle = heading
    
    @JvmStatic
    fun getSectionLabel(): TextStyle = sectionLabel
    
    @JvmStatic
    fun getSectionLabelLarge(): TextStyle = sectionLabelLarge
    
    /**
     * Returns the shared value stored in the init block, not a new one on each call.
     */
    @JvmStatic
    fun getNormalFontStyle(): FontFamily = normalFontStyle
    
    @JvmStatic
    fun getSmallText(): TextStyle = smallText
    
    @JvmStatic
    fun getTitleBoldMedium(): TextStyle = titleBoldMedium
    
    @JvmStatic
    fun getTitleRobotoMedium(): TextStyle = titleRobotoMedium
    
    @JvmStatic
    fun getDateText(): TextStyle = dateText
    
    @JvmStatic
    fun getTabText(): TextStyle = tabText
    
    @JvmStatic
    fun getChipText(): TextStyle = chipText
    
    @JvmStatic
    fun getTitleMedium(): TextStyle = titleMedium
    
    @JvmStatic
    fun getBodyMuted(): TextStyle = bodyMuted
    
    @JvmStatic
    fun getBodyLight(): TextStyle = bodyLight
    
    @JvmStatic
    fun getBodyEmphasis(): TextStyle = bodyEmphasis
    
    @JvmStatic
    fun getFootnote(): TextStyle = footnote
    
    @JvmStatic
    fun getHeadline(): TextStyle = headline
    
    @JvmStatic
    fun getSummaryLabel(): TextStyle = summaryLabel
    
    @JvmStatic
    fun getIconText(): TextStyle = iconText
    
    @JvmStatic
    fun getSideLabel(): TextStyle = sideLabel
    
    @JvmStatic
    fun getHero(): TextStyle = hero
    
    @JvmStatic
    fun getSummaryValue(): TextStyle = summaryValue
    
    @JvmStatic
    fun getSummaryTitle(): TextStyle = summaryTitle
    
    @JvmStatic
    fun getBodyCompact(): TextStyle = bodyCompact
    
    /**
     * Unlike the getters, this builds a new style on every call, with its color read from the
     * resources. Nothing here is cached, so calling it often creates a new object each time.
     */
    @Composable
    @JvmStatic
    fun contentRestoreSubtitle(): TextStyle {
        val colorRes = R.color.content_restore_subtitle_text
        val color = colorResource(colorRes)
        val fontWeight = FontWeight.W400
        val fontSize = 16.sp
        val family = FontFamily.Default
        val lineHeight = 19.sp
        val style = TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight, fontFamily = family, textAlign = TextAlign.Left, lineHeight = lineHeight)
        return style
    }
    
    @JvmStatic
    fun getCaption(): TextStyle = caption
    
    @JvmStatic
    fun getBody(): TextStyle = body
    
    @JvmStatic
    fun getLinkText(): TextStyle = linkText
    
    /**
     * The same family instance on every call. Styles built with their own roboto_medium family do
     * not use it.
     */
    @JvmStatic
    fun getFontFamily(): FontFamily = fontFamily
    
    @JvmStatic
    fun getLargeTitle(): TextStyle = largeTitle
    
    @JvmStatic
    fun getSubheading(): TextStyle = subheading
    
    @JvmStatic
    fun getDialogTitle(): TextStyle = dialogTitle
    
    @JvmStatic
    fun getCounter(): TextStyle = counter
    
    @JvmStatic
    fun getErrorText(): TextStyle = errorText
    
    @JvmStatic
    fun getNavHint(): TextStyle = navHint
    
    @JvmStatic
    fun getNavTitle(): TextStyle = navTitle
    
    @JvmStatic
    fun getMenuText(): TextStyle = menuText
    
    @JvmStatic
    fun getHint(): TextStyle = hint
    
    @JvmStatic
    fun getNavLabel(): TextStyle = navLabel
    
    @JvmStatic
    fun getNavSubtitle(): TextStyle = navSubtitle
    
    @JvmStatic
    fun getLabelMedium(): TextStyle = labelMedium
    
    @JvmStatic
    fun getLabel(): TextStyle = label
    
    @JvmStatic
    fun getTitleSmall(): TextStyle = titleSmall
    
    @JvmStatic
    fun getCaptionBold(): TextStyle = captionBold
    
    @JvmStatic
    fun getSubtitle(): TextStyle = subtitle
    
    @JvmStatic
    fun getSmallLabel(): TextStyle = smallLabel
    
    @JvmStatic
    fun getSmallLabelLight(): TextStyle = smallLabelLight
    
    /**
     * Returns a SpanStyle, not the TextStyle the other getters return, so it cannot be used where
     * those are expected.
     */
    @JvmStatic
    fun getSpanTitle(): SpanStyle = spanTitle
    
    @JvmStatic
    fun getSpanSubtitle(): SpanStyle = spanSubtitle
    
    @JvmStatic
    fun getHeadlineLarge(): TextStyle = headlineLarge

}