package com.example.ffimagepicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

import com.att.personalcloud.R;

import java.io.Serializable;

/**
 * Fields are package-visible and mutable, so later changes affect only the buttons styled after
 * the change.
 */
@SuppressWarnings("WeakerAccess")
class FFImagePickerBrandingInfo implements Serializable {
    boolean flatButtons = false;                       // Solid button background instead of a gradient

    boolean pillButtons = false;                        // Fully rounded button corners
    boolean useThinCheckmark = false;                          // Whether the selected checkmark should be "thin"
    boolean replaceDropShadowWithLine = false;          // Whether the content should have a drop shadow or a 1dp gray line instead
    public boolean IS_DEFAULT = false;

    // Center align the title
    boolean titleCentered = false;

    // The font resource id to use, -1 when unset
    int fontResourceId = -1;

    // When selecting an image, put a border on the selection checkmark
    boolean checkmarkBorder = false;

    // When selecting an image, whether it stays flush with the others or shrinks
    boolean shrinkSelected = true;

    private int primaryTextColor; // Color for text on primary button background

    private int primaryBackgroundStartColor; // Color at top of primary button background
    private int primaryBackgroundEndColor; // Color at bottom of primary button background

    private int pressedTextColor;
    private int pressedBackgroundColor;

    private float buttonRadius;

    FFImagePickerBrandingInfo(int primaryTextColor, int primaryBackgroundColor,
                                       int pressedTextColor, int pressedBackgroundColor, float buttonRadius) {
        this.primaryTextColor = primaryTextColor;

        this.primaryBackgroundStartColor = primaryBackgroundColor;

        // Slightly darken background color to create gradient
        float[] hsl = new float[3]; // hue, saturation, lightness array
        // Converts the start color to HSL so the end color can be derived by lowering lightness
        // only, keeping hue and saturation unchanged.
        androidx.core.graphics.ColorUtils.RGBToHSL(Color.red(primaryBackgroundStartColor), Color.green(primaryBackgroundStartColor),
                Color.blue(primaryBackgroundStartColor), hsl);
        // Lightness runs from 0 to 1, so this drops it by ten points. For example, a start
        // lightness of 0.53 gives an end lightness of 0.43.
        hsl[2] = hsl[2] - 0.1f;
        hsl[2] = Math.max(hsl[2], 0.0f); // Keep the lightness from going negative

        // The end color is always computed, even for flat buttons. This means turning flatButtons
        // off later still has a gradient to draw.
        primaryBackgroundEndColor = androidx.core.graphics.ColorUtils.HSLToColor(hsl);


        this.pressedTextColor = pressedTextColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.buttonRadius = buttonRadius;
    }

    // Returns a simple blue branding with flat buttons
    public static FFImagePickerBrandingInfo getDefault() {
        // The button radius passed here is 0. The stored buttonRadius is not read by
        // updateButtonStyling, which works out its own corner radius.
        FFImagePickerBrandingInfo ffImagePickerBrandingInfo = new FFImagePickerBrandingInfo(Color.parseColor("#FFFFFF"),
                Color.parseColor("#1B69F9"),
                Color.parseColor("#FFFFFF"), Color.parseColor("#0D47A1"), 0.0f);
        ffImagePickerBrandingInfo.flatButtons = true;
        ffImagePickerBrandingInfo.IS_DEFAULT = true;

        return ffImagePickerBrandingInfo;
    }

    /**
     * This overwrites all seven layout flags together, so a caller that wants to change one flag
     * has to pass the current values of the others.
     */
    public void setImagePickerStyling(boolean flatButtons, boolean pillButtons, boolean shrinkSelected,
                                       boolean checkmarkBorder, boolean useThinCheckmark, boolean replaceDropShadowWithLine,
                                       boolean titleCentered) {
        this.flatButtons = flatButtons;
        this.pillButtons = pillButtons;
        this.shrinkSelected = shrinkSelected;
        this.checkmarkBorder = checkmarkBorder;
        this.useThinCheckmark = useThinCheckmark;
        this.replaceDropShadowWithLine = replaceDropShadowWithLine;
        this.titleCentered = titleCentered;
    }

    /**
     * The drawable and text colors are rebuilt on every call and replace whatever the button had.
     * Because IS_DEFAULT only ever turns all caps on, a non-default branding leaves the button's
     * all-caps setting as it was.
     */
    public void updateButtonStyling(Button button, Context context) {

        float cornerRadius;
        if( pillButtons ) {
            // This will make the button a pill shape
            cornerRadius = context.getResources().getDimension(R.dimen.image_picker_button_height) / 2.0f;
        } else {
            // The radius is 4dp converted to pixels. At density 2.0 that is 8px.
            cornerRadius = context.getResources().getDisplayMetrics().density * 4.0f;
        }

        // The order of addState matters because StateListDrawable uses the first state that
        // matches. The pressed state must be added before the empty default state, or the empty
        // set would match every state and the pressed look would never show.
        StateListDrawable drawable = new StateListDrawable();

        PaintDrawable pressedDrawable = new PaintDrawable(pressedBackgroundColor);
        pressedDrawable.setCornerRadius(cornerRadius);
        drawable.addState(new int[]{ android.R.attr.state_pressed }, pressedDrawable);

        // Set the default state
        if (!flatButtons) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{primaryBackgroundStartColor, primaryBackgroundEndColor});
            gradientDrawable.setCornerRadius(cornerRadius);

            drawable.addState(new int[0], gradientDrawable);
        } else {
            // Flat button, no gradient
            PaintDrawable buttonDrawable = new PaintDrawable(primaryBackgroundStartColor);
            buttonDrawable.setCornerRadius(cornerRadius);
            drawable.addState(new int[0], buttonDrawable);
        }

        // The pressed entry comes first for the same first-match reason, since the empty state set
        // matches every state.
        ColorStateList colorList = new ColorStateList(new int[][] {
                // Pressed
                new int[] {
                        android.R.attr.state_pressed
                },
                // Default
                new int[0]
        },
                new int[] {
                        pressedTextColor,
                        primaryTextColor
                });

        // The default branding uses all caps button text
        if (IS_DEFAULT)
            button.setAllCaps(true);

        button.setBackground(drawable);
        button.setTextColor(colorList);
    }

    public int getFontResourceId() {
        return fontResourceId;
    }

    public boolean isCheckmarkBorder() {
        return checkmarkBorder;
    }

    int getPrimaryBackgroundColor() { return primaryBackgroundStartColor; }

    int getPrimaryTextColor() { return primaryTextColor; }

    public boolean isFlatButtons() {
        return flatButtons;
    }

    public boolean isPillButtons() {
        return pillButtons;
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

    public void setFontResourceId(int fontResourceId) {
        this.fontResourceId = fontResourceId;
    }
}
