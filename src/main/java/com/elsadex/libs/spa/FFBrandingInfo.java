/*
 * Holds one brand palette (normal and pressed text and background colors), an optional font
 * resource id and a set of image-picker style flags. getDefault builds a fixed blue palette,
 * getJSONObject turns the colors and font id into a nested JSON object, and updateButtonStyling
 * turns the same colors into state-aware background and text colors for an Android Button.
 * updateButtonStyling reads pillButtons and flatButtons at call time, so flags changed through
 * setImagePickerStyling only reach a button when it is styled again afterwards.
 */
package com.elsadex.libs.spa;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

import androidx.core.graphics.ColorUtils;

import com.att.personalcloud.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

/**
 * Brand colors structure.
 */
public class FFBrandingInfo implements Serializable {
    /**
     * Set to true only by getDefault; instances built through either constructor keep false.
     */
    public boolean IS_DEFAULT;
    boolean checkmarkBorder;
    private int fontResourceId;
    /**
     * Starts equal to primaryBackgroundColor in both constructors and changes only through
     * setImagePickerStyling.
     */
    int highlightColor;
    boolean pillButtons;
    int pressedBackgroundColor;
    int pressedTextColor;
    int primaryBackgroundColor;
    int primaryTextColor;
    boolean replaceDropShadowWithLine;
    boolean shrinkSelected;
    boolean titleCentered;
    boolean useThinCheckmark;
    boolean flatButtons;

