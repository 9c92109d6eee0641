/*
 * Hosts the bottom menu inside a FrameLayout and wires its pieces together: a NavigationBarMenu
 * holds at most five items, a BottomMenuPresenter relays its changes and a BottomMenuView draws
 * the items. The constructor links them, applies style attributes, inflates an optional menu
 * resource and installs a menu callback that forwards selections to the listener given to
 * setCallback. hide and show slide the whole view away and back with a translation animation. The
 * saved instance state carries the menu's presenter states in a Bundle.
 */
package com.minonia.syncdrive.android.ui.widgets.bottommenu;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.TintTypedArray;

import com.att.personalcloud.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarMenu;
import com.minonia.syncdrive.android.ui.widgets.BottomMenuAttrs;

public class BottomSimpleMenuView extends FrameLayout {

    /** A bottom navigation bar holds at most five items. */
    private static final int BOTTOM_NAVIGATION_MAX_ITEMS = 5;

    /**
     * The menu model that inflateMenu fills and that the presenter reports on.
     */
    @NonNull
    private final NavigationBarMenu bottomNavigationView;
    /**
     * The presenter that connects the menu to the BottomMenuView.
     */
    private final BottomMenuPresenter menuView;
    private SupportMenuInflater menuInflater;
    /**
     * Held as Object and cast to OnMenuItemSelectedListener by getCallback; setCallback stores
     * only that type or null.
     */
    private Object menuCallback;

    private boolean visible = true;
    /**
     * Sign of the hide translation: 1 moves the view down by menuHeight and -1 moves it up. It
     * stays -1 when attrs are null.
     */
    private int slideDirection = -1;
    private final int menuHeight;

    public static final int DEFAULT_FLAG = 0;

    public interface OnMenuItemSelectedListener {
        boolean onMenuItemSelected(@NonNull MenuItem item);
    }

