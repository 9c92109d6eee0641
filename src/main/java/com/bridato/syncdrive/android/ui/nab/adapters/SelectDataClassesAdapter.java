/*
 * Drives a RecyclerView list of selectable backup data classes. The list has an optional header
 * row at position 0 and, when the scanPathFolderBackup feature is on, a device-folders row at the
 * last position. Callers hand in the DataClass array through setDataClasses and switch the header,
 * counts and details through the show methods; each switch posts the matching RecyclerView change
 * notification. onDataClassSelectionChange refreshes the header totals through a weak reference
 * kept from the last header bind, then tells registered listeners. getTotalMediaSizeSelected and
 * getTotalEstimatedTime sum the selected classes, and the static getTimeSequence formats a minute
 * count for display.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.model.DataClassHelper;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesViewController;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.nab.settings.SyncSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

public class SelectDataClassesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; a new row
     * kind needs a value here and a case in both.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_DEVICE_FOLDER = 2;
    /**
     * Divisor that splits a minute count into whole hours and leftover minutes in getTimeSequence.
     */
    final static int MINUTES_IN_ONE_HOUR = 60;

    /**
     * Types whose estimated time comes from their item count instead of their size;
     * getTotalEstimatedTime tests membership with exact string equality.
     */
    private static final List<String> NON_MEDIA_DATACLASSES =
            Arrays.asList("contacts.sync", "messages.sync", "calllogs.sync");
    private final DataClassesInterfaces dataclassesInterfaces;
    /**
     * May be null from the Factory; onCreateViewHolder then builds one from the parent's context
     * on first use and keeps it.
     */
    private LayoutInflater inflater; 
    /**
     * Looked up by DataClass.type when an item row is bound; a type with no entry passes null to
     * the view holder.
     */
    private final Map<String, SyncSettings> uiDataClassSettingLinks;

    private final FormatUtils converter;

    /**
     * Rows in display order, null until setDataClasses is called; every accessor treats null as an
     * empty list.
     */
    private DataClass[] dataClasses;
    private final ReachabilityMonitor reachability;
    boolean showCount;
    private boolean showDetails;
    boolean showHeader;
    /**
     * Set once in the constructor from the feature flag; when true, getItemCount adds one trailing
     * row and item rows use the new item layout.
     */
    boolean showDeviceFolders = false;

    /**
     * Weak, so the adapter does not keep a detached header view alive; replaced on each header
     * bind and cleared when the header is hidden.
     */
    WeakReference<SelectDataHeaderViewHolder> selectDataHeaderViewHolderRef;

    /**
     * Only register adds entries and it skips duplicates, so each listener is called at most once
     * per event.
     */
    private List<DataClassesSelectionListener> listeners;
    private final AccessibilityAnnouncer accessibilityFeatureManager;
    private final Provider<FeatureConfig> featureManagerProvider;
    private BackupPathHelper backupPathHelper;
    private Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider;
    private final DataClassHelper dataClassHelper;
    private ResourceFormatter placeholderHelper;

    /**
     * Callers supply only the data source and an optional inflater; the other constructor
     * arguments are filled in by SelectDataClassesAdapter_Factory.
     */
    public interface Factory {
        SelectDataClassesAdapter create(
                @NonNull DataClassesInterfaces dataclassesInterfaces,
                @Nullable LayoutInflater inflater);
    }

    public SelectDataClassesAdapter(
            ReachabilityMonitor reachability,
            FormatUtils converter,
            Provider<FeatureConfig> featureManagerProvider,
            Map<String, SyncSettings> uiDataClassSettingLinks,
            AccessibilityAnnouncer accessibilityFeatureManager,
            BackupPathHelper backupPathHelper,
            DataClassHelper dataClassHelper,
            ResourceFormatter placeholderHelper,
            Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider,
            @NonNull DataClassesInterfaces dataclassesInterfaces,
            @Nullable LayoutInflater inflater) {
        this.reachability = reachability;
        this.dataclassesInterfaces = dataclassesInterfaces;
        this.inflater = inflater;
        this.uiDataClassSettingLinks = uiDataClassSettingLinks;
        this.converter = converter;
        this.accessibilityFeatureManager = accessibilityFeatureManager;
        this.featureManagerProvider = featureManagerProvider;
        this.backupPathHelper = backupPathHelper;
        this.dataClassHelper = dataClassHelper;
        this.placeholderHelper = placeholderHelper;
        this.backUpStatusCardViewModelProvider = backUpStatusCardViewModelProvider;
        listeners = new ArrayList<>();
        // The flag is read only here, so a later change to scanPathFolderBackup does not alter an
        // existing adapter's row count or layouts.
        showDeviceFolders = featureManagerProvider.get().isFeatureEnabled("scanPathFolderBackup");
    }

    /**
     * Turns a minute count into display text, choosing among hour-and-minute, hour-only and
     * minute-only strings; abreviate picks the short formats, otherwise plural resources agree
     * with each number. For example 135 gives hours 2 and minute 15 and the combined branch, 120
     * gives hours 2 and minute 0 and the hour-only branch, and 45 or 0 fall to the minute-only
     * branch.
     */
    public static CharSequence getTimeSequence(Resources res, int time, boolean abreviate){
        int hours = time / MINUTES_IN_ONE_HOUR;  
        int minute = time % MINUTES_IN_ONE_HOUR;

        CharSequence timeText = null;
        if (hours > 0) {
            if (minute > 0) {
                if(abreviate) {
                    int hourAbrreviate = R.string.time_h_min_abreviate;
                    timeText = res.getString(hourAbrreviate, hours, minute);
                }else {
                    // Each part is pluralised against its own number before the combined template
                    // joins them.
                    CharSequence hourPlural = res.getQuantityString(R.plurals.time_h_min_h, hours, hours);
                    CharSequence hoursPlural = res.getQuantityString(R.plurals.time_h_min_h_min, minute, minute);
                    timeText = res.getString(R.string.time_h_min, hourPlural,hoursPlural);
                   }
            }else{ 
                if(abreviate){
                    int hourAbrreviate = R.string.time_h_abreviate;
                    timeText = res.getString(hourAbrreviate, hours);
                }else {
                    timeText = res.getQuantityString(R.plurals.time_h, hours, hours);
                   }
                	
            }                                    
        } else {
            if(abreviate){
                int minuteAsbreviate = R.string.time_min_abreviate;
                timeText = res.getString(minuteAsbreviate, minute);
            }else {
                timeText = res.getQuantityString(R.plurals.time_min, minute, minute);
               }
        }
        return timeText;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder result = null;
        View view = null;
        // Built lazily because the Factory accepts a null inflater.
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
        case TYPE_HEADER:
            view = (View) inflater.inflate(R.layout.select_dataclass_header, parent, false);
            result = new SelectDataHeaderViewHolder(view, dataclassesInterfaces, converter, placeholderHelper);
            break;
        case TYPE_ITEM:
            // The device-folders feature flag chooses between the two item layouts.
            view = (View) inflater.inflate(showDeviceFolders ? R.layout.select_dataclass_new_item : R.layout.select_dataclass_item, parent, false);
            result = new SelectDataViewHolder(view, this, dataclassesInterfaces,
                    accessibilityFeatureManager.isAccessibilityEnabled(), converter, featureManagerProvider,
                    backUpStatusCardViewModelProvider, backupPathHelper, dataClassHelper, showDeviceFolders);
            break;
            case TYPE_DEVICE_FOLDER:
                view = (View) inflater.inflate(R.layout.device_folders_item, parent, false);
                // The callback asks the view controller, when one is present, to open device
                // folders; it returns null because the callback type expects a value.
                result = new DeviceFoldersViewHolder(view, ()-> {
                    DataClassesViewController dataClassesViewController = dataclassesInterfaces.getDataClassesViewController();
                    if (dataClassesViewController != null) dataClassesViewController.showDeviceFolders("Backup Settings");
                    return null;
                });
                break;
        // An unknown view type yields a null holder.
        default:
            break;
        }    
        return result;
    }

    /**
     * Finds the adapter position of the first class with the given type, adding one when the
     * header holds position 0; returns -1 for a null type, no data or no match. For example, a
     * match at index 2 with the header shown gives 3.
     */
    public int getDataClassPosition(String dataclassType) {
        int result = -1;
        if (dataClasses != null && dataclassType != null) {
            for (int index = 0; index < dataClasses.length; index++) {
                if (dataclassType.equals(dataClasses[index].type)) {
                    result = showHeader ? index + 1 : index;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Maps an adapter position to an array index by removing the header slot; position 0 with the
     * header shown gives -1, which getDataClass answers with null.
     */
    private int getDataClassPosition(int positionInList) {
        return showHeader ? positionInList - 1 : positionInList;
    }
    
    private boolean isHeaderPosition(int positionInList) {
        return showHeader && positionInList == 0;
    }
    
    /**
     * Takes an array index, not an adapter position; an index out of range, or missing data, gives
     * null.
     */
    public DataClass getDataClass(int positionInList) {
        return dataClasses == null || positionInList < 0 || positionInList >= dataClasses.length ? null
                : dataClasses[positionInList];
    }
    
    public DataClass getDataClassByType(String type) {
        DataClass result = null;
        if (dataClasses != null && type != null) {
            for (DataClass dataClass : dataClasses) {
                if (type.equals(dataClass.type)) {
                    result = dataClass;
                    break;
                }
            }
        }
        return result;
    }
    
    public int getDataClassCount() {
        return dataClasses == null ? 0 : dataClasses.length;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public DataClass[] getDataClasses() {
        return dataClasses;
    }

    @Override
    public int getItemCount() {
        int dataClassesCount = getDataClassCount();
        // A null or empty list shows no rows at all, not even the header or device-folders row;
        // otherwise, for example, 4 classes with both extras give 6 rows.
        return dataClassesCount == 0 ? 0 : dataClassesCount + (showHeader ? 1 : 0) + (showDeviceFolders ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        } else if (isDeviceFolderPosition(position)) {
            return TYPE_DEVICE_FOLDER;
        }
        return TYPE_ITEM;
    }
    
    /**
     * Sums an estimate in minutes over the selected classes. Contacts and messages use count/200
     * on WiFi or count/100 otherwise, call logs use count/500, and a count of zero or less falls
     * back to the class's own time. Integer division rounds down: 450 contacts give 2 on WiFi and
     * 4 without, and 300 call logs give 0, which is raised to 1.
     */
    public int getTotalEstimatedTime() {
        int totalTime = 0;

        for (int position = 0; position < getDataClassCount(); position++) {
            DataClass dataClass = getDataClass(position);

            if (dataClass.selected) {

                boolean isNonMediaType = NON_MEDIA_DATACLASSES.contains(dataClass.type);
                if (isNonMediaType) {
                    if (dataClass.count <= 0) {
                        totalTime += dataClass.time;
                    } else {
                        int optimalTime;
                        if (dataClass.type.equals("calllogs.sync")) {
                            optimalTime = dataClass.count / 500;
                        } else {
                            optimalTime = dataClass.count
                                    / (reachability.isNetworkAllowed("WiFi") ? 200
                                            : 100);
                        }

                        // Use at least 1 minute so that 0 is not shown to the user
                        if (1 > optimalTime && 0 < dataClass.count) {
                            optimalTime = 1;
                        }
                        totalTime += optimalTime;
                    }
                } else {
                    // Size-based estimate; for example a maxSize of 100 gives 100/40 = 2 on WiFi
                    // and 100/16 = 6 otherwise.
                    int optimalTime = dataClass.maxSize
                            / (reachability.isNetworkAllowed("WiFi")
                                    ? 40 : 16);
                    // Use at least 1 minute so that 0 is not shown to the user
                    if (1 > optimalTime && 0 < dataClass.maxSize) {
                        optimalTime = 1;
                    }
                    totalTime += optimalTime;
                }
            }

        }
        return totalTime;
    }
    
    /**
     * Sums maxSize over the selected classes; the header treats this total as megabytes when it
     * converts it to bytes.
     */
    public int getTotalMediaSizeSelected() {

        int result = 0;

        for (int position = 0; position < getDataClassCount(); position++) {
            DataClass dataClass = getDataClass(position);
            if (dataClass.selected) {
                result += dataClass.maxSize;
            }

        }
        return result;
    }
 
    public boolean isDetailsDisplayed() {
        return showDetails;
    }
    
    /**
     * True only when showDeviceFolders is set, and then only for the last row.
     */
    boolean isDeviceFolderPosition(int position) {
        return showDeviceFolders && position == getItemCount() - 1 ? true : false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            SelectDataHeaderViewHolder selectDataHeaderViewHolder = (SelectDataHeaderViewHolder) holder;
            selectDataHeaderViewHolder.showDetails(showDetails);
            //SAVE THE LATEST SELECT DATA HEADER VIEW HOLDER INSTANCE
            selectDataHeaderViewHolderRef = new WeakReference<SelectDataHeaderViewHolder>(selectDataHeaderViewHolder);
        } else if (!isDeviceFolderPosition(position)) {
            // The adapter position is turned back into an array index before lookup, and the WiFi
            // allowance is read fresh at each bind.
            DataClass dataClass = getDataClass(getDataClassPosition(position));
            SelectDataViewHolder selectDataViewHolder = (SelectDataViewHolder) holder;
            selectDataViewHolder.setDataClass(dataClass, showCount, showDetails,
                    reachability.isNetworkAllowed("WiFi"),
                    uiDataClassSettingLinks.get(dataClass.type));
        }
    }
    
    /**
     * Header totals are refreshed before listeners run; a header that was never bound or has been
     * collected is skipped.
     */
    public void onDataClassSelectionChange(DataClass dataClass) {
        if(selectDataHeaderViewHolderRef != null) {
            SelectDataHeaderViewHolder selectDataHeaderViewHolder = selectDataHeaderViewHolderRef.get();
            if(selectDataHeaderViewHolder != null) { 
                selectDataHeaderViewHolder.updateDetailsInfo();
            }
        }
        for (DataClassesSelectionListener listener : listeners) {
            if (listener != null) {
                listener.onDataClassSelectionChange(dataClass);
            }
        }
    }
    
    /**
     * List.contains compares with equals, so an equal listener is not added twice.
     */
    public void register(DataClassesSelectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * With dataChanged true, only the range from position 1 is marked changed, and dataClasses
     * must be non-null because its length is read. Otherwise the whole list is reloaded, which
     * also covers a null array or a change in row count. Listeners are told after the
     * notification.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setDataClasses(DataClass[] dataClasses, boolean dataChanged) {
        this.dataClasses = dataClasses;

        if (dataChanged) {
            notifyItemRangeChanged(1, dataClasses.length + 1);
        } else {
            notifyDataSetChanged();
        }

        for (DataClassesSelectionListener listener : listeners) {
            if (listener != null) {
                listener.onDataClassesDataChange();
            }
        }
    }

    /**
     * Acts only when the value changes and there is at least one data class; while the list is
     * empty the request is dropped and the flag keeps its old value.
     */
    public void showCount(boolean aShowCount) {
        if (showCount != aShowCount && dataClasses != null && dataClasses.length != 0) {
            showCount = aShowCount;
            notifyItemRangeChanged(1, dataClasses.length + 1);
        }
    }
    
    /**
     * Same guard as showCount, but the range starts at 0 so a header row is rebound too and can
     * show or hide its totals.
     */
    public void showDetails(boolean aShowDetails) {
        if (showDetails != aShowDetails && dataClasses != null && dataClasses.length != 0) {
            showDetails = aShowDetails;
            notifyItemRangeChanged(0, dataClasses.length + 1);
        }
    }

    /**
     * Inserting the header shifts every row down, and position 1 is also marked changed. Removing
     * it drops the weak reference, so onDataClassSelectionChange stops updating a detached header.
     */
    public void showHeader(boolean aShowHeader) {
        if (showHeader == aShowHeader) {
            return;
        }
        this.showHeader = aShowHeader;
        if(showHeader) {
            notifyItemInserted(0);
            notifyItemChanged(1);
        } else {
            notifyItemRemoved(0);
            if(selectDataHeaderViewHolderRef != null) {
                selectDataHeaderViewHolderRef.clear();
                selectDataHeaderViewHolderRef = null;
            }
         }
     }

    /**
     * Removes the first equal entry; a listener that was never registered is ignored.
     */
    public void unregister(DataClassesSelectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Receives a change to one class's selection and, from setDataClasses, the replacement of the
     * whole array.
     */
    public static interface DataClassesSelectionListener {
        public void onDataClassSelectionChange(DataClass dataClass);
        public void onDataClassesDataChange();
    }
 
}
