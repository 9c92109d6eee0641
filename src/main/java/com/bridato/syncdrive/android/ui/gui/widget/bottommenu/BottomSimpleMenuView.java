/*
 * Hosts a bottom menu bar whose constructor builds a menu model, a presenter and the item view,
 * and links them together. It then styles them from XML attributes and theme colors and can fill
 * the menu from a resource. Item selections reach the menu model, whose callback passes them to
 * the one registered listener. hide() and show() slide the whole bar along its Y translation by
 * the bar height. The direction is set by whether the XML aligns the bar to the parent's bottom.
 * Presenter state is saved into a Bundle carried by a custom SavedState parcel, and restored from
 * it.
 */
package com.bridato.syncdrive.android.ui.gui.widget.bottommenu;

import design.res.attrs.BottomNavigationStyleable;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewCompat;
import com.att.personalcloud.R;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;

public class BottomSimpleMenuView extends FrameLayout {

    /**
     * The only receiver of item selections; while it is null, the menu callback reports every
     * selection as not handled.
     */
    private OnMenuItemSelectedListener menuItemSelectedListener;

    private BottomMenuListener menuListener;

    /**
     * Distance hide() slides the bar, read from a dimension resource at the end of the
     * constructor.
     */
    private final int menuHeight;

    /**
     * Flipped as soon as a show or hide animation starts, not when it ends, so it reports the
     * target state even mid-animation.
     */
    private boolean isMenuShown = true;

    // Direction the menu slides when hidden: down when aligned to the parent's bottom, otherwise up.
    private int alignBottomFlag = -1;

    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    private static final int[] DISABLED_STATE_SET = {
        -android.R.attr.state_enabled
    };

    private final MenuBuilder menuBuilder;

    private final BottomMenuPresenter menuPresenter;

    private MenuInflater menuInflater;

    private final BottomMenuView menuView;

    public BottomSimpleMenuView(Context context) {
        this(context, null);
    }

    public BottomSimpleMenuView(Context context, AttributeSet attrs) {
        this(context, attrs,  0);
    }

