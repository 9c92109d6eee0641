package com.minonia.android.styling;

import androidx.compose.ui.graphics.w;
import androidx.compose.ui.text.font.k;
import androidx.compose.ui.text.font.o;
import androidx.compose.ui.text.font.v;
import androidx.compose.ui.text.font.x;
import androidx.compose.ui.text.r;
import androidx.compose.ui.unit.a;

import com.att.personalcloud.R;

import kotlin.collections.CollectionsKt;

/**
 * Holds one shared text style per role, all built once in the static block the first time any
 * member of this class is touched. If any color or spacing getter called there throws, class
 * initialization fails with ExceptionInInitializerError, and every later use of the class fails
 * with NoClassDefFoundError, so keep those calls free of side effects that can fail.
 */
public final class Typography
{
    /**
     * Not read anywhere in this class. Being a compile-time constant, its value is copied into
     * callers, so changing it needs those callers rebuilt.
     */
    public static final int unsetIndex = 0;
    /**
     * Built from three font resources, regular, semibold and bold, each paired with its own weight
     * value and the same trailing 12. Adding a weight here without a matching resource leaves that
     * weight to whatever the family falls back to.
     */
    private static final androidx.compose.ui.text.font.p fontFamily;
    /**
     * Every style field below is assigned exactly once in the static block and handed out as the
     * same instance by its getter, so callers share it and must derive a copy rather than expect a
     * private one.
     */
    private static final androidx.compose.ui.text.x body;
    private static final androidx.compose.ui.text.x caption;
    private static final androidx.compose.ui.text.x label;
    private static final androidx.compose.ui.text.x labelMedium;
    private static final androidx.compose.ui.text.x subtitle;
    private static final androidx.compose.ui.text.x headline;
    private static final androidx.compose.ui.text.x captionBold;
    private static final androidx.compose.ui.text.x bodyLight;
    private static final androidx.compose.ui.text.x bodyEmphasis;
    private static final androidx.compose.ui.text.x bodyMuted;
    private static final androidx.compose.ui.text.x smallText;
    private static final androidx.compose.ui.text.x footnote;
    private static final androidx.compose.ui.text.x titleSmall;
    private static final androidx.compose.ui.text.x titleMedium;
    private static final androidx.compose.ui.text.x titleBoldMedium;
    private static final androidx.compose.ui.text.x titleRobotoMedium;
    private static final androidx.compose.ui.text.x sectionLabel;
    private static final androidx.compose.ui.text.x sectionLabelLarge;
    private static final androidx.compose.ui.text.x sectionCaption;
    private static final androidx.compose.ui.text.x heading;
    private static final androidx.compose.ui.text.x largeTitle;
    private static final androidx.compose.ui.text.x subheading;
    private static final androidx.compose.ui.text.x hero;
    private static final androidx.compose.ui.text.x iconText;
    private static final androidx.compose.ui.text.x tag;
    private static final androidx.compose.ui.text.x headlineLarge;
    private static final androidx.compose.ui.text.x headlineSmall;
    private static final r spanTitle;
    private static final r spanSubtitle;
    private static final androidx.compose.ui.text.x smallLabel;
    private static final androidx.compose.ui.text.x smallLabelLight;
    private static final androidx.compose.ui.text.x bodyCompact;
    private static final androidx.compose.ui.text.x linkText;
    private static final androidx.compose.ui.text.x chipText;
    private static final androidx.compose.ui.text.x tabText;
    private static final androidx.compose.ui.text.x dateText;
    private static final androidx.compose.ui.text.x counter;
    private static final androidx.compose.ui.text.x hint;
    private static final androidx.compose.ui.text.x menuText;
    private static final androidx.compose.ui.text.x errorText;
    private static final androidx.compose.ui.text.x dialogTitle;
    private static final androidx.compose.ui.text.x badge;
    private static final androidx.compose.ui.text.x summaryTitle;
    private static final androidx.compose.ui.text.x summaryValue;
    private static final androidx.compose.ui.text.x summaryLabel;
    private static final androidx.compose.ui.text.x sideLabel;
    /**
     * The same value passed as the fourth argument of most styles below. Exposing it lets callers
     * match those styles without building a new one.
     */
    private static final x normalFontStyle;
    private static final androidx.compose.ui.text.x navTitle;
    private static final androidx.compose.ui.text.x navLabel;
    private static final androidx.compose.ui.text.x navSubtitle;
    private static final androidx.compose.ui.text.x navHint;

