/*
 * Lays out the bottom menu's item views in one row and keeps them in step with a MenuBuilder.
 * buildMenuView moves the current children into a pool, then reuses or creates one
 * BottomMenuItemView per menu item, styles and binds it, and checks the selected item;
 * updateMenuView only rebinds the views while the item count is unchanged. The selection lives in
 * selectedItemId and selectedItemPosition, which the presenter reads when saving state. The
 * presenter and the menu must be set before any build.
 */
package com.minonia.syncdrive.android.ui.widgets.bottommenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;
import androidx.core.util.Pools.SynchronizedPool;

import com.att.astb.lib.ui.ClickDispatcherA;
import com.att.personalcloud.R;

@SuppressLint("RestrictedApi")
public class BottomMenuView extends ViewGroup implements MenuView {

    /**
     * Up to five released item views are kept for reuse by the next build.
     */
    private final SynchronizedPool<BottomMenuItemView> itemPool = new SynchronizedPool<>(5);
    /**
     * One listener instance shared by every item view.
     */
    private final ClickDispatcherA itemClickListener;

    /**
     * Holds one width per child, written by onMeasure, so the row holds at most five children; the
     * host menu caps its items at five.
     */
    private final int[] childWidths;
    private ColorStateList itemIconTint;
    private ColorStateList itemTextColor;
    private int itemBackgroundRes;
    private int itemTextAppearanceInactive = 0;
    private final boolean showLabels;

    private final int activeItemMaxWidth;
    private final int navHeight;
    /**
     * Used as the top edge of every child in onLayout, which leaves that strip above the items
     * empty.
     */
    private final int elevation;

    private BottomMenuItemView[] menuItemViews;
    private BottomMenuPresenter presenter;
    private MenuBuilder menu;
    private int selectedItemId = 0;
    private int selectedItemPosition = 0;