    /**
     * Order matters here: the presenter is linked to the view and registered with the menu before
     * inflateMenu can run, because inflation goes through the presenter's update methods. The
     * text_visible flag is read as a raw attribute in the app namespace, so it is false when attrs
     * is null or the attribute is absent.
     */
    public BottomSimpleMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        menuBuilder = createMenuBuilder(context);
        menuView = createMenuView(context, attrs != null ? attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "text_visible", false) : false);
        menuPresenter = createMenuPresenter();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        menuView.setLayoutParams(params);
        menuPresenter.setMenuView(menuView);
        menuPresenter.setId(1);
        menuView.setPresenter(menuPresenter);
        menuBuilder.addMenuPresenter(menuPresenter);
        menuPresenter.initForMenu(context, menuBuilder);
        // Styleable indices 2 and 3 are used as the icon tint and the text color; when either is
        // missing, a list from resolveColorStateList is used instead, and that list may be null.
        TintTypedArray array = obtainTintArray(context, attrs, defStyle);
        if (array.hasValue(2)) {
            menuView.setIconTintList(array.getColorStateList(2));
        }
        else {
            menuView.setIconTintList(resolveColorStateList(android.R.attr.textColorSecondary));
        }
        if (array.hasValue(3)) {
            menuView.setItemTextColor(array.getColorStateList(3));
        }
        else {
            menuView.setItemTextColor(resolveColorStateList(android.R.attr.textColorSecondary));
        }
        // Elevation is changed only when the attribute is given; otherwise the view keeps whatever
        // elevation it already has.
        if (array.hasValue(BottomNavigationStyleable.ELEVATION)) {
            ViewCompat.setElevation(this, array.getDimensionPixelSize(BottomNavigationStyleable.ELEVATION, 0));
        }
        menuView.setItemBackgroundRes(array.getResourceId(1, 0));
        // The menu is filled only when index 4 holds a value; the array is recycled right after,
        // so no reads from it may follow.
        if (array.hasValue(4)) {
            inflateMenu(array.getResourceId(4, 0));
        }
        array.recycle();
        addView(menuView, params);
        menuBuilder.setCallback(new MenuBuilder.Callback(){

            @Override
            public void onMenuModeChange(MenuBuilder menuBuilder) {
            }

            @Override
            public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
                // An item counts as handled only when a listener exists and its method returns
                // false; with no listener this returns false.
                return BottomSimpleMenuView.this.menuItemSelectedListener != null
                        && !BottomSimpleMenuView.this.menuItemSelectedListener.onMenuItemSelected2(menuItem);
            }
        });
        // Read straight from the XML attributes, so only a value written in the layout file flips
        // the hide direction to downward; layout params set in code are not seen.
        boolean alignBottom = attrs != null ? attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "layout_alignParentBottom", false) : false;
        if (alignBottom) {
            alignBottomFlag = 1;
        }
        menuHeight = getResources().getDimensionPixelSize(com.att.personalcloud.R.dimen.design_bottom_navigation_height);
    }

    BottomMenuPresenter createMenuPresenter() {
        return new BottomMenuPresenter();
    }

    /**
     * Builds a three-state list from a theme color attribute: disabled items keep the base list's
     * disabled color, checked items take colorPrimary, and all others take the base default color.
     * Returns null when either theme attribute cannot be resolved. Specs match in order, so a
     * checked item that is also disabled gets the disabled color, because DISABLED_STATE_SET comes
     * first.
     */
    ColorStateList resolveColorStateList(int typedAttrId) {
        TypedValue value = new TypedValue();
        if (!this.getContext().getTheme().resolveAttribute(typedAttrId, value, true)) {
            return null;
        }
        ColorStateList baseColor = this.getColorStateList(value);
        // Reuses the same TypedValue, so the base color has to be loaded before this call
        // overwrites it.
        if (!this.getContext().getTheme().resolveAttribute(R.attr.colorPrimary, value, true)) {
            return null;
        }
        int colorPrimary = value.data;
        int defaultColor = baseColor.getDefaultColor();
        return new ColorStateList(new int[][]{DISABLED_STATE_SET, CHECKED_STATE_SET, EMPTY_STATE_SET}, new int[]{baseColor.getColorForState(DISABLED_STATE_SET, defaultColor), colorPrimary, defaultColor});
    }

    public Menu getMenu() {
        return this.menuBuilder;
    }

    /**
     * Updates are held back while the items are added; then a single updateMenuView(true)
     * refreshes the view once the whole resource is in the menu.
     */
    public void inflateMenu(int resId) {
        this.menuPresenter.setUpdateSuspended(true);
        this.getMenuInflater().inflate(resId, this.menuBuilder);
        this.menuPresenter.setUpdateSuspended(false);
        this.menuPresenter.updateMenuView(true);
    }

    /**
     * Creates one SupportMenuInflater on first use and reuses it for later inflations.
     */
    MenuInflater getMenuInflater() {
        if (this.menuInflater == null) {
            this.menuInflater = new SupportMenuInflater(this.getContext());
        }
        return this.menuInflater;
    }

    /**
     * Animates translationY to menuHeight times alignBottomFlag over 250 ms. With a 168 px height,
     * a bottom-aligned bar moves to +168, sliding down out of view, and any other bar moves to
     * -168, sliding up.
     */
    public void hide() {
        ObjectAnimator translator = this.createTranslationAnimator(this, "translationY", (float)this.menuHeight * (float)this.alignBottomFlag);
        translator.setDuration(250L);
        translator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        translator.start();
        this.isMenuShown = false;
    }

    public boolean isMenuShown() {
        return this.isMenuShown;
    }

    /**
     * Returns the bar to zero translation from wherever hide() left it; calling it while already
     * shown only animates to the same spot.
     */
    public void show() {
        ObjectAnimator translator = this.createTranslationAnimator(this, "translationY", 0.0f);
        translator.setDuration(250L);
        translator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        translator.start();
        this.isMenuShown = true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The menu writes every presenter's state into a fresh Bundle, which travels inside
        // SavedState alongside the superclass state.
        SavedState state = this.createSavedState(this.saveSuperState());
        state.presenterStates = this.createPresenterStates();
        this.menuBuilder.savePresenterStates(state.presenterStates);
        return state;
    }

    Parcelable saveSuperState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state not built by onSaveInstanceState here goes straight to the superclass, and the
        // presenters are left untouched.
        if (!(state instanceof SavedState)) {
            this.restoreSuperState(state);
            return;
        }
        SavedState savedState = (SavedState)state;
        this.restoreSuperState(savedState.getSuperState());
        this.menuBuilder.restorePresenterStates(savedState.presenterStates);
    }

    void restoreSuperState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * Uses only value.resourceId, so the theme attribute is expected to reference a color
     * resource, not hold a literal color.
     */
    ColorStateList getColorStateList(TypedValue value) {
        return AppCompatResources.getColorStateList(this.getContext(), value.resourceId);
    }

    /**
     * Reads BottomNavigationStyleable.ATTRS, falling back to the defStyle attribute and then the
     * Widget_Design_BottomNavigationView style for values the XML leaves out.
     */
    TintTypedArray obtainTintArray(Context context, AttributeSet attrs, int defStyle) {
        return TintTypedArray.obtainStyledAttributes(context, attrs, BottomNavigationStyleable.ATTRS, defStyle, com.att.personalcloud.R.style.Widget_Design_BottomNavigationView);
    }

    android.support.design.internal.BottomNavigationMenu createMenuBuilder(Context c) {
        return new android.support.design.internal.BottomNavigationMenu(c);
    }

    BottomMenuView createMenuView(Context context, boolean textVisible) {
        return new BottomMenuView(context, null, 0, 0, textVisible);
    }

    public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener listener) {
        this.menuItemSelectedListener = listener;
    }

    /**
     * Only one value is given, so the property animates from its current value to offset.
     */
    ObjectAnimator createTranslationAnimator(BottomSimpleMenuView view, String animationName, float offset) {
        return ObjectAnimator.ofFloat(view, animationName, new float[]{offset});
    }

    SavedState createSavedState(Parcelable parcel) {
        return new SavedState(parcel);
    }

    Bundle createPresenterStates() {
        return new Bundle();
    }

    /**
     * The parcel holds the superclass state followed by the presenter Bundle; writeToParcel and
     * the Parcel constructor must keep that same order.
     */
    static class SavedState extends AbsSavedState {

        Bundle presenterStates;

        public SavedState(Parcelable source) {
            super(source);
        }

        /**
         * The loader variant reads the Bundle with the supplied class loader; the plain variant
         * passes null.
         */
        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>(){

            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in, null);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeBundle(this.presenterStates);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            this.presenterStates = in.readBundle(loader);
        }
    }

    public interface BottomMenuListener {
    }

    /**
     * Implemented by the owner of the bar; the returned value is inverted before it is handed back
     * to the menu.
     */
    public interface OnMenuItemSelectedListener {
        boolean onMenuItemSelected2(MenuItem menuItem);
    }

}
