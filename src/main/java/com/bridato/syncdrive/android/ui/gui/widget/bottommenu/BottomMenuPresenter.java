/*
 * Connects a MenuBuilder to a BottomMenuView: initForMenu hands the menu to the view,
 * updateMenuView either rebuilds the item views or refreshes them, and the saved state carries
 * only the selected item id. setMenuView must run before the menu calls any of these, as each uses
 * menuView without a null check. Submenus, action views and callbacks are not supported; those
 * methods do nothing or return false.
 */
package com.bridato.syncdrive.android.ui.gui.widget.bottommenu;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.support.v7.view.menu.SubMenuBuilder;
import android.view.ViewGroup;

/**
 * Presenter between the MenuBuilder of BottomSimpleMenuView and its BottomMenuView; saves and
 * restores the selected item id.
 */
public class BottomMenuPresenter implements MenuPresenter {

    private BottomMenuView menuView;

    /**
     * Reported by getId; MenuBuilder uses it to key this presenter's entry among the menu's saved
     * presenter states.
     */
    private int id;

    private boolean updateSuspended = false;

    public void setMenuView(BottomMenuView menuView) {
        this.menuView = menuView;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Suspended requests are not replayed, so a caller that clears the flag has to request an
     * update itself to show the changes made in the meantime.
     */
    public void setUpdateSuspended(boolean updateSuspended) {
        this.updateSuspended = updateSuspended;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        menuView.initialize(menu);
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        return menuView;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // While suspended, every refresh request is dropped, not queued.
        if (updateSuspended) {
            return;
        }
        // When cleared is true the menu's items were cleared, so the views are built anew;
        // otherwise the existing views are only updated.
        if (cleared) {
            menuView.buildMenuItems();
        } else {
            menuView.updateMenuView();
        }
    }

    @Override
    public void setCallback(Callback cb) {
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState();
        state.selectedItemId = menuView.getSelectedItemId();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other Parcelable, or null, is ignored and the selection stays as it is.
        if (state instanceof SavedState) {
            menuView.setSelectedItemId(((SavedState) state).selectedItemId);
        }
    }

    static class SavedState implements Parcelable {
        int selectedItemId;

        SavedState() {
        }

        SavedState(Parcel in) {
            // The parcel holds only this int, read in the same order that writeToParcel writes it.
            selectedItemId = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(selectedItemId);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