    public BottomMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    @SuppressLint({"RestrictedApi", "PrivateResource"})
    public BottomMenuView(Context context, AttributeSet attrs,
                          int defStyleAttr, boolean showLbls) {
        super(context, attrs, defStyleAttr, 0);
        showLabels = showLbls;
        Resources res = getResources();
        int dimensionPixelSize =
                res.getDimensionPixelSize(
                        R.dimen.design_bottom_navigation_active_item_max_width);
        activeItemMaxWidth = dimensionPixelSize;
        navHeight = res.getDimensionPixelSize(
                R.dimen.ui_widget_bottom_navigation_height);
        elevation = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_elevation);
        itemClickListener = new ClickDispatcherA(this, 9);
        childWidths = new int[5];
    }

    /**
     * Lets the menu run the item's action with this view's presenter; if that reports the item as
     * unhandled, the clicked item is marked checked.
     */
    public static void onItemClick(BottomMenuView bottomMenuView, View view) {
        final MenuItemImpl itemData = ((BottomMenuItemView) view).getItemData();
        if (!bottomMenuView.menu.performItemAction(itemData, bottomMenuView.presenter, 0)) {
            itemData.setChecked(true);
        }
    }

    @Override
    public void initialize(@NonNull MenuBuilder menu) {
        this.menu = menu;
    }

    /**
     * The bottom menu has no window animations of its own.
     */
    @Override
    public int getWindowAnimations() {
        return 0;
    }

    public void setPresenter(@NonNull BottomMenuPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * An empty menu clears the selection and the view array and leaves no children.
     */
    public void buildMenuView() {
        removeAllViews();
        if (menuItemViews != null) {
            for (BottomMenuItemView item : menuItemViews) {
                itemPool.release(item);
            }
        }
        if (menu.size() == 0) {
            selectedItemId = 0;
            selectedItemPosition = 0;
            menuItemViews = null;
            return;
        }

        menuItemViews = new BottomMenuItemView[menu.size()];
        // Create the views and add them to our internal array.
        for (int i = 0; i < menu.size(); i++) {
            // setCheckable can notify the menu of a change, so updates are suspended around it to
            // keep this loop from re-entering itself.
            presenter.setUpdateSuspended(true);
            menu.getItem(i).setCheckable(true);
            presenter.setUpdateSuspended(false);
            BottomMenuItemView child = itemPool.acquire();
            if (child == null) {
                child =
                        new BottomMenuItemView(
                                getContext(),
                                null,
                                0,
                                showLabels);
            }
            menuItemViews[i] = child;
            // Styling comes before initialize because initialize tints the icon with the list set
            // here. A reused view is restyled in full, background included, so none of its old
            // styling carries over.
            child.a(itemIconTint);
            child.d(itemTextColor);
            child.b(itemTextAppearanceInactive);
            Drawable background;
            if (itemBackgroundRes != 0) {
                background = androidx.core.content.ContextCompat.getDrawable(child.getContext(), itemBackgroundRes);
            } else {
                background = null;
            }
            child.setBackground(background);
            child.initialize((MenuItemImpl) menu.getItem(i), 0);
            child.setOnClickListener(itemClickListener);
            addView(child);
        }

        // Keeps the remembered position inside the new menu, for example position 4 with a
        // three-item menu becomes 2, and then checks that item.
        selectedItemPosition = Math.min(menu.size() - 1, selectedItemPosition);
        menu.getItem(selectedItemPosition).setChecked(true);
    }

    /**
     * Children are placed side by side at their measured widths, starting from the left or, in
     * right-to-left layouts, from the right edge. With width 300 and children 100 wide, the first
     * right-to-left child spans 200 to 300. Each child runs from elevation down to the bottom, and
     * gone children take no space.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int height = b - t;
        int width = r - l;
        int used = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                child.layout(width - used - childWidth, elevation, width - used, height);
            } else {
                child.layout(used, elevation, childWidth + used, height);
            }
            used += childWidth;
        }
    }
    
    /**
     * Each child gets the width divided by the count, capped at activeItemMaxWidth, plus an even
     * share of what is left. With width 1000, three children and a cap of 168, the base is 168 and
     * the extra is (1000 - 504) / 3 = 165, so each child is 333 wide and the row measures 999. The
     * height is always navHeight, and the width is the sum of the children whatever the parent's
     * spec says; a count of zero is divided as one.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int count = getChildCount();

        final int heightSpec = MeasureSpec.makeMeasureSpec(navHeight, MeasureSpec.EXACTLY);
        final int maxAvailableWidth = (width / (count == 0 ? 1 : count));
        final int childWidth = Math.min(maxAvailableWidth, activeItemMaxWidth);
        // Leftover width is spread evenly across the children.
        final int extra = (width - childWidth * count) / (count == 0 ? 1 : count);
        int j = 0;
        while (j < count) {
            childWidths[j] = childWidth;
            if (extra > 0) {
                childWidths[j] = childWidth + extra;
            }
            j++;
        }
        int totalWidth = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(childWidths[i], MeasureSpec.EXACTLY), heightSpec);
            final ViewGroup.LayoutParams params = child.getLayoutParams();
            params.width = child.getMeasuredWidth();
            totalWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(
                resolveSizeAndState(totalWidth, MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), 0),
                resolveSizeAndState(navHeight, heightSpec, 0));
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    /**
     * Selects the first item with the given id and checks it; an unknown id changes nothing. The
     * presenter calls this when it restores state.
     */
    void setSelectedItemId(int itemId) {
        final int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (itemId == item.getItemId()) {
                selectedItemId = itemId;
                selectedItemPosition = i;
                item.setChecked(true);
                break;
            }
        }
    }

    /**
     * A changed item count falls back to a full rebuild. Otherwise the last checked item becomes
     * the selection, and each view is rebound to its item while presenter updates are suspended.
     */
    public void updateMenuView() {
        final int menuSize = menu.size();
        if (menuSize != menuItemViews.length) {
            buildMenuView();
            return;
        }
        for (int i = 0; i < menuSize; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isChecked()) {
                selectedItemId = item.getItemId();
                selectedItemPosition = i;
            }
        }
        for (int i = 0; i < menuSize; i++) {
            presenter.setUpdateSuspended(true);
            menuItemViews[i].initialize((MenuItemImpl) menu.getItem(i), 0);
            presenter.setUpdateSuspended(false);
        }
    }

    /**
     * Each style setter stores its value for views created by later builds and applies it at once
     * to the current views; before the first build there are none to update.
     */
    public void setItemIconTintList(@Nullable ColorStateList tint) {
        itemIconTint = tint;
        if (menuItemViews == null) {
            return;
        }
        for (BottomMenuItemView item : menuItemViews) {
            item.a(tint);
        }
    }

    public void setItemBackgroundRes(int itemBackgroundRes) {
        this.itemBackgroundRes = itemBackgroundRes;
        if (menuItemViews == null) {
            return;
        }
        for (BottomMenuItemView item : menuItemViews) {
            Drawable background;
            // Resource 0 removes the background; each view gets its own Drawable instance from
            // ContextCompat.
            if (itemBackgroundRes == 0) {
                background = null;
            } else {
                background = androidx.core.content.ContextCompat.getDrawable(item.getContext(), itemBackgroundRes);
            }
            item.setBackground(background);
        }
    }

    public void setItemTextAppearance(int inactiveTextAppearance) {
        itemTextAppearanceInactive = inactiveTextAppearance;
        if (menuItemViews == null) {
            return;
        }
        for (BottomMenuItemView item : menuItemViews) {
            item.b(inactiveTextAppearance);
        }
    }

    public void setItemTextColor(@Nullable ColorStateList itemTextColor) {
        this.itemTextColor = itemTextColor;
        if (menuItemViews == null) {
            return;
        }
        for (BottomMenuItemView item : menuItemViews) {
            item.d(itemTextColor);
        }
    }
}
