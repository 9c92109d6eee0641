/*
 * Builds the tab list for a gallery-style pager and the fragments behind it. getTabs turns a mode
 * string and feature flags into an ordered list of FragmentParams. createFragment then takes one
 * entry by position, packs its adapter type, item type, view mode, menu, stored sort order and
 * picker flags into a Bundle, obtains the fragment from FragmentCreator, and attaches callbacks
 * and arguments before calling prepare(). createFavoritesFragment builds a favorites
 * DataViewFragment directly, without FragmentCreator or stored sort preferences.
 */
package com.bridato.syncdrive.android.ui.gui.fragments.util;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentActionModeListener;
import com.bridato.syncdrive.android.ui.gui.fragments.GridListViewPagerFragment;
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.BundleWrapper;

import java.util.ArrayList;

import javax.inject.Provider;

public final class DataFragmentFactory {
    /**
     * Each flag check calls get() on this provider instead of keeping one FeatureConfig in a
     * field.
     */
    private final Provider<FeatureConfig> configuration;
    private final Context context;
    private final FragmentCreator fragmentCreator;
    private final Logger2 log;
    private final BundleWrapper mBundleWrapper;
    private final PreferencesApi preferencesApi;
    private final SortAndFilterHelper sortAndFilterUtil;

    public DataFragmentFactory(Context context, Logger2 log, PreferencesApi preferencesApi, BundleWrapper bundleWrapper, Provider<FeatureConfig> configuration, FragmentCreator fragmentCreator, SortAndFilterHelper sortAndFilterHelper) {
        this.context = context;
        this.log = log;
        this.preferencesApi = preferencesApi;
        this.mBundleWrapper = bundleWrapper;
        this.configuration = configuration;
        this.fragmentCreator = fragmentCreator;
        this.sortAndFilterUtil = sortAndFilterHelper;
    }

    /**
     * Worked cases: "photos" gives All, Albums and optionally Map. "albums" skips the first block
     * and gives Flashbacks and Stories if enabled but no Albums tab, so it can return an empty
     * list. "getContent" gives All and optionally Map. null or any other mode gives All, optional
     * Map, optional Flashbacks and Stories, then Albums last.
     */
    public ArrayList<FragmentParams> getTabs(@Nullable String mode) {
        ArrayList<FragmentParams> arrayList = new ArrayList<>();
        if (!"albums".equals(mode)) {
            arrayList.add(new FragmentParams(this.context.getString(R.string.fragment_params_all_gallery), "GALLERY", (byte) 13, this.configuration.get().isFeatureEnabled("allTabWithSectionsEnabled") ? (byte) 2 : (byte) 1, R.menu.pictures_options_menu, true));
            if ("photos".equals(mode)) {
                arrayList.add(new FragmentParams(this.context.getString(R.string.fragment_params_picture_albums), "GALLERY_ALBUMS", (byte) 15, (byte) 2, R.menu.gallery_albums_options_menu, false));
            }
            if (this.configuration.get().isMapViewEnabled()) {
                arrayList.add(new FragmentParams(this.context.getString(R.string.fragment_params_picture_mapview), "GALLERY_MAP", (byte) 19, (byte) 4, R.menu.gallery_mapview_options_menu, true));
            }
        }
        if (!"photos".equals(mode) && !"getContent".equals(mode)) {
            // Flashbacks appear at most once. The local variant (view mode 2) needs
            // isFlashBackEnabled with serverFlashbacks off, while serverFlashbacks on always
            // selects the server variant (view mode 3, its own menu) whatever isFlashBackEnabled
            // says.
            if (this.configuration.get().isFlashBackEnabled() && !this.configuration.get().isFeatureEnabled("serverFlashbacks")) {
                arrayList.add(new FragmentParams(this.context.getString(R.string.fragment_params_picture_flashbacks), "GALLERY_FLASHBACKS", (byte) 18, (byte) 2, R.menu.gallery_flashbacks_options_menu, true));
            } else if (this.configuration.get().isFeatureEnabled("serverFlashbacks")) {
                arrayList.add(new FragmentParams(this.context.getString(R.string.fragment_params_picture_flashbacks), "GALLERY_FLASHBACKS", (byte) 18, (byte) 3, R.menu.gallery_server_flashbacks_options_menu, true));
            }
            if (this.configuration.get().isServerHighlightsEnabled()) {
                arrayList.add(new FragmentParams(this.context.getString(R.string.fragment_params_picture_stories), "GALLERY_STORIES", (byte) 16, (byte) 3, R.menu.gallery_stories_options_menu, true));
            }
            // This block never runs for "photos" or "getContent", so this adds Albums for null and
            // other modes only; "photos" gets Albums second from the first block instead.
            if (!"albums".equals(mode)) {
                arrayList.add(new FragmentParams(this.context.getString(R.string.fragment_params_picture_albums), "GALLERY_ALBUMS", (byte) 15, (byte) 2, R.menu.gallery_albums_options_menu, false));
            }
        }
        return arrayList;
    }

