/*
 * Lays out the items of a MenuBuilder as a single row of BottomMenuItemView children of fixed
 * height. initialize(menu) and setPresenter must be called before buildMenuItems or
 * updateMenuView, since both use menu and presenter. buildMenuItems returns old item views to a
 * small pool, binds one view per menu item and checks the selected one. updateMenuView rebuilds
 * when the item count changed, otherwise re-reads the checked item and rebinds each view. Tint,
 * text color and background are stored here so items built later get them too; clicks go through
 * the menu's item action.
 */
package com.bridato.syncdrive.android.ui.gui.widget.bottommenu;

import android.support.v4.util.Pools;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v4.view.ViewCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.att.personalcloud.R;

public class BottomMenuView extends ViewGroup implements MenuView {

    /**
     * Holds up to five detached item views from earlier builds for reuse; views beyond that are
     * not kept.
     */
    private final Pools.Pool<BottomMenuItemView> itemPool = new Pools.SynchronizedPool<>(5);

    private final int itemMaxWidth;
    private ColorStateList itemTextColor;
    private final int menuHeight;
    private final int elevation;
    private final boolean shiftingMode;
    private final View.OnClickListener onItemClickListener;

    /**
     * Both default to the first item, and buildMenuItems resets them to 0 for an empty menu.
     */
    private int selectedItemId = 0;
    private int selectedItemPosition = 0;

    private ColorStateList iconTintList;
    private int itemBackgroundRes;
    private BottomMenuItemView[] menuItemViews;
    /**
     * Per-child widths filled in by onMeasure and read in the same pass.
     */
    private int[] childWidths;
    private MenuBuilder menu;

    private BottomMenuPresenter presenter;

