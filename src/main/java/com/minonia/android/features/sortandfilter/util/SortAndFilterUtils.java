/*
 * Translates numeric filter type codes into search query clauses, item-type names, query DTO flags
 * and localized labels, and saves or loads sort, filter and source selections in a PreferenceStore
 * under keys that include a caller-supplied string. Static helpers depend only on their arguments;
 * instance methods also use the injected Resources, feature configuration and DateRangeModel.
 * Filter selections go out through saveFilterOptionsToPrefs as a Gson JSON object and come back
 * through getSavedFilterOptionsFromPrefs, which turns to restorePreviouslySelectedFilterOption
 * when reading raises ClassCastException, rebuilding the gallery selection from a stored int and
 * writing it back in map form.
 */
package com.minonia.android.features.sortandfilter.util;

import android.app.Application;
import android.content.res.Resources;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.features.daterange.model.DateRangeModel;
import com.minonia.android.features.filter.model.FilterDataModel;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Provider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SortAndFilterUtils extends SortAndFilterHelper {
    private final Logger log;
    /**
     * Kept as a provider so the feature flags are fetched at each check instead of once at
     * construction.
     */
    private final Provider<FeatureConfig> configurationProvider;
    private final StoriesRepository storiesApi;
    private final Resources resources;
    protected final Application application;
    /**
     * Not final; resetDateRange tolerates null here, but clearDateRange, getDateRangeText and
     * getDateRange dereference it directly and so need it set.
     */
    protected DateRangeModel dateRangeModel;
    public final PreferenceStore preferencesStore;

    SortAndFilterUtils(Logger log, Provider<FeatureConfig> configurationProvider, StoriesRepository storiesApi, Resources resources, Application application, DateRangeModel dateRangeModel, PreferenceStore preferencesStore) {
        super(preferencesStore);
        this.log = log;
        this.configurationProvider = configurationProvider;
        this.storiesApi = storiesApi;
        this.resources = resources;
        this.application = application;
        this.dateRangeModel = dateRangeModel;
        this.preferencesStore = preferencesStore;
    }

    public static String buildContentTypeQuery(List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        for (Integer num : list) {
            int intValue = num.intValue();
            // Skipping before the separator is appended keeps an unknown code from leaving a stray
            // " OR " in the string.
            if (intValue != 1 && intValue != 2 && intValue != 4 && intValue != 5) {
                continue;
            }
            if (sb.length() != 0) {
                sb.append(" OR ");
            }
            if (intValue != 1) {
                if (intValue != 2) {
                    if (intValue != 4) {
                        if (intValue == 5) {
                            sb.append("contentType:audio/*");
                        }
                    } else {
                        sb.append("file:true");
                    }
                } else {
                    sb.append("contentType:video/*");
                }
            } else {
                sb.append("contentType:image/*");
            }
        }
        return sb.toString();
    }

    /**
     * Returns str unchanged when list is null or empty, for any str other than the two gallery
     * names, and for "GALLERY" with four or more codes. For "GALLERY_MAP" with codes it writes the
     * content-type query into the DTO, if given, and keeps the name. For "GALLERY" it narrows by
     * the codes: [1] gives "PICTURE", [3] or [2, 3] gives "MOVIE", and [3, 2] gives "GALLERY"
     * because pairs are matched in order. str must be non-null once the list has items.
     */
    public static String resolveTypeOfItem(String str, List list, CloudAppListQueryDto cloudAppListQueryDto) {
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                if (str.equals("GALLERY_MAP")) {
                    if (cloudAppListQueryDto != null) {
                        cloudAppListQueryDto.setFilterQuery(buildContentTypeQuery(list));
                    }
                    return "GALLERY_MAP";
                } else if (str.equals("GALLERY")) {
                    if (1 == size) {
                        int intValue = ((Integer) list.get(0)).intValue();
                        if (1 == intValue) {
                            return "PICTURE";
                        }
                        if (2 != intValue && 3 != intValue) {
                            return "GALLERY";
                        }
                        return "MOVIE";
                    } else if (2 == size) {
                        int firstType = ((Integer) list.get(0)).intValue();
                        int secondType = ((Integer) list.get(1)).intValue();
                        if ((1 == firstType && 2 == secondType) || (1 == firstType && 3 == secondType)) {
                            return "GALLERY";
                        }
                        if (2 == firstType && 3 == secondType) {
                            return "MOVIE";
                        }
                        return "GALLERY";
                    } else if (3 == size) {
                        return "GALLERY";
                    }
                }
                return str;
            } else if ("GALLERY_MAP".equals(str) && cloudAppListQueryDto != null) {
                cloudAppListQueryDto.setFilterQuery("");
            }
        }
        return str;
    }

    /**
     * Copies each key/value pair into a map and stores it as JSON; Gson writes the integer keys as
     * strings, so {1: true, 3: false} becomes {"1":true,"3":false}, which
     * getSavedFilterOptionsFromPrefs parses back with Integer.parseInt. An empty array stores
     * "{}".
     */
    public static void saveFilterOptionsToPrefs(String str, SparseBooleanArray sparseBooleanArray, PreferenceStore store) {
        HashMap hashMap = new HashMap();
        for (int i = 0; i < sparseBooleanArray.size(); i++) {
            hashMap.put(Integer.valueOf(sparseBooleanArray.keyAt(i)), Boolean.valueOf(sparseBooleanArray.valueAt(i)));
        }
        store.putString(android.support.v4.media.a.s("dvffb_", str, "_1"), new Gson().toJson(hashMap));
    }

    /**
     * Sizes the ListView to show every row without scrolling: each row is built fresh by the
     * adapter, measured, and its height summed, then one divider height per row is added. Three
     * rows of 40 px with 2 px dividers give 126 px. With no adapter the layout is left as is.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            int count = adapter.getCount();
            for (int position = 0; position < count; position++) {
                View view = adapter.getView(position, null, listView);
                // 0 for both specs is MeasureSpec.UNSPECIFIED, so each row reports its natural
                // height.
                view.measure(0, 0);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = (listView.getDividerHeight() * count) + totalHeight;
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets the DTO's videos and saved-stories flags from the codes: a null or empty list, or any
     * three codes, turn both on; [1] turns both off; [2] or [1, 2] turns on videos only; [3] or
     * [1, 3] saved stories only; [2, 3] both. Any other single code or pair, reversed pairs such
     * as [2, 1] included, and lists of four or more leave the flags as they were. The DTO must be
     * non-null.
     */
    public static void applyTypeFilters(List list, CloudAppListQueryDto cloudAppListQueryDto) {
        if (list == null || list.isEmpty()) {
            cloudAppListQueryDto.setVideosFilter(true);
            cloudAppListQueryDto.setSavedStoriesFilter(true);
            return;
        }
        int size = list.size();
        if (1 == size) {
            int intValue = ((Integer) list.get(0)).intValue();
            if (1 == intValue) {
                cloudAppListQueryDto.setVideosFilter(false);
                cloudAppListQueryDto.setSavedStoriesFilter(false);
            }
            if (2 == intValue) {
                cloudAppListQueryDto.setVideosFilter(true);
                cloudAppListQueryDto.setSavedStoriesFilter(false);
            }
            if (3 == intValue) {
                cloudAppListQueryDto.setVideosFilter(false);
                cloudAppListQueryDto.setSavedStoriesFilter(true);
            }
        } else if (2 == size) {
            int firstType = ((Integer) list.get(0)).intValue();
            int secondType = ((Integer) list.get(1)).intValue();
            if (1 == firstType && 2 == secondType) {
                cloudAppListQueryDto.setVideosFilter(true);
                cloudAppListQueryDto.setSavedStoriesFilter(false);
            } else if (1 == firstType && 3 == secondType) {
                cloudAppListQueryDto.setVideosFilter(false);
                cloudAppListQueryDto.setSavedStoriesFilter(true);
            } else if (2 == firstType && 3 == secondType) {
                cloudAppListQueryDto.setVideosFilter(true);
                cloudAppListQueryDto.setSavedStoriesFilter(true);
            }
        } else if (3 == size) {
            cloudAppListQueryDto.setVideosFilter(true);
            cloudAppListQueryDto.setSavedStoriesFilter(true);
        }
    }

    /**
     * Returns one FilterDataModel per input code, in input order, pairing the code with its
     * localized label; codes outside 1 to 5 still get an entry, with an empty label.
     */
    public final ArrayList getFilterOptions(List<Integer> list) {
        ArrayList arrayList = new ArrayList();
        for (Integer num : list) {
            int intValue = num.intValue();
            String str;
            switch (intValue) {
                case 1:
                    str = resources.getString(R.string.filter_photos);
                    break;
                case 2:
                    str = resources.getString(R.string.filter_videos);
                    break;
                case 3:
                    str = resources.getString(R.string.filter_saved_stories);
                    break;
                case 4:
                    str = resources.getString(R.string.filter_documents);
                    break;
                case 5:
                    str = resources.getString(R.string.filter_music);
                    break;
                default:
                    str = "";
                    break;
            }
            arrayList.add(new FilterDataModel(str, intValue));
        }
        return arrayList;
    }

    public final void resetDateRange() {
        DateRangeModel model = this.dateRangeModel;
        if (model != null) {
            model.reset();
        }
    }

    /**
     * Clears the range in the model and also hands null to saveDateRange for str; the model must
     * be non-null.
     */
    public final void clearDateRange(String str) {
        this.dateRangeModel.setDateRange(null);
        this.dateRangeModel.saveDateRange(null, str);
    }

    /**
     * Returns 2 whatever the configuration says; the stories flag only decides whether storiesApi
     * is dereferenced, which throws NullPointerException if it is null.
     */
    public final int getFilterMode(String str) {
        if (((FeatureConfig) this.configurationProvider.get()).isStoriesEnabled()) {
            this.storiesApi.getClass();
        }
        return 2;
    }

    public final String getTypeOfItem(@NonNull String str) {
        return FileUtils.getCategoryName(str);
    }

    /**
     * An empty stored string yields an empty array. Each JSON key must parse as an int, or
     * NumberFormatException propagates. A ClassCastException from reading the key or casting a
     * value to Boolean discards the partial result and rebuilds the selection through
     * restorePreviouslySelectedFilterOption, whose key does not depend on str. A JSONException is
     * logged and the entries read so far are returned.
     */
    public final SparseBooleanArray getSavedFilterOptionsFromPrefs(String str, PreferenceStore store) {
        String key = android.support.v4.media.a.s("dvffb_", str, "_1");
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        try {
            String saved = store.getString(key);
            if (!saved.isEmpty()) {
                JSONObject jSONObject = new JSONObject(saved);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    sparseBooleanArray.put(Integer.parseInt(next), ((Boolean) jSONObject.get(next)).booleanValue());
                }
                this.log.debug("a", "getSavedFilterOptionsFromPrefs %s ", sparseBooleanArray);
            }
        } catch (ClassCastException e) {
            this.log.error("a", " getSavedFilterOptionsFromPrefs ClassCastException ", e);
            sparseBooleanArray = restorePreviouslySelectedFilterOption(store);
        } catch (JSONException e) {
            this.log.error("a", " getSavedFilterOptionsFromPrefs JSONException ", e);
        }
        return sparseBooleanArray;
    }

    /**
     * Reads a JSON array of source names stored under "dvfvsb_" + str + "_1". An empty stored
     * string or text that is not a JSON array gives an empty list; a failure partway returns the
     * elements read so far.
     */
    public final ArrayList getSavedSourcesOptionsFromPrefs(String str, PreferenceStore store) {
        String saved = store.getString("dvfvsb_" + str + "_1");
        ArrayList arrayList = new ArrayList();
        if (!saved.isEmpty()) {
            try {
                JSONArray jSONArray = new JSONArray(saved);
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(jSONArray.getString(i));
                }
                this.log.debug("a", "getSavedSourcesOptionsFromPrefs %s ", arrayList);
            } catch (JSONException e) {
                this.log.warn("a", " getSavedSourcesOptionsFromPrefs JSONException ");
                return arrayList;
            }
        }
        return arrayList;
    }

    /**
     * Returns null when no range is stored for str; otherwise formats the stored start and end
     * through DateRangeModel's static formatter with the application as context.
     */
    public final String getDateRangeText(String str) {
        DateRange range = this.dateRangeModel.loadDateRange(str);
        if (range != null) {
            long startDate = range.getStartDate();
            long endDate = range.getEndDate();
            this.dateRangeModel.getClass();
            return DateRangeModel.formatDateRange(this.application, startDate, endDate);
        }
        return null;
    }

    /**
     * Each check fetches the configuration from the provider at call time.
     */
    public final boolean isDateRangeEnabled() {
        return ((FeatureConfig) this.configurationProvider.get()).isFeatureEnabled("sortAndFilterByDateRange");
    }

    public final boolean isSourcesEnabled() {
        return ((FeatureConfig) this.configurationProvider.get()).isFeatureEnabled("allTabViewBySourcesEnabled");
    }

    /**
     * Reads a single int selection from a fixed gallery key, defaulting to 0, and deletes that key
     * even when the read throws, so a value that cannot be read as an int is dropped rather than
     * read again.
     */
    public final SparseBooleanArray restorePreviouslySelectedFilterOption(PreferenceStore store) {
        int savedOption = 0;
        try {
            savedOption = store.getIntOrDefault(0, "dvffb_GALLERY_1");
        } catch (ClassCastException e) {
            this.log.error("a", " restorePreviouslySelectedFilterOption ClassCastException ", e, new Object[0]);
        }
        store.remove("dvffb_GALLERY_1");
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        // A 0 returns an empty array and writes nothing. Otherwise the loop covers options 1 and
        // 2, marking true only the one equal to the saved value: 2 gives {1: false, 2: true} and 3
        // gives {1: false, 2: false}; that array is saved for "GALLERY" and returned.
        if (savedOption != 0) {
            sparseBooleanArray = new SparseBooleanArray();
            getFilterMode("GALLERY");
            for (int option = 1; option <= 2; option++) {
                if (option != 1) {
                    if (option != 2) {
                        if (option != 3) {
                            sparseBooleanArray.put(option, false);
                        } else if (3 == savedOption) {
                            sparseBooleanArray.put(3, true);
                        } else {
                            sparseBooleanArray.put(option, false);
                        }
                    } else if (2 == savedOption) {
                        sparseBooleanArray.put(2, true);
                    } else {
                        sparseBooleanArray.put(option, false);
                    }
                } else if (1 == savedOption) {
                    sparseBooleanArray.put(1, true);
                } else {
                    sparseBooleanArray.put(option, false);
                }
            }
            if (sparseBooleanArray.size() > 0) {
                saveFilterOptionsToPrefs("GALLERY", sparseBooleanArray, store);
            }
        }
        return sparseBooleanArray;
    }

    public final DateRange getDateRange(String str) {
        return this.dateRangeModel.loadDateRange(str);
    }

    /**
     * -1 means no selection and writes nothing; any other value, 0 included, is stored as an int.
     */
    public final void saveSortOption(int sortOption, @NonNull String prefKey) {
        if (-1 != sortOption) {
            String key = android.support.v4.media.a.s("dvfsb_", prefKey, "_1");
            this.preferencesStore.putInt(sortOption, key);
        }
    }
}
