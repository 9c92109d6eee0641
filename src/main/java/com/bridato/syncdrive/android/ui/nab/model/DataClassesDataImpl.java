/*
 * Holds the state behind the data-class selection screen. A SelectDataClassesAdapter owns the
 * DataClass list, and this object forwards the adapter's selection callbacks to registered
 * DataClassesDataListener objects. It also writes the chosen classes into the settings database.
 * It tracks a storage quota, first taken from the sign-up object's existing feature or from stored
 * preferences and later refreshed through UsageHelper. A listener on the "ch_prefs" shared
 * preferences reloads the "size_map" entry and asks the DataClassesDataLoader to reload.
 * setAdapter must be called before the adapter-backed queries give real answers, and free()
 * detaches every registration.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import com.bridato.syncdrive.android.model.ModelException;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.UserType;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.minonia.android.model.observers.UsageObserver;
import com.minonia.android.model.usage.Usage;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.nabretrofit.model.accountsummary.Feature;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.FormattedSize;
import com.minonia.mockable.android.text.TextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataClassesDataImpl
        implements DataClassesData, SelectDataClassesAdapter.DataClassesSelectionListener,
        SharedPreferences.OnSharedPreferenceChangeListener
{
    private SignUpObject signUpObject;
    UsageObserver usageObserver;
    private final VzNabUtil nabUtil;
    private final FormatUtils converter;
    private SettingsDatabaseWrapper settingsDatabaseWrapper;
    private final UsageHelper usageHelper;
    private final PreferencesApi preferencesEndPoint;
    private final FeatureFlagsBase featureFlag;
    private final JsonStore jsonStore;
    /**
     * Bytes when derived from the existing feature, otherwise the value stored under
     * "onlineStorageAll" (-1 when absent); each usage refresh replaces it.
     */
    private long storageQuota;
    private final boolean enableDetails;
    /**
     * Held weakly so this object does not keep the Context alive; getContext() returns null once
     * the context is collected or free() clears it, and callers check for that.
     */
    private final WeakReference<Context> contextRef;
    private DataClassesDataLoader dataClassesDataLoader;
    private final TextWrapper textUtils;
    private SelectDataClassesAdapter adapter;

    final List<DataClassesDataListener> listeners = new ArrayList<>();

    /**
     * Parsed from the "size_map" entry of the JSON store; a non-empty map counts as a finished
     * local content scan.
     */
    private HashMap<String, Double> sizeMap;

    public DataClassesDataImpl(UsageHelper usageHelper, PreferencesApi preferencesEndPoint,
            FeatureFlagsBase featureFlag, JsonStore jsonStore, VzNabUtil nabUtil, TextWrapper textUtils, FormatUtils converter,
            @NonNull Context context, @Nullable SignUpObject signUpObject,
            SettingsDatabaseWrapper settingsDatabaseWrapper, boolean enableDetails) {
        this.nabUtil = nabUtil;
        this.converter = converter;
        this.signUpObject = signUpObject;
        this.usageHelper = usageHelper;
        this.preferencesEndPoint = preferencesEndPoint;
        this.featureFlag = featureFlag;
        this.jsonStore = jsonStore;
        // Must come after signUpObject and preferencesEndPoint are assigned above, because the
        // method reads both.
        storageQuota = getInitialStorageQuota();
        this.enableDetails = enableDetails;
        this.contextRef = new WeakReference<>(context);
        this.textUtils = textUtils;
        this.settingsDatabaseWrapper = settingsDatabaseWrapper;
        // Paired with the unregister call in free(); until free() runs, this object stays
        // registered.
        getContext().getSharedPreferences("ch_prefs", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        sizeMap = this.jsonStore.getObject("size_map", HashMap.class);
        // isNewUser reads textUtils and nabUtil, so both must already be assigned; this stores the
        // new-user state as seen at construction.
        preferencesEndPoint.putBoolean("new_user_flag", isNewUser());
    }

    @NonNull
    private void createUsageObserver(Runnable runnable) {
        // One-shot observer: on a usage update it rereads the quota, runs the caller's action,
        // then unregisters itself so later updates leave this object alone. Each refresh replaces
        // the previous observer in the field.
        usageObserver = new UsageObserver() {
            @Override
            public void onUsageUpdated(@NonNull Usage usage, long l) {
                storageQuota = preferencesEndPoint.getLong2(-1L, "onlineStorageAll");
                if (runnable != null) {
                    runnable.run();
                }
                usage.unregister(this);
            }
        };
    }
    
    private Context getContext() {
        return this.contextRef.get();
    }

    @Override
    public void changeQuota(Feature feature) {
        // Without a sign-up object the feature change is dropped and nothing is saved.
        if (signUpObject != null) {
            signUpObject.featureCode = feature.getFeaturecode();
            saveDataClassesSelection();
        }
    }

    @Override
    public void free() {
        // Undo every registration so neither the preferences nor the adapter call back into a
        // released object; afterwards the context-dependent methods do nothing.
        Context context = getContext();
        if (context != null) {
            context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        }

        listeners.clear();
        if (adapter != null) {
            adapter.unregister(this);
            adapter = null;
        }
        signUpObject = null;

        dataClassesDataLoader = null;

        sizeMap = null;

        contextRef.clear();
    }

    @Override
    public FormattedSize getCurrentQuota() {
        return signUpObject == null ? null : getQuota(signUpObject.getExistingFeature());
    }

    @Override
    public DataClass getDataClass(String type) {
        return adapter == null ? null : adapter.getDataClassByType(type);
    }

    @Override
    public DataClass[] getDataClasses() {
        return adapter == null ? null : adapter.getDataClasses();
    }

    protected long getInitialStorageQuota() {
        Feature existingFeature = signUpObject != null ? signUpObject.getExistingFeature() : null;
        // Feature quotas are in MB, so 2048 becomes 2048 * 1024 * 1024 = 2,147,483,648 bytes; the
        // long factors keep the product from overflowing int.
        return existingFeature != null ? existingFeature.getQuota() * 1024L * 1024L :
                preferencesEndPoint.getLong2(-1L, "onlineStorageAll");
    }

    @Override
    public Feature getNextFeature() {
        if (adapter == null || signUpObject == null) {
            return null;
        }
        // The next available feature is picked from the media size currently selected in the
        // adapter.
        return signUpObject.getNextAvailableFeature(getTotalMediaSizeSelected());
    }

    @Override
    public FormattedSize getQuota(Feature feature) {
        long quotaMB = feature.getQuota();
        // Example: 5120 MB gives 5,368,709,120 bytes, which is formatted before the unit is
        // adjusted and rounding is set.
        long mbToBytes = Math.round(quotaMB * 1024.0 * 1024.0);
        FormattedSize quota = converter.formatFileSize(mbToBytes);
        quota.adjustUnit();
        quota.setRounded(true);
        return quota;
    }

    @Override
    public DataClass[] getSelectedDataClasses() {
        // Keeps the adapter's order; with no adapter the result is an empty array, whereas
        // getDataClasses returns null.
        List<DataClass> selectedDataClasses = new ArrayList<>();
        if (adapter != null) {
            for (int i = 0; i < adapter.getDataClassCount(); i++) {
                if (adapter.getDataClass(i).selected) {
                    selectedDataClasses.add(adapter.getDataClass(i));
                }
            }
        }
        return selectedDataClasses.toArray(new DataClass[selectedDataClasses.size()]);
    }

    @Override public long getStorageQuota() {
        return storageQuota;
    }


    @Override
    public int getTotalEstimatedTime() {
        // -1 means no adapter is attached yet; the same holds for getTotalMediaSizeSelected.
        return adapter == null ? -1 : adapter.getTotalEstimatedTime();
    }

    @Override
    public int getTotalMediaSizeSelected() {
        return adapter == null ? -1 : adapter.getTotalMediaSizeSelected();
    }

    @Override public boolean hasDataClassesChanged() {
        if (adapter != null && adapter.getDataClasses() != null) {
            for (DataClass dc : adapter.getDataClasses()) {
                // Compares each class only with its state before its latest selectDataClass call.
                if (dc.selected != dc.previousSelectedState) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isLocalContentScanFinished() {
        return (sizeMap != null && !sizeMap.isEmpty());
    }

    @Override
    public boolean isNewUser() {
        // A sign-up object with an LCID means an existing account; otherwise the stored state decides.
        if (signUpObject != null && !textUtils.isEmpty(signUpObject.getLcid())) {
            return false;
        }
        return nabUtil.isNewUser();
    }

    boolean isPrepaidContactsOnly() {
        return UserType.isContactsOnlyPrepaidUser(signUpObject, nabUtil);
    }

    @Override
    public boolean isShowDetailsEnabled() {
        // All three must hold: not a prepaid contacts-only user, details enabled at creation, and
        // the "showDetailsForSignUpFlow" flag on.
        return !isPrepaidContactsOnly() && enableDetails && featureFlag.getFlag("showDetailsForSignUpFlow");
    }

    @Override
    public void onDataClassSelectionChange(DataClass dc) {
        // Null entries are skipped even though register() never adds one.
        for (DataClassesDataListener l : listeners) {
            if (l != null) {
                l.onDataClassSelectionUpdated(dc);
            }
        }
    }

    @Override public void onDataClassesDataChange() {
        for (DataClassesDataListener l : listeners) {
            if (l != null) {
                l.onDataClassesDataUpdated();
            }
        }
    }

    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key) {
        // Ignore changes that arrive after free() or after the context has been collected.
        if (getContext() == null) {
            return;
        }
        if (isNewUser()) {
            // Only the "size_map" key matters, and only for new users; a null key never matches.
            if ("size_map".equals(key)) {
                sizeMap = jsonStore.getObject("size_map", HashMap.class);
                // The loader comes from setAdapter, so it is null before that call and after
                // free().
                if (dataClassesDataLoader != null) {
                    dataClassesDataLoader.reloadDataClasses();
                }
            }
        }
    }

    @Override public void refreshStorageQuota(Runnable onUsageUpdatedAction) {
        // The observer must exist before updateUsage runs, since it is passed in here.
        createUsageObserver(onUsageUpdatedAction);

        // Errors while refreshing the usage are ignored.
        usageHelper.updateUsage(usageObserver, exception -> null);
    }

    /**
     * The error callback of a usage refresh (see ModelExceptionMapper): the error is ignored and
     * the storage quota keeps its last value.
     */
    static Object suppressQuotaError(ModelException exception) {
        return null;
    }

    @Override
    public void register(DataClassesDataListener listener) {
        // Null and duplicates are ignored, so each listener is notified once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void saveDataClassesSelection() {
        Context context = getContext();
        // Does nothing before setAdapter or after the context is gone.
        if (adapter != null && context != null) {
            for (int i = 0; i < adapter.getDataClassCount(); i++) {
                DataClass dataClass = adapter.getDataClass(i);
                // Each class's selection is stored as 1 or 0 under its type key.
                settingsDatabaseWrapper.setSettingAsInt(dataClass.selected ? 1 : 0, dataClass.type);
                if ("photos.sync".equals(dataClass.type)) {
                    // Negative instant-upload values are stored as 0: -1 becomes 0, while 2 stays
                    // 2.
                    settingsDatabaseWrapper
                            .setSettingAsInt(dataClass.instantUpload < 0 ? 0 : dataClass.instantUpload,
                                    "instant.photo.upload");
                }
            }
        }
    }

    @Override
    public void selectDataClass(String type, boolean selected) {
        DataClass dc = getDataClass(type);
        if (dc != null) {
            int position = adapter.getDataClassPosition(type);
            if (-1 != position) {
                // Record the old state before overwriting it so that hasDataClassesChanged can
                // compare the two.
                dc.previousSelectedState = dc.selected;
                dc.selected = selected;
                // Redraws only that row; an unknown type or position -1 leaves everything
                // untouched.
                adapter.notifyItemChanged(position);
            }
        }
    }

    public void setAdapter(SelectDataClassesAdapter adapter, DataClassesDataLoader dataClassesDataLoader) {
        this.dataClassesDataLoader = dataClassesDataLoader;
        // Detach the previous adapter first so it stops calling back into this object.
        if (this.adapter != null) {
            this.adapter.unregister(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.register(this);
        }
    }

    @Override
    public void unregister(DataClassesDataListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Called when the size map changes for a new user so the holder can rebuild the data classes.
     */
    public interface DataClassesDataLoader {
        void reloadDataClasses();
    }

    /**
     * Creates instances with a per-call sign-up object and details flag, while the other
     * dependencies come from injection.
     */
    public interface Factory {
        DataClassesDataImpl create(@Nullable SignUpObject signUpObject, boolean enableDetails);
    }
}