    public BottomMenuView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BottomMenuView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0, false);
    }

    public BottomMenuView(Context context, AttributeSet attributeSet, int defStyleAttr,
                          int defStyleRes, boolean shiftingMode2) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Resources res = getResources();
        shiftingMode = shiftingMode2;
        onItemClickListener = view -> {
            MenuItemImpl itemData = ((BottomMenuItemView) view).getItemData();
            // When performItemAction reports false, the clicked item is marked checked instead.
            if (!menu.performItemAction(itemData, presenter, 0)) {
                itemData.setChecked(true);
            }
        };
        childWidths = new int[5];
        itemMaxWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        menuHeight = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_height);
        elevation = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_elevation);
    }

    BottomMenuItemView createItemView() {
        return new BottomMenuItemView(getContext(), null, 0, 0, shiftingMode);
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    /**
     * Returns the layout direction constant, not a boolean; onLayout compares it with
     * LAYOUT_DIRECTION_RTL.
     */
    public int isRtl() {
        return ViewCompat.getLayoutDirection(this);
    }

    public void updateMenuView() {
        final int menuSize = menu.size();
        if (menuSize != menuItemViews.length) {
            // The size has changed. Re-populate the menu with new views.
            buildMenuItems();
            return;
        }
        // If several items are checked, the last one found wins.
        for (int i = 0; i < menuSize; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isChecked()) {
                selectedItemId = item.getItemId();
                selectedItemPosition = i;
            }
        }

        for (int i = 0; i < menuSize; i++) {
            // Each rebind is wrapped in setUpdateSuspended(true)/(false) on the presenter, as in
            // buildMenuItems.
            presenter.setUpdateSuspended(true);
            menuItemViews[i].initialize((MenuItemImpl) menu.getItem(i), 0);
            presenter.setUpdateSuspended(false);
        }
    }

    @Override
    public void initialize(MenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int width = r - l;
        final int height = b - t;
        int used = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            // In RTL children are placed from the right edge, e.g. width 1080 and 270-wide items
            // put the first at 810..1080; otherwise from the left at 0..270.
            if (isRtl() == View.LAYOUT_DIRECTION_RTL) {
                final int right = width - used;
                // Each child's top sits elevation pixels below this view's top, and its bottom is
                // the full height.
                child.layout(right - child.getMeasuredWidth(), elevation, right, height);
            } else {
                child.layout(used, elevation, used + child.getMeasuredWidth(), height);
            }
            used += child.getMeasuredWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = getSpecSize(widthMeasureSpec);
        final int count = getChildCount();
        final int heightSpec = MeasureSpec.makeMeasureSpec(menuHeight, MeasureSpec.EXACTLY);
        // Base item width is the even share capped at itemMaxWidth; count 0 is treated as 1 so
        // nothing divides by zero.
        int maxWidthSouldBe = Math.min(width / (count == 0 ? 1 : count), itemMaxWidth);
        // Remaining width is shared evenly between the items
        int extra = (width - maxWidthSouldBe * count) / (count == 0 ? 1 : count);

        for (int i = 0; i < count; i++) {
            childWidths[i] = maxWidthSouldBe;
            // Example: width 1080, 4 items, max 168 gives base 168 and extra (1080-672)/4 = 102,
            // so each item is 270 and the row fills the width.
            if (extra > 0) {
                childWidths[i] += extra;
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(childWidths[i], MeasureSpec.EXACTLY),
                    heightSpec);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // The measured width is written back into the layout params.
            params.width = child.getMeasuredWidth();
            totalWidth += child.getMeasuredWidth();
        }
        // The reported width is the sum of the visible children's widths, and the height is
        // menuHeight.
        setMeasuredDimension(resolveSizeAndState(totalWidth,
                MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), 0),
                resolveSizeAndState(menuHeight, heightSpec, 0));
    }

    int getSpecSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    public void setItemBackgroundRes(int res) {
        itemBackgroundRes = res;
        if (menuItemViews == null) {
            return;
        }
        for (BottomMenuItemView item : menuItemViews) {
            item.setItemBackground(res);
        }
    }

    /**
     * An id not found in the menu leaves the selection unchanged.
     */
    void setSelectedItemId(int itemId) {
        final int menuSize = menu.size();
        for (int i = 0; i < menuSize; i++) {
            MenuItem item = menu.getItem(i);
            if (itemId == item.getItemId()) {
                selectedItemId = itemId;
                selectedItemPosition = i;
                item.setChecked(true);
                break;
            }
        }
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    /**
     * Like the other style setters, it stores the value for items built later and applies it at
     * once to existing views; before any build or after an empty one there are none.
     */
    public void setIconTintList(ColorStateList tint) {
        iconTintList = tint;
        if (menuItemViews == null) {
            return;
        }
        for (BottomMenuItemView item : menuItemViews) {
            item.setIconTintList(tint);
        }
    }

    public void setItemTextColor(ColorStateList color) {
        itemTextColor = color;
        if (menuItemViews == null) {
            return;
        }
        for (BottomMenuItemView item : menuItemViews) {
            item.setTextColor(color);
        }
    }

    public void setPresenter(BottomMenuPresenter presenter) {
        this.presenter = presenter;
    }

    public void buildMenuItems() {
        // Views are removed from this layout before going back into the pool, so a reused view has
        // no parent when added again.
        removeAllViews();
        if (menuItemViews != null) {
            for (BottomMenuItemView item : menuItemViews) {
                itemPool.release(item);
            }
        }

        // An empty menu clears the selection and leaves no item views, so the style setters only
        // store their values.
        if (menu.size() == 0) {
            selectedItemId = 0;
            selectedItemPosition = 0;
            menuItemViews = null;
            return;
        }

        menuItemViews = new BottomMenuItemView[menu.size()];
        for (int i = 0; i < menu.size(); i++) {
            presenter.setUpdateSuspended(true);
            // Each item is made checkable, with presenter updates suspended around the change.
            menu.getItem(i).setCheckable(true);
            presenter.setUpdateSuspended(false);
            // Reuses a pooled view when one is available, else creates one with this view's
            // shiftingMode.
            BottomMenuItemView item = itemPool.acquire();
            if (item == null) {
                item = createItemView();
            }
            menuItemViews[i] = item;
            item.setIconTintList(iconTintList);
            item.setTextColor(itemTextColor);
            item.setItemBackground(itemBackgroundRes);
            item.initialize((MenuItemImpl) menu.getItem(i), 0);
            item.setOnClickListener(onItemClickListener);
            addView(item);
        }
        // Clamps the previous selection to the new size, e.g. position 4 with 3 items becomes 2,
        // then checks that item.
        selectedItemPosition = Math.min(menu.size() - 1, selectedItemPosition);
        MenuItem selectedItem = menu.getItem(selectedItemPosition);
        selectedItem.setChecked(true);
    }
}
