/*
 * Draws one bottom-menu entry as an icon over a label and binds it to a MenuItemImpl. initialize
 * copies the item's flags, icon, title, id, description and tooltip onto the view. The checked
 * look works through drawable state: setChecked and setCheckable refresh it, and
 * onCreateDrawableState adds state_checked when the bound item is checkable and checked. Icon tint
 * is stored separately, and setIconTintList re-applies the item's icon so the tint takes effect.
 * Label and icon layout depend on shiftingMode, which is fixed at construction.
 */
package com.bridato.syncdrive.android.ui.gui.widget.bottommenu;

import android.support.v4.graphics.drawable.DrawableCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PointerIconCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuView;
import android.support.v7.widget.TooltipCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.personalcloud.R;

public class BottomMenuItemView extends FrameLayout implements MenuView.ItemView {

    /**
     * Merged into the drawable state when the item is checked, so selectors on the background or
     * tints switch to their checked variant.
     */
    private static final int[] checkedStateSet = { android.R.attr.state_checked };

    private final TextView largeLabel;

    private ImageView icon;

    private ColorStateList iconTintList;

    private MenuItemImpl itemData;

    private final boolean shiftingMode;

    public BottomMenuItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BottomMenuItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0, false);
    }

    public BottomMenuItemView(Context context, AttributeSet attributeSet, int defStyleAttr,
                              int defStyleRes, boolean shiftingMode2) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.shiftingMode = shiftingMode2;
        inflateLayout(context);
        setBackgroundResource(R.drawable.design_bottom_navigation_item_background);
        icon = findIcon(com.facebook.stetho.R.id.icon);
        largeLabel = findLabel(R.id.largeLabel);
    }

    void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.design_bottom_navigation_item, this, true);
    }

    ImageView findIcon(int id) {
        return (ImageView) findViewById(id);
    }

    TextView findLabel(int id) {
        return (TextView) findViewById(id);
    }

    public void setItemBackground(int background) {
        // Zero clears the background; any other value is loaded as a drawable resource.
        ViewCompat.setBackground(this, background == 0 ? null : ContextCompat.getDrawable(getContext(), background));
    }

    @Override
    public MenuItemImpl getItemData() {
        return itemData;
    }

    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        // itemData is stored first because the setChecked and setCheckable calls below refresh
        // drawable state, which reads it.
        this.itemData = itemData;
        setCheckable(itemData.isCheckable());
        setChecked(itemData.isChecked());
        setEnabled(itemData.isEnabled());
        setIcon(itemData.getIcon());
        setTitle(itemData.getTitle());
        setId(itemData.getItemId());
        setContentDescription(itemData.getContentDescription());
        TooltipCompat.setTooltipText(this, itemData.getTooltipText());
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (itemData != null && itemData.isCheckable() && itemData.isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    @Override
    public void setCheckable(boolean checkable) {
        // The argument is not stored; checkability is read from itemData in onCreateDrawableState.
        refreshDrawableState();
    }

    @Override
    public void setChecked(boolean checked) {
        // Layout depends only on shiftingMode, whatever value is passed; the checked look comes
        // from the drawable state refreshed at the end.
        LayoutParams iconParams = (LayoutParams) icon.getLayoutParams();
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        if (shiftingMode) {
            TextView label = largeLabel;
            // Pivot at the horizontal center and the text baseline, so any scaling keeps the label
            // centered on its line.
            label.setPivotX(label.getWidth() / 2f);
            label.setPivotY(label.getBaseline());
            // Set the views to be visible
            label.setVisibility(VISIBLE);

            // Change scale of the label
            label.setScaleX(1);
            label.setScaleY(1);

            // Set the icon margin
            iconParams.topMargin = 0;
        } else {
            // Without shifting mode the icon is pushed down by a fixed dimension.
            iconParams.topMargin = getResources().getDimensionPixelSize(
                    R.dimen.design_bottom_navigation_margin);
        }
        refreshDrawableState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        largeLabel.setEnabled(enabled);
        if (enabled) {
            // Enabled items get a system pointer icon on hover; disabled ones clear it back to the
            // default.
            ViewCompat.setPointerIcon(this,
                    PointerIconCompat.getSystemIcon(getContext(),
                            1002));
        } else {
            ViewCompat.setPointerIcon(this, null);
        }
    }

    @Override
    public void setIcon(Drawable iconDrawable) {
        if (iconDrawable != null) {
            // Making a new drawable from the constant state and mutating it keeps the tint from
            // reaching other users of the same source drawable; with no constant state the
            // original is wrapped instead.
            Drawable.ConstantState state = iconDrawable.getConstantState();
            if (state != null) {
                iconDrawable = state.newDrawable();
            }
            iconDrawable = DrawableCompat.wrap(iconDrawable).mutate();
            applyIconTint(iconDrawable);
        }
        // A null drawable clears the image.
        icon.setImageDrawable(iconDrawable);
    }

    void applyIconTint(Drawable iconDrawable) {
        DrawableCompat.setTintList(iconDrawable, iconTintList);
    }

    /**
     * Re-sets the icon from itemData so the new tint is applied; before initialize only the tint
     * is stored for the next setIcon.
     */
    public void setIconTintList(ColorStateList tint) {
        iconTintList = tint;
        if (itemData != null) {
            setIcon(itemData.getIcon());
        }
    }

    public void setTextColor(ColorStateList color) {
        // Null leaves the current label color unchanged.
        if (color != null) {
            largeLabel.setTextColor(color);
        }
    }

    @Override
    public void setShortcut(boolean showShortcut, char shortcutKey) {
    }

    @Override
    public void setTitle(CharSequence title) {
        largeLabel.setText(title);
    }

    @Override
    public boolean showsIcon() {
        return true;
    }

    @Override
    public boolean prefersCondensedTitle() {
        return false;
    }
}
