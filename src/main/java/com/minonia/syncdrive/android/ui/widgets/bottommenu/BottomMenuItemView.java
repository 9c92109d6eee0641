/*
 * Builds one cell of the bottom menu: an icon above an optional small label, inflated from a
 * layout and bound to a MenuItemImpl by initialize. BottomMenuView sets the tint, text colour and
 * text appearance through a, d and b before it calls initialize, because initialize tints the icon
 * with the list that a stored. The bound item's checked state reaches drawables through
 * onCreateDrawableState, so setChecked and setCheckable only need to refresh drawable state.
 */
package com.minonia.syncdrive.android.ui.widgets.bottommenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.PointerIconCompat;

import com.att.personalcloud.R;

@SuppressLint("RestrictedApi")
public class BottomMenuItemView extends FrameLayout implements MenuView.ItemView {

    /**
     * State set merged into the drawable state when the bound item is both checkable and checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private final ImageView icon;
    private final TextView smallLabel;

    private MenuItemImpl itemData;

    private ColorStateList iconTintList;
    /**
     * Fixed at construction; in initialize it decides whether the label is shown and where the
     * icon sits.
     */
    private final boolean showLabels;

    public BottomMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    @SuppressLint("PrivateResource")
    public BottomMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr, boolean showLbls) {
        super(context, attrs, defStyleAttr, 0);
        showLabels = showLbls;

        // Inflating with attachToRoot true adds the icon and label as children, which the two
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.design_bottom_navigation_item, this, true);
        setBackgroundResource(R.drawable.design_bottom_navigation_item_background);

        icon = findViewById(R.id.icon);
        smallLabel = findViewById(R.id.smallLabel);
        // Long titles are cut with an ellipsis at the end instead of wrapping.
        smallLabel.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void initialize(@NonNull MenuItemImpl itemData, int menuType) {
        // Stored before refreshDrawableState so that onCreateDrawableState sees the new item's
        // checked state.
        this.itemData = itemData;
        
        refreshDrawableState();
        LayoutParams iconLayoutParams = (LayoutParams) icon.getLayoutParams();
        iconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // With labels, the label is shown at full scale and the icon sits flush at the top;
        // without them, a margin resource pushes the icon down instead.
        if (showLabels) {
            smallLabel.setPivotX(smallLabel.getWidth() / 2.0F);
            smallLabel.setPivotY(smallLabel.getBaseline());
            smallLabel.setVisibility(VISIBLE);
            smallLabel.setScaleX(1);
            smallLabel.setScaleY(1);
            smallLabel.setSelected(itemData.isChecked());
            iconLayoutParams.topMargin = 0;

        } else {
            iconLayoutParams.topMargin = getResources().getDimensionPixelSize(
                    R.dimen.design_bottom_navigation_margin);
        }
        refreshDrawableState();

        setEnabled(itemData.isEnabled());
        // A new drawable from the constant state, followed by mutate, gives this view its own
        // copy, so tinting it leaves the item's drawable and others sharing that state untouched.
        Drawable icon = itemData.getIcon();
        if (icon != null) {
            Drawable.ConstantState state = icon.getConstantState();
            if (state != null) {
                icon = state.newDrawable();
            }
            icon = icon.mutate();
            androidx.core.graphics.drawable.DrawableCompat.setTintList(icon, iconTintList);
        }
        this.icon.setImageDrawable(icon);

        boolean shouldShowLabels = getResources().getBoolean(R.bool.common_lib_enable_photo_detail_view_labels);
        // Show the labels only if both configurations are set to true
        if (showLabels && shouldShowLabels) {
            smallLabel.setText(itemData.getTitle());
        } else {
            smallLabel.setText("");
        }

        setId(itemData.getItemId());

        // Set content descriptions for accessibility
        setContentDescription(itemData.getTitle());

        TooltipCompat.setTooltipText(this, itemData.getTooltipText());
    }

    /**
     * Stores the tint for later initialize calls and, once an item is bound, rebuilds and tints a
     * fresh copy of its icon; a null list clears the tint.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void a(@Nullable ColorStateList tintList) {
        iconTintList = tintList;
        if (itemData != null) {
            Drawable icon = itemData.getIcon();
            if (icon != null) {
                Drawable.ConstantState state = icon.getConstantState();
                if (state != null) {
                    icon = state.newDrawable();
                }
                icon = icon.mutate();
                androidx.core.graphics.drawable.DrawableCompat.setTintList(icon, tintList);
            }
            this.icon.setImageDrawable(icon);
        }
    }

    /**
     * Zero means no appearance was configured, so the label keeps its current one.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void b(@StyleRes int textAppearanceRes) {
        if (textAppearanceRes != 0) {
            smallLabel.setTextAppearance(textAppearanceRes);
        }
    }

    /**
     * A null colour leaves the label's current colour in place.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void d(@Nullable ColorStateList color) {
        if (color != null) {
            smallLabel.setTextColor(color);
        }
    }

    /**
     * Asks for one extra slot so that mergeDrawableStates has room for state_checked; an unbound,
     * uncheckable or unchecked item gets only the base states.
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        final MenuItemImpl itemData = this.itemData;
        if (itemData != null && itemData.isCheckable() && this.itemData.isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * The enabled state is pushed to the icon and label so their own state lists follow it, and
     * the hand pointer is shown only while enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        smallLabel.setEnabled(enabled);

        if (enabled) {
            ViewCompat.setPointerIcon(this,
                    PointerIconCompat.getSystemIcon(getContext(), PointerIconCompat.TYPE_HAND));
        } else {
            ViewCompat.setPointerIcon(this, null);
        }
    }

    @Override
    public MenuItemImpl getItemData() {
        return itemData;
    }
    @Override
    public boolean prefersCondensedTitle() {
        return false;
    }

    @Override
    public boolean showsIcon() {
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        smallLabel.setText(title);
    }

    /**
     * Checkability is read from itemData in onCreateDrawableState, so a refresh is all that is
     * needed.
     */
    @Override
    public void setCheckable(boolean checkable) {
        refreshDrawableState();
    }

    /**
     * Marks the label selected to match, then refreshes drawable state so the checked state is
     * evaluated again.
     */
    @Override
    public void setChecked(boolean checked) {
        smallLabel.setSelected(checked);
        refreshDrawableState();
    }

    /**
     * Shortcuts are not shown by this view.
     */
    @Override
    public void setShortcut(boolean showShortcut, char shortcutKey) {
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon.setImageDrawable(icon);
    }
}
