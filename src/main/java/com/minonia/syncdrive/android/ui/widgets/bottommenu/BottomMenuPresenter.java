/*
 * Connects a BottomMenuView to a MenuBuilder. The menu calls updateMenuView on changes, which
 * either rebuilds the item views or only rebinds them, and the selected item id is saved and
 * restored through PresenterState. setMenuView must be called before initForMenu or any update,
 * since every callback uses the view. Sub-menus, action views and action items are not handled and
 * report false.
 */
package com.minonia.syncdrive.android.ui.widgets.bottommenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;

@SuppressLint("RestrictedApi")
public final class BottomMenuPresenter implements MenuPresenter {

    private BottomMenuView menuView;

    private int id;
	/**
	 * Set by the view and its host while they change menu items themselves, so the change
	 * notifications those edits trigger do not rebuild the view partway through a build.
	 */
	private boolean updateSuspended = false;

	public void setMenuView(BottomMenuView menuView) {
        this.menuView = menuView;
    }

    /**
     * Gives the presenter id 1, which the menu uses as the key for its saved state; before this
     * call getId returns 0.
     */
    public void assignId() {
        id = 1;
    }
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder s) {
		return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl j) {
		return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl j) {
		return false;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
		menuView.initialize(menu);
    }

    /**
     * True rebuilds every item view from the menu. False keeps the views and rebinds them to the
     * current items, rebuilding anyway if the item count changed.
     */
    @Override
    public void updateMenuView(boolean updateMenuView) {
		if (updateSuspended) {
            return;
        }
        if (updateMenuView) {
            menuView.buildMenuView();
        } else {
            menuView.updateMenuView();
        }
    }

    @Override
    public boolean flagActionItems() {
		return false;
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        return menuView;
    }

    /**
     * Menu events are handled by the menu view itself, so no callback is kept.
     */
    @Override
    public void setCallback(Callback callback) {
    }

    @Override
    public int getId() {
		return id;
    }

    /**
     * Only the selected item id is kept; it is the view's last recorded selection.
     */
    @Override
    public Parcelable onSaveInstanceState() {
		PresenterState state = new PresenterState();
        state.selectedId = menuView.getSelectedItemId();
        return state;
    }

    /**
     * Other parcelable types are ignored, and an id that matches no item leaves the selection
     * unchanged.
     */
    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
		if (parcelable instanceof PresenterState) {
            PresenterState presenterState = ((PresenterState) parcelable);
            menuView.setSelectedItemId(presenterState.selectedId);
        }
    }
	public void setUpdateSuspended(boolean updateSuspended) {
        this.updateSuspended = updateSuspended;
    }

    /**
     * Parcelable holder for the selected item id, written and read as a single int.
     */
    static final class PresenterState implements Parcelable {
        int selectedId;

        PresenterState() {
        }

        public PresenterState(int i) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel parcel, int i) {
            parcel.writeInt(selectedId);
        }

        public static final Creator<PresenterState> CREATOR =
                new Creator<PresenterState>() {
                    @Override
                    public PresenterState createFromParcel(Parcel in) {
                        PresenterState state = new PresenterState(0);
                        state.selectedId = in.readInt();
                        return state;
                    }

                    @Override
                    public PresenterState[] newArray(int size) {
                        return new PresenterState[size];
                    }
                };
    }
}