    // The trailing int of each style constructor marks which parameters take their defaults.
    static {
        // Each resource is paired with its weight value here, and the pairs are passed in one
        // call, so the order of the three entries follows the order of the resources.
        fontFamily = androidx.collection.c.h(o.a(R.font.nunitosans_regular, v.f(), 12), o.a(R.font.nunitosans_semibold, v.g(), 12), o.a(R.font.nunitosans_bold, v.a.a(), 12));
        // Kept in a local only so the body style reads the same value it was given.
        long bodyColor = w.a.a();
        androidx.compose.ui.text.x bodyStyle = new androidx.compose.ui.text.x(bodyColor, a.f(14), v.g(), k.a.a(), 0L, 0, 0L, 16777176);
        body = bodyStyle;
        androidx.compose.ui.text.x captionStyle = new androidx.compose.ui.text.x(androidx.collection.c.f(4278228693L), a.f(12), null, k.a.a(), 0L, 0, 0L, 16777180);
        caption = captionStyle;
        // Fixed order of light, medium then dark. Reordering the array changes the order of the
        // colors passed on the next line.
        w[] colors = new w[3];
        colors[0] = w.i(StickyAlbumTintColors.getTintLight());
        colors[1] = w.i(StickyAlbumTintColors.getTintMedium());
        w darkTint = w.i(StickyAlbumTintColors.getTintDark());
        colors[2] = darkTint;
        // The resulting brush is not kept.
        androidx.compose.ui.graphics.p.a.a(CollectionsKt.listOf(colors));
        androidx.compose.ui.text.x labelStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getCardWhite(), 0L, v.l(), null, 0L, 0, 0L, 16777210);
        label = labelStyle;
        androidx.compose.ui.text.x labelMediumStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getCardWhite(), 0L, v.a.b(), null, 0L, 0, 0L, 16777210);
        labelMedium = labelMediumStyle;
        androidx.compose.ui.text.x subtitleStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getShadowBlack(), a.f(14), v.a.b(), null, 0L, 3, 0L, 16744440);
        subtitle = subtitleStyle;
        androidx.compose.ui.text.x headlineStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getBlack(), a.f(22), v.a.c(), k.a.a(), 0L, 3, a.d(1.5d), 16613336);
        headline = headlineStyle;
        androidx.compose.ui.text.x captionBoldStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getShadowBlack(), a.f(12), v.a.b(), null, 0L, 3, 0L, 16744440);
        captionBold = captionBoldStyle;
        androidx.compose.ui.text.x bodyLightStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getBlack(), a.f(14), v.j(), null, 0L, 0, a.d(1.5d), 16646136);
        bodyLight = bodyLightStyle;
        androidx.compose.ui.text.x bodyEmphasisStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getBlack(), a.f(14), v.a.b(), k.a.a(), 0L, 4, a.d(1.5d), 16613336);
        bodyEmphasis = bodyEmphasisStyle;
        androidx.compose.ui.text.x bodyMutedStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getBlack(), a.f(14), v.a.b(), null, 0L, 0, a.d(1.5d), 16646136);
        bodyMuted = bodyMutedStyle;
        // In every style whose first argument is the int 0, the trailing int is odd. Here it is
        // 16613337, one above the 16613336 used where a real color is passed. Changing the first
        // argument alone without its trailing int breaks that pairing.
        smallText = new androidx.compose.ui.text.x(0, a.f(12), v.a.b(), k.a.a(), 0L, 1, a.f(16), 16613337);
        androidx.compose.ui.text.x footnoteStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getBlack(), a.f(12), v.a.b(), k.a.a(), 0L, 3, 0L, 16744408);
        footnote = footnoteStyle;
        androidx.compose.ui.text.x titleSmallStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getPaperWhite(), a.f(18), v.a.a(), null, 0L, 3, 0L, 16744440);
        titleSmall = titleSmallStyle;
        androidx.compose.ui.text.x titleMediumStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getPaperWhite(), a.f(17), v.a.a(), k.a.a(), 0L, 3, 0L, 16744408);
        titleMedium = titleMediumStyle;
        // Builds its own one-entry family from roboto_medium instead of using fontFamily. The same
        // family is built again for titleRobotoMedium, so the two styles hold separate but equal
        // family objects.
        androidx.compose.ui.text.x titleBoldMediumStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getPaperWhite(), a.f(16), v.a.a(), androidx.collection.c.h(o.a(R.font.roboto_medium, null, 14)), 0L, 3, 0L, 16744408);
        titleBoldMedium = titleBoldMediumStyle;
        // Same arguments as titleBoldMedium except for the first one, which is 0 here. The
        // trailing int is one higher to match: 16744409 against 16744408.
        androidx.compose.ui.text.x titleRobotoMediumStyle = new androidx.compose.ui.text.x(0, a.f(16), v.a.a(), androidx.collection.c.h(o.a(R.font.roboto_medium, null, 14)), 0L, 3, 0L, 16744409);
        titleRobotoMedium = titleRobotoMediumStyle;
        androidx.compose.ui.text.x sectionLabelStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getDarkGray(), a.f(14), v.a.b(), null, 0L, 3, a.d(1.5d), 16613368);
        sectionLabel = sectionLabelStyle;
        // Differs from sectionLabel only in its weight value and in passing 5 instead of 3 in the
        // sixth position. The trailing int is the same, so it has the same set of defaulted
        // parameters.
        androidx.compose.ui.text.x sectionLabelLargeStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getDarkGray(), a.f(14), v.j(), null, 0L, 5, a.d(1.5d), 16613368);
        sectionLabelLarge = sectionLabelLargeStyle;
        androidx.compose.ui.text.x sectionCaptionStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getDarkGray(), a.f(12), v.a.b(), null, 0L, 5, a.d(1.5d), 16613368);
        sectionCaption = sectionCaptionStyle;
        androidx.compose.ui.text.x headingStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getTextGray(), a.f(18), v.k(), k.a.a(), 0L, 0, 0L, 16777176);
        heading = headingStyle;
        androidx.compose.ui.text.x largeTitleStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getBlack(), a.f(14), v.a.a(), null, 0L, 3, a.f(20), 16613368);
        largeTitle = largeTitleStyle;
        androidx.compose.ui.text.x subheadingStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getSurfaceWhite(), a.f(14), v.j(), null, 0L, 3, a.f(20), 16613368);
        subheading = subheadingStyle;
        androidx.compose.ui.text.x heroStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getBlack(), a.f(32), v.k(), null, 0L, 3, a.f(40), 16613368);
        hero = heroStyle;
        androidx.compose.ui.text.x iconTextStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getIconWhite(), a.f(20), v.k(), null, 0L, 0, 0L, 16777208);
        iconText = iconTextStyle;
        // The line height comes from a.e with a fractional value, while styles such as largeTitle
        // use a.f with a whole number. Keep the same call when copying a value from one style to
        // another.
        androidx.compose.ui.text.x tagStyle = new androidx.compose.ui.text.x(0, a.f(16), v.j(), null, 0L, 0, a.e(18.75d), 16646137);
        tag = tagStyle;
        androidx.compose.ui.text.x headlineLargeStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getOverlayBlack(), a.f(24), v.a.b(), null, 0L, 0, a.f(28), 16646136);
        headlineLarge = headlineLargeStyle;
        androidx.compose.ui.text.x headlineSmallStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getBackgroundWhite(), a.f(24), v.a.b(), null, 0L, 0, a.f(28), 16646136);
        headlineSmall = headlineSmallStyle;
        // This style is built but not kept.
        new androidx.compose.ui.text.x(StickyAlbumColors.getPrimaryBlue(), a.f(14), v.a.b(), null, 0L, 0, a.f(20), 16646136);
        // Unlike the styles above, this is built with a different constructor that takes fifteen
        // arguments. Its trailing int is 65528, not one of the 24-bit values the other constructor
        // takes, so the two kinds of value cannot be swapped.
        r spanTitleStyle = new r(StickyAlbumColors.getPrimaryBlue(), a.f(14), v.a.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, 65528);
        spanTitle = spanTitleStyle;
        r spanSubtitleStyle = new r(StickyAlbumColors.getBackgroundWhite(), a.f(13), v.a.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, 65528);
        spanSubtitle = spanSubtitleStyle;
        androidx.compose.ui.text.x smallLabelStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getSuccessGreen(), a.f(13), v.a.b(), null, 0L, 6, 0L, 16744440);
        smallLabel = smallLabelStyle;
        androidx.compose.ui.text.x smallLabelLightStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getAccentTeal(), a.f(13), v.a.b(), null, 0L, 6, 0L, 16744440);
        smallLabelLight = smallLabelLightStyle;
        androidx.compose.ui.text.x bodyCompactStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getBlack(), a.f(14), v.a.b(), k.a.a(), 0L, 0, a.f(20), 16646104);
        bodyCompact = bodyCompactStyle;
        androidx.compose.ui.text.x linkTextStyle = new androidx.compose.ui.text.x(0, a.f(14), v.a.c(), null, 0L, 6, 0L, 16744441);
        linkText = linkTextStyle;
        androidx.compose.ui.text.x chipTextStyle = new androidx.compose.ui.text.x(0, a.f(16), v.k(), k.a.a(), 0L, 1, 0L, 16744409);
        chipText = chipTextStyle;
        androidx.compose.ui.text.x tabTextStyle = new androidx.compose.ui.text.x(0, a.f(14), v.a.b(), k.a.a(), 0L, 1, 0L, 16744409);
        tabText = tabTextStyle;
        androidx.compose.ui.text.x dateTextStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getBackgroundWhite(), a.f(12), v.a.b(), k.a.a(), 0L, 3, 0L, 16744408);
        dateText = dateTextStyle;
        androidx.compose.ui.text.x counterStyle = new androidx.compose.ui.text.x(0, a.f(24), v.k(), k.a.a(), 0L, 3, 0L, 16744409);
        counter = counterStyle;
        androidx.compose.ui.text.x hintStyle = new androidx.compose.ui.text.x(0, a.f(14), v.a.b(), k.a.a(), 0L, 3, a.d(16.41d), 16613337);
        hint = hintStyle;
        androidx.compose.ui.text.x menuTextStyle = new androidx.compose.ui.text.x(0, a.f(16), v.a.b(), k.a.a(), 0L, 3, 0L, 16744409);
        menuText = menuTextStyle;
        // Passes 0L, a long, as its first argument, where other styles without a color pass the
        // int 0. Its trailing int is 16613369, one above the 16613368 used by the section styles,
        // in line with the odd-value rule above.
        androidx.compose.ui.text.x errorTextStyle = new androidx.compose.ui.text.x(0L, a.f(14), v.a.c(), null, 0L, 3, a.d(16.41d), 16613369);
        errorText = errorTextStyle;
        // Both the first and second arguments are 0L. The trailing int, 16613371, is 3 above
        // 16613368, one step for each of those two positions, so setting either argument means
        // changing the trailing int too.
        androidx.compose.ui.text.x dialogTitleStyle = new androidx.compose.ui.text.x(0L, 0L, v.a.c(), null, 0L, 3, a.d(70.31d), 16613371);
        dialogTitle = dialogTitleStyle;
        // The size comes from StickyAlbumSpacing rather than a literal, so changing that spacing
        // value also changes the badge text size.
        androidx.compose.ui.text.x badgeStyle = new androidx.compose.ui.text.x(0, StickyAlbumSpacing.getSize14(), v.a.b(), k.a.a(), 0L, 1, 0L, 16744409);
        badge = badgeStyle;
        // The size comes from StickyAlbumSpacing rather than a literal, so this style's size
        // follows that spacing value.
        androidx.compose.ui.text.x summaryTitleStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getBlack(), StickyAlbumSpacing.getSize16(), v.a.b(), k.a.a(), 0L, 1, a.e(18.75d), 16613336);
        summaryTitle = summaryTitleStyle;
        androidx.compose.ui.text.x summaryValueStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getMutedGray(), StickyAlbumSpacing.getSize12(), v.a.b(), k.a.a(), 0L, 1, a.e(14.06d), 16613336);
        summaryValue = summaryValueStyle;
        androidx.compose.ui.text.x summaryLabelStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getStateGreen(), a.f(14), v.a.b(), k.a.a(), 0L, 6, a.e(15.23d), 16613336);
        summaryLabel = summaryLabelStyle;
        androidx.compose.ui.text.x sideLabelStyle = new androidx.compose.ui.text.x(StickyAlbumColors.getAccentNavy(), StickyAlbumSpacing.getSize12(), v.a.b(), k.a.a(), 0L, 3, 0L, 16744408);
        sideLabel = sideLabelStyle;
        // This is the same value most styles pass as their fourth argument. It is read once here
        // so its getter always returns this instance.
        normalFontStyle = k.a.a();
        // The result is dropped. Only the call itself runs.
        v.a.c();
        // Each nav line height is kept in a local and then passed straight to its style.
        // navSubtitle and navHint use the same value, 16.41, through separate calls.
        long navTitleLineHeight = a.e(18.75d);
        // The four nav styles share the first argument 0 and the trailing int 16646105. They
        // differ only in size, weight value and line height, so a change meant for all of them has
        // to be made in all four.
        androidx.compose.ui.text.x navTitleStyle = new androidx.compose.ui.text.x(0, a.f(16), v.j(), k.a.a(), 0L, 0, navTitleLineHeight, 16646105);
        navTitle = navTitleStyle;
        long navLabelLineHeight = a.e(14.06d);
        androidx.compose.ui.text.x navLabelStyle = new androidx.compose.ui.text.x(0, a.f(12), v.a.b(), k.a.a(), 0L, 0, navLabelLineHeight, 16646105);
        navLabel = navLabelStyle;
        long navSubtitleLineHeight = a.e(16.41d);
        androidx.compose.ui.text.x navSubtitleStyle = new androidx.compose.ui.text.x(0, a.f(14), v.a.b(), k.a.a(), 0L, 0, navSubtitleLineHeight, 16646105);
        navSubtitle = navSubtitleStyle;
        long navHintLineHeight = a.e(16.41d);
        androidx.compose.ui.text.x navHintStyle = new androidx.compose.ui.text.x(0, a.f(14), v.a.c(), k.a.a(), 0L, 0, navHintLineHeight, 16646105);
        navHint = navHintStyle;
    }

    public static final androidx.compose.ui.text.x getHeadlineSmall() {
        return Typography.headlineSmall;
    }
    
    public static final androidx.compose.ui.text.x getTag() {
        return Typography.tag;
    }
    
    public static final androidx.compose.ui.text.x getBadge() {
        return Typography.badge;
    }
    
    public static final androidx.compose.ui.text.x getSectionCaption() {
        return Typography.sectionCaption;
    }
    
    public static final androidx.compose.ui.text.x getHeading() {
        return Typography.heading;
    }
    
    public static final androidx.compose.ui.text.x getSectionLabel() {
        return Typography.sectionLabel;
    }
    
    public static final androidx.compose.ui.text.x getSectionLabelLarge() {
        return Typography.sectionLabelLarge;
    }
    
    /**
     * Returns the shared value stored in the static block, not a new one on each call.
     */
    public static final x getNormalFontStyle() {
        return Typography.normalFontStyle;
    }
    
    public static final androidx.compose.ui.text.x getSmallText() {
        return Typography.smallText;
    }
    
    public static final androidx.compose.ui.text.x getTitleBoldMedium() {
        return Typography.titleBoldMedium;
    }
    
    public static final androidx.compose.ui.text.x getTitleRobotoMedium() {
        return Typography.titleRobotoMedium;
    }
    
    public static final androidx.compose.ui.text.x getDateText() {
        return Typography.dateText;
    }
    
    public static final androidx.compose.ui.text.x getTabText() {
        return Typography.tabText;
    }
    
    public static final androidx.compose.ui.text.x getChipText() {
        return Typography.chipText;
    }
    
    public static final androidx.compose.ui.text.x getTitleMedium() {
        return Typography.titleMedium;
    }
    
    public static final androidx.compose.ui.text.x getBodyMuted() {
        return Typography.bodyMuted;
    }
    
    public static final androidx.compose.ui.text.x getBodyLight() {
        return Typography.bodyLight;
    }
    
    public static final androidx.compose.ui.text.x getBodyEmphasis() {
        return Typography.bodyEmphasis;
    }
    
    public static final androidx.compose.ui.text.x getFootnote() {
        return Typography.footnote;
    }
    
    public static final androidx.compose.ui.text.x getHeadline() {
        return Typography.headline;
    }
    
    public static final androidx.compose.ui.text.x getSummaryLabel() {
        return Typography.summaryLabel;
    }
    
    public static final androidx.compose.ui.text.x getIconText() {
        return Typography.iconText;
    }
    
    public static final androidx.compose.ui.text.x getSideLabel() {
        return Typography.sideLabel;
    }
    
    public static final androidx.compose.ui.text.x getHero() {
        return Typography.hero;
    }
    
    public static final androidx.compose.ui.text.x getSummaryValue() {
        return Typography.summaryValue;
    }
    
    public static final androidx.compose.ui.text.x getSummaryTitle() {
        return Typography.summaryTitle;
    }
    
    public static final androidx.compose.ui.text.x getBodyCompact() {
        return Typography.bodyCompact;
    }
    
    /**
     * Unlike the getters, this builds a new style on every call, with its color read through the
     * composer. Nothing here is cached, so calling it often creates a new object each time.
     */
    public static final androidx.compose.ui.text.x contentRestoreSubtitle(androidx.compose.runtime.f composer) {
        // Opens a group that F closes before return. The two calls must stay paired on every path,
        // so no return or throw may be added between them.
        composer.L(-1094087004);
        int colorRes = R.color.content_restore_subtitle_text;
        long color = androidx.compose.ui.res.b.a(composer, colorRes);
        v fontWeight = v.h();
        long fontSize = a.f(16);
        x family = k.n();
        long lineHeight = a.f(19);
        // The trailing int 16613336 matches the one used by other styles that pass a real color, a
        // weight, a family and a line height. Dropping any of these arguments means changing the
        // trailing int to match.
        androidx.compose.ui.text.x style = new androidx.compose.ui.text.x(color, fontSize, fontWeight, family, 0L, 1, lineHeight, 16613336);
        // Must run after the style is built and before return, to close the group opened at the
        // start of the method.
        composer.F();
        return style;
    }
    
    public static final androidx.compose.ui.text.x getCaption() {
        return Typography.caption;
    }
    
    public static final androidx.compose.ui.text.x getBody() {
        return Typography.body;
    }
    
    public static final androidx.compose.ui.text.x getLinkText() {
        return Typography.linkText;
    }
    
    /**
     * The same family instance on every call. Styles built with their own roboto_medium family do
     * not use it.
     */
    public static final androidx.compose.ui.text.font.p getFontFamily() {
        return Typography.fontFamily;
    }
    
    public static final androidx.compose.ui.text.x getLargeTitle() {
        return Typography.largeTitle;
    }
    
    public static final androidx.compose.ui.text.x getSubheading() {
        return Typography.subheading;
    }
    
    public static final androidx.compose.ui.text.x getDialogTitle() {
        return Typography.dialogTitle;
    }
    
    public static final androidx.compose.ui.text.x getCounter() {
        return Typography.counter;
    }
    
    public static final androidx.compose.ui.text.x getErrorText() {
        return Typography.errorText;
    }
    
    public static final androidx.compose.ui.text.x getNavHint() {
        return Typography.navHint;
    }
    
    public static final androidx.compose.ui.text.x getNavTitle() {
        return Typography.navTitle;
    }
    
    public static final androidx.compose.ui.text.x getMenuText() {
        return Typography.menuText;
    }
    
    public static final androidx.compose.ui.text.x getHint() {
        return Typography.hint;
    }
    
    public static final androidx.compose.ui.text.x getNavLabel() {
        return Typography.navLabel;
    }
    
    public static final androidx.compose.ui.text.x getNavSubtitle() {
        return Typography.navSubtitle;
    }
    
    public static final androidx.compose.ui.text.x getLabelMedium() {
        return Typography.labelMedium;
    }
    
    public static final androidx.compose.ui.text.x getLabel() {
        return Typography.label;
    }
    
    public static final androidx.compose.ui.text.x getTitleSmall() {
        return Typography.titleSmall;
    }
    
    public static final androidx.compose.ui.text.x getCaptionBold() {
        return Typography.captionBold;
    }
    
    public static final androidx.compose.ui.text.x getSubtitle() {
        return Typography.subtitle;
    }
    
    public static final androidx.compose.ui.text.x getSmallLabel() {
        return Typography.smallLabel;
    }
    
    public static final androidx.compose.ui.text.x getSmallLabelLight() {
        return Typography.smallLabelLight;
    }
    
    /**
     * Returns the fifteen-argument style kind, not the one the other getters return, so it cannot
     * be used where those are expected.
     */
    public static final r getSpanTitle() {
        return Typography.spanTitle;
    }
    
    public static final r getSpanSubtitle() {
        return Typography.spanSubtitle;
    }
    
    public static final androidx.compose.ui.text.x getHeadlineLarge() {
        return Typography.headlineLarge;
    }
}