    @SuppressLint({"RestrictedApi", "PrivateResource"})
    public BottomSimpleMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        bottomNavigationView = new NavigationBarMenu(context, BottomNavigationView.class, BOTTOM_NAVIGATION_MAX_ITEMS);
        // The custom text_visible attribute decides whether item labels are shown. It is read
        // straight from the AttributeSet, so only a literal value in the layout counts and styles
        // are not consulted.
        boolean textVisibleAttr =
                (attrs != null) ? attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "text_visible", false) : false;
        BottomMenuView menuView = new BottomMenuView(context, null, 0, textVisibleAttr);
        this.menuView = new BottomMenuPresenter();
        LayoutParams params =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        menuView.setLayoutParams(params);
        // The order matters here: the presenter needs its view before initForMenu hands the menu
        // to that view, and the view needs the presenter before any build, because a build
        // suspends updates through it.
        this.menuView.setMenuView(menuView);
        this.menuView.assignId();
        menuView.setPresenter(this.menuView);
        bottomNavigationView.addMenuPresenter(this.menuView);
        this.menuView.initForMenu(context, bottomNavigationView);

        // The indices below are positions in BottomMenuAttrs.attrs; the style resource supplies
        // defaults when defStyleAttr gives none.
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, BottomMenuAttrs.attrs, defStyleAttr, R.style.Widget_Design_BottomNavigationView);

        // Index 5 is itemIconTint; without it the icons use the theme-derived default tint.
        if (a.hasValue(5)) {
            menuView.setItemIconTintList(a.getColorStateList(5));
        } else {
            menuView.setItemIconTintList(createDefaultTint());
        }

        int itemTextAppearanceActive;
        // Index 7 is itemTextAppearanceActive. Only its resource id is used, and 0 leaves the
        // labels' appearance alone.
        if (a.hasValue(7)) {
            TypedValue value = new TypedValue();
            a.getValue(7, value);
            itemTextAppearanceActive = value.resourceId;
        } else {
            itemTextAppearanceActive = 0;
        }
        menuView.setItemTextAppearance(itemTextAppearanceActive);

        // Index 9 is itemTextColor, which falls back to the same default as the icon tint.
        if (a.hasValue(9)) {
            menuView.setItemTextColor(a.getColorStateList(9));
        } else {
            menuView.setItemTextColor(createDefaultTint());
        }

        // Index 1 is elevation, applied to this container only when it is set.
        if (a.hasValue(1)) {
            androidx.core.view.ViewCompat.setElevation(this, a.getDimensionPixelSize(1, 0));
        }
        // Index 2 is itemBackground; 0 means no item background.
        menuView.setItemBackgroundRes(a.getResourceId(2, 0));

        // Index 11 is menu; inflating it after the styling means the item views built here take
        // the values set above.
        if (a.hasValue(11)) {
            inflateMenu(a.getResourceId(11, 0));
        }
        a.recycle();
        addView(menuView, params);

        bottomNavigationView.setCallback(
                new MenuBuilder.Callback() {
                    @Override
                    public void onMenuModeChange(MenuBuilder menu) {
                    }

                    @Override
                    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                        // Returns true, meaning handled, only when a listener exists and rejects
                        // the item. A listener that returns true therefore yields false here, and
                        // a false result lets BottomMenuView.onItemClick check the clicked item.
                        return getCallback() != null
                                && !getCallback().onMenuItemSelected(item);
                    }
                });

        // When the view is aligned to the parent's bottom, hiding slides it down by menuHeight;
        // otherwise it slides up. As with text_visible, only the raw layout attribute is read.
        if (attrs != null) {
            int navigationParentAttr =
                    attrs.getAttributeBooleanValue(
                            "http://schemas.android.com/apk/res/android", "layout_alignParentBottom", false) ? 1 : -1;
            slideDirection = navigationParentAttr;
        }

        menuHeight = getResources().getDimensionPixelSize(R.dimen.ui_widget_bottom_navigation_height);
    }

    public BottomSimpleMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_FLAG);
    }

    OnMenuItemSelectedListener getCallback() {
        return (OnMenuItemSelectedListener) menuCallback;
    }

    /**
     * Builds the default tint from the theme: disabled items take the disabled colour of
     * textColorSecondary, checked items take colorPrimary, and all others take the default colour
     * of textColorSecondary. State sets are matched in order, so a disabled checked item gets the
     * disabled colour. Null is returned if either theme attribute is missing.
     */
    @Nullable
    ColorStateList createDefaultTint() {
        TypedValue value = new TypedValue();
        if (!getContext()
                .getTheme()
                .resolveAttribute(android.R.attr.textColorSecondary, value, true)) {
            return null;
        }
        ColorStateList baseColor =
                androidx.core.content.ContextCompat.getColorStateList(
                        getContext(), value.resourceId);
        if (!getContext().getTheme().resolveAttribute(R.attr.colorPrimary, value, true)) {
            return null;
        }
        int colorPrimary = value.data;
        int defaultColor = baseColor.getDefaultColor();
        int[] disabledStateSet = DISABLED_STATE_SET;
        return new ColorStateList(
                new int[][]{
                        disabledStateSet,
                        CHECKED_STATE_SET,
                        EMPTY_STATE_SET
                },
                new int[]{
                        baseColor.getColorForState(disabledStateSet, defaultColor),
                        colorPrimary,
                        defaultColor
                });
    }

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};

    public boolean isVisible() {
        return visible;
    }

    /**
     * Updates are suspended while items are inflated so that adding items does not rebuild the
     * view item by item; one full build follows.
     */
    public void inflateMenu(int resId) {
        menuView.setUpdateSuspended(true);
        if (menuInflater == null) {
            menuInflater = new SupportMenuInflater(getContext());
        }
        menuInflater.inflate(resId, bottomNavigationView);
        menuView.setUpdateSuspended(false);
        menuView.updateMenuView(true);
    }

    @NonNull
    public NavigationBarMenu getBottomNavigationView() {
        return bottomNavigationView;
    }

    /**
     * Slides the view by menuHeight times slideDirection over 250 ms; visible changes at once, not
     * when the animation ends.
     */
    public void hide() {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY", menuHeight * slideDirection);
        translateAnimator.setDuration(250);
        translateAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        translateAnimator.start();
        visible = false;
    }

    /**
     * Parcelables that are not SavedState are passed to the superclass unchanged.
     */
    @SuppressLint({"MissingSuperCall", "RestrictedApi"})
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restoring presenter states reselects the saved item id in the BottomMenuView.
        bottomNavigationView.restorePresenterStates(savedState.menuState);
    }

    @SuppressLint({"MissingSuperCall", "RestrictedApi"})
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.menuState = new Bundle();
        // The bundle receives each presenter's state, including the selected item id from
        // BottomMenuPresenter.
        bottomNavigationView.savePresenterStates(savedState.menuState);
        return savedState;
    }

    public void setCallback(@Nullable OnMenuItemSelectedListener listener) {
        menuCallback = listener;
    }

    /**
     * Returns the view to its laid-out position with the same timing as hide.
     */
    public void show() {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY", 0);
        translateAnimator.setDuration(250);
        translateAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        translateAnimator.start();
        visible = true;
    }

    /**
     * Writes the menu's presenter-state Bundle after the superclass state, and the Parcel
     * constructor reads it back in the same order.
     */
    static final class SavedState extends androidx.customview.view.AbsSavedState {

        public static final ClassLoaderCreator<SavedState> CREATOR =
                new ClassLoaderCreator<SavedState>() {
                    @NonNull
                    @Override
                    public SavedState createFromParcel(@NonNull Parcel source, ClassLoader loader) {
                        return new SavedState(source, loader);
                    }

                    @Override
                    public SavedState createFromParcel(@NonNull Parcel in) {
                        return new SavedState(in, null);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        Bundle menuState;

        public SavedState(@NonNull Parcelable superState) {
            super(superState);
        }

        public SavedState(@NonNull Parcel in, ClassLoader loader) {
            super(in, loader);
            readFromParcel(in, loader);
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            super.writeToParcel(out, flags);
            writeToParcel(out);
        }

        private void readFromParcel(Parcel in, ClassLoader loader) {
            menuState = in.readBundle(loader);
        }

        private void writeToParcel(Parcel dest) {
            dest.writeBundle(menuState);
        }
    }

}