    /**
     * position must index into arrayList, normally the list from getTabs. A filterBy of -1 means
     * no filter_by key is written.
     */
    public final AbstractDataFragment createFragment(int position, ArrayList<FragmentParams> arrayList, FragmentActionModeListener fragmentActionModeListener, PagingActivityCallbacks pagingActivityCallbacks, boolean isPicker, boolean isPickerForSharing, boolean isPickerForGetContent, boolean isActionModeActivated, String navigationFrom, int filterBy) {
        BundleWrapper bundleWrapper = this.mBundleWrapper;
        // getClass() only forces a NullPointerException if the wrapper is null; the Bundle itself
        // is created directly.
        bundleWrapper.getClass();
        Bundle bundle = new Bundle();
        bundle.putString("adapter_type", arrayList.get(position).getAdapterType());
        if (filterBy != -1) {
            bundle.putInt("filter_by", filterBy);
        }
        bundle.putByte("fragment_item_type", arrayList.get(position).getFragmentType());
        bundle.putByte("adapter_view_mode", arrayList.get(position).getAdapterViewMode());
        bundle.putString("collection_name", "");
        bundle.putBoolean("show_header_view", false);
        bundle.putInt("options_menu_res_id", arrayList.get(position).getOptionsMenuResId());
        bundle.putBoolean("auto_init_data_on_create", false);
        // DOCUMENT tabs get sort 2 here. The preference lookup below only matches gallery types,
        // so nothing later overwrites it.
        if ("DOCUMENT".equals(arrayList.get(position).getAdapterType())) {
            bundle.putInt("sort_by", 2);
        }
        String adapterType = arrayList.get(position).getAdapterType();
        SortAndFilterHelper sortAndFilterHelper = this.sortAndFilterUtil;
        sortAndFilterHelper.getClass();
        PreferencesApi preferences = sortAndFilterHelper.preferenceStore;
        // Only GALLERY_ALBUMS, GALLERY_FAVORITES and GALLERY read a stored order from the helper's
        // preference store; every other type keeps -1.
        int sortBy = -1;
        if ("GALLERY_ALBUMS".equals(adapterType)) {
            sortBy = preferences.getIntOrDefault(5, "dvfsb_GALLERY_ALBUMS_1");
        } else if ("GALLERY_FAVORITES".equals(adapterType)) {
            sortBy = preferences.getIntOrDefault(0, "dvfsb_GALLERY_FAVORITES_1");
        } else if ("GALLERY".equals(adapterType)) {
            sortBy = preferences.getIntOrDefault(-1, "dvfsb_GALLERY_1");
        }
        // A non-negative result is written as is. For GALLERY, -1 falls back to sort 0: a stored 3
        // gives 3, and -1 gives 0. A GALLERY result such as -2 writes no key.
        if (sortBy >= 0) {
            bundle.putInt("sort_by", sortBy);
        } else if (-1 == sortBy && "GALLERY".equals(arrayList.get(position).getAdapterType())) {
            bundle.putInt("sort_by", 0);
        }
        FragmentParams fragmentParams = arrayList.get(position);
        // Creating the fragment before the remaining keys are added works because the Bundle is
        // attached only at setArguments, once it is complete.
        AbstractDataFragment createFragment = this.fragmentCreator.createFragment(fragmentParams);
        String adapterType2 = arrayList.get(position).getAdapterType();
        if ("PICTURE_ALBUMS".equals(adapterType2) || "COLLECTIONS".equals(adapterType2) || "GALLERY_ALBUMS".equals(adapterType2)) {
            bundle.putStringArray("data_change_type_key", new String[]{"data_change_type_album_timestamp", "data_change_type_delete_timestamp", "data_change_type_favorite_timestamp"});
        } else {
            bundle.putStringArray("data_change_type_key", new String[]{"data_change_type_delete_timestamp", "data_change_type_favorite_timestamp", "data_change_type_upload_timestamp"});
        }
        // Picker and action-mode flags are written only when true, so the key is absent rather
        // than false when the flag is off.
        if (isPicker) {
            bundle.putBoolean("is_picker", true);
        }
        if (isPickerForSharing) {
            bundle.putBoolean("is_picker_for_sharing", true);
        }
        if (isPickerForGetContent) {
            bundle.putBoolean("is_picker_for_get_content", true);
        }
        if (isActionModeActivated) {
            bundle.putBoolean("is_action_mode_activated", true);
        }
        bundle.putInt("fragment_position", position);
        bundle.putString("navigation_from", navigationFrom);
        // Listener and callbacks are set first, and prepare() runs only after the arguments are
        // attached.
        createFragment.setFragmentActionModeListener(fragmentActionModeListener);
        createFragment.setPagingActivityCallbacks(pagingActivityCallbacks);
        createFragment.setArguments(bundle);
        createFragment.prepare();
        return createFragment;
    }