    /**
     * Example: 0x801B69F9 gives "#1B69F9", so any transparency in a brand color is lost in the
     * JSON output.
     */
    private static String toHexColor(int color) {
        // Mask off alpha channel, format as RGB six-digit hex
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * Uses the four-argument constructor, so the font id is the -1 sentinel, shrinkSelected is
     * true and the highlight color equals the blue background. The pressed text color matches the
     * normal text color, so only the background changes on press.
     */
    public static FFBrandingInfo getDefault() {
        FFBrandingInfo defaultBranding =  new FFBrandingInfo(
                Color.parseColor("#FFFFFF"), // primaryTextColor
                Color.parseColor("#1B69F9"), // primaryBackgroundColor
                Color.parseColor("#FFFFFF"), // pressedTextColor
                Color.parseColor("#0D47A1")); // pressedBackgroundColor

        defaultBranding.flatButtons = true;
        defaultBranding.IS_DEFAULT = true;

        return defaultBranding;
    }

    public int getFontResourceId() {
        return this.fontResourceId;
    }

    public int getHighlightColor()
    {
        return this.highlightColor;
    }

    /**
     * Produces
     * {"fontFamily":{"fontFamily":id},"buttonStyles":{"normalState":{...},"pressedState":{...}}},
     * each state holding textColor and backgroundColor as "#RRGGBB" strings. The font entry is the
     * numeric resource id, -1 when no font was given, not a family name.
     */
    JsonObject getJSONObject() {

        JsonObject pressed = new JsonObject();
        pressed.add("textColor", new JsonPrimitive(toHexColor(pressedTextColor)));
        pressed.add("backgroundColor", new JsonPrimitive(toHexColor(pressedBackgroundColor)));

        JsonObject normal = new JsonObject();
        normal.add("textColor", new JsonPrimitive(toHexColor(primaryTextColor)));
        normal.add("backgroundColor", new JsonPrimitive(toHexColor(primaryBackgroundColor)));

        JsonObject buttonStyles = new JsonObject();
        buttonStyles.add("normalState", normal);
        buttonStyles.add("pressedState", pressed);

        JsonObject font = new JsonObject();
        font.add("fontFamily", new JsonPrimitive(fontResourceId));

        JsonObject branding = new JsonObject();
        branding.add("fontFamily", font);
        branding.add("buttonStyles", buttonStyles);

        return branding;
    }

    public int getPrimaryBackgroundColor() {
        return primaryBackgroundColor;
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public boolean isCheckmarkBorder() {
        return checkmarkBorder;
    }

    public boolean isFlatButtons() {
        return flatButtons;
    }

    public boolean isPillButtons() {
        return pillButtons;
    }

    public boolean isReplaceDropShadowWithLine() {
        return replaceDropShadowWithLine;
    }

    public boolean isShrinkSelected() {
        return shrinkSelected;
    }

    public boolean isTitleCentered() {
        return titleCentered;
    }

    public boolean isUseThinCheckmark() {
        return useThinCheckmark;
    }

    /**
     * Overwrites all eight flags together, including highlightColor, which otherwise mirrors the
     * primary background.
     */
    public void setImagePickerStyling(boolean flatButtons, boolean pillButtons, boolean shrinkSelected, boolean checkmarkBorder, int highlightColor, boolean useThinCheckmark, boolean replaceDropShadowWithLine, boolean titleCentered) {
        this.flatButtons = flatButtons;
        this.pillButtons = pillButtons;
        this.shrinkSelected = shrinkSelected;
        this.checkmarkBorder = checkmarkBorder;
        this.highlightColor = highlightColor;
        this.useThinCheckmark = useThinCheckmark;
        this.replaceDropShadowWithLine = replaceDropShadowWithLine;
        this.titleCentered = titleCentered;
    }

    public void updateButtonStyling(final Button imageLinksFABButton, Context mContext) {
        float buttonCornerRadius;
        if (this.pillButtons) {
            // Half the button height makes fully rounded ends; for example a 48px height gives a
            // 24px radius.
            buttonCornerRadius = mContext.getResources().getDimension(R.dimen.image_picker_button_height) / 2.0f;
        } else {
            // 4dp converted to pixels, so a display density of 2.0 gives an 8px radius.
            buttonCornerRadius = 4 * mContext.getResources().getDisplayMetrics().density;
        }

        StateListDrawable stateButtonDrawable = new StateListDrawable();

        PaintDrawable pressedDrawable = new PaintDrawable(pressedBackgroundColor);
        pressedDrawable.setCornerRadius(buttonCornerRadius);
        // The pressed entry must be added before the empty-state entry: StateListDrawable uses the
        // first matching entry, and an empty state set matches every state, so the reverse order
        // would hide the pressed look.
        stateButtonDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);

        if (!this.flatButtons) {
            float[] hsl = new float[3];
            int color = primaryBackgroundColor;

            // Darken the lightness by 10% for the bottom of the gradient
            ColorUtils.RGBToHSL(Color.red(color), Color.green(color), Color.blue(color), hsl);
            // The lightness drops by an absolute 0.1 on the 0..1 scale, clamped at zero: a
            // lightness of 0.53 ends at 0.43, and 0.05 ends at 0, which is black.
            hsl[2] = Math.max(hsl[2] - .1f, 0);

            GradientDrawable buttonBackground = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{primaryBackgroundColor, ColorUtils.HSLToColor(hsl)});
            buttonBackground.setCornerRadius(buttonCornerRadius);
            stateButtonDrawable.addState(new int[]{}, buttonBackground);
        } else {
            PaintDrawable normalDrawable = new PaintDrawable(primaryBackgroundColor);
            normalDrawable.setCornerRadius(buttonCornerRadius);
            stateButtonDrawable.addState(new int[]{}, normalDrawable);
        }

        // Pressed comes first for the same first-match reason; the colors array below must stay in
        // the same order as these states.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{} // default
        };

        int[] colors = new int[]{
                pressedTextColor,
                primaryTextColor,
        };
        ColorStateList colorStateListText = new ColorStateList(states, colors);

        imageLinksFABButton.setBackground(stateButtonDrawable);
        imageLinksFABButton.setTextColor(colorStateListText);
    }

    /**
     * shrinkSelected defaults to true and the remaining image-picker flags default to false until
     * setImagePickerStyling is called.
     */
    public FFBrandingInfo(int primaryTextColor, int primaryBackgroundColor, int pressedTextColor, int pressedBackgroundColor, int fontResourceId) {
        this.shrinkSelected = true;
        this.primaryTextColor = primaryTextColor;
        this.primaryBackgroundColor = primaryBackgroundColor;
        this.pressedTextColor = pressedTextColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.fontResourceId = fontResourceId;
        this.highlightColor = primaryBackgroundColor;
    }

    public FFBrandingInfo(int primaryTextColor, int primaryBackgroundColor, int pressedTextColor, int pressedBackgroundColor) {
        // -1 marks that no font resource was given; getJSONObject writes this value unchanged.
        this.fontResourceId = -1;
        this.shrinkSelected = true;
        this.primaryTextColor = primaryTextColor;
        this.primaryBackgroundColor = primaryBackgroundColor;
        this.pressedTextColor = pressedTextColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.highlightColor = primaryBackgroundColor;
    }
}