    /**
     * Defaults to GALLERY_FAVORITES and switches to DOCUMENT_FAVORITES only when type equals
     * "DOCUMENT"; type must be non-null because equals is called on it. Unlike createFragment, the
     * Bundle ignores the params' view mode and menu id, fixing them at 2 and -1, and it sorts by 2
     * with auto-init on.
     */
    public final DataViewFragment createFavoritesFragment(GridListViewPagerFragment gridListViewPagerFragment, GridListViewPagerFragment gridListViewPagerFragment2, boolean isPickerForGetContent, String type, int filterBy) {
        FragmentParams fragmentParams = new FragmentParams(this.context.getString(R.string.fragment_params_favorites), "GALLERY_FAVORITES", (byte) 17, (byte) 1, -1, true);
        if (type.equals("DOCUMENT")) {
            fragmentParams = new FragmentParams(this.context.getString(R.string.fragment_params_favorites), "DOCUMENT_FAVORITES", (byte) 10, (byte) 0, R.menu.document_favorites_options_menu, true);
        }
        this.mBundleWrapper.getClass();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_picker_for_get_content", isPickerForGetContent);
        bundle.putString("adapter_type", fragmentParams.getAdapterType());
        if (filterBy != -1) {
            bundle.putInt("filter_by", filterBy);
        }
        bundle.putByte("fragment_item_type", fragmentParams.getFragmentType());
        bundle.putString("playlist_name", null);
        bundle.putString("collection_name", "");
        bundle.putByte("adapter_view_mode", (byte) 2);
        bundle.putBoolean("show_header_view", false);
        bundle.putInt("options_menu_res_id", -1);
        bundle.putBoolean("auto_init_data_on_create", true);
        bundle.putBoolean("is_Fav_type", true);
        bundle.putString("field", "name");
        bundle.putInt("sort_by", 2);
        bundle.putStringArray("data_change_type_key", new String[]{"data_change_type_delete_timestamp", "data_change_type_upload_timestamp", "data_change_type_favorite_timestamp"});
        DataViewFragment dataViewFragment = new DataViewFragment();
        // The second pager argument becomes the paging callbacks, and the first becomes the
        // action-mode listener.
        dataViewFragment.setPagingActivityCallbacks(gridListViewPagerFragment2);
        dataViewFragment.setFragmentActionModeListener(gridListViewPagerFragment);
        dataViewFragment.setArguments(bundle);
        return dataViewFragment;
    }
}
