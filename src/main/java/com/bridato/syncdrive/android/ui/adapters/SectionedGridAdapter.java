/*
 * Wraps another adapter and inserts section header rows between its items, keyed by their list
 * position in a SparseArray supplied through setSections. Headers are view type 0 and every
 * wrapped item is reported as type 1, so the wrapped adapter always creates with type 0; item
 * positions are mapped back by subtracting the headers at or before them. Grid spans come either
 * from fixed header and item values or, with the staggered-pattern flag on, from a
 * position-to-span map rebuilt on new sections or a new orientation. An observer on the wrapped
 * adapter forwards its change events, and clear detaches it and cancels any running section task,
 * after which this adapter must not be bound again.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.CloudAppListTask;
import com.bridato.syncdrive.android.ui.gui.fragments.AllSectionFragment;
import com.bridato.syncdrive.android.ui.gui.helpers.SectionsHelper;
import com.minonia.android.adapters.holders.DescriptionViewHolder;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.sectiontitle.SectionTitleFormatter;
import com.minonia.android.util.Logger2;

import java.util.LinkedHashMap;

/**
 * Positions in this adapter count both header rows and wrapped items; only item positions map onto
 * the wrapped adapter.
 */
public final class SectionedGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Section loading task started by loadSections; clear cancels it if it is still active.
     */
    protected CloudAppListTask sectionTask;
    protected RecyclerView.Adapter wrappedAdapter;
    /**
     * Holds a Configuration orientation value that selects between the landscape and portrait span
     * sets.
     */
    protected int orientation;
    /**
     * The span fields pair up as header spans (SpanSize), item grid spans (GridSpan) and alternate
     * item spans from the fragment used by the staggered pattern.
     */
    int portraitSpanSize;
    int landscapeSpanSize;
    int portraitGridSpan;
    int landscapeGridSpan;
    int gridSpanPortrait;
    int landscapeGridSpanAlt;
    private final FragmentActivity activity;
    private SparseArray<Section> sectionArray = new SparseArray<>();
    /**
     * Maps list position to span count for the staggered layout; it is filled only when the
     * staggered-pattern flag is on.
     */
    private LinkedHashMap spanSizeMap = new LinkedHashMap();
    private int sectionLayoutRes = R.layout.section;
    private int sectionLabelId = R.id.dateLabel;
    private Logger2 logger;
    private AllSectionFragment listener;
    private SectionDataObserver dataObserver;
    /**
     * Despite its name this caches the last section start position found by findSectionStart.
     */
    private int currentSpanSize;
    private javax.inject.Provider<FeatureConfig> configurationProvider;

    public SectionedGridAdapter(FragmentActivity activity, SncConfigManager configuration,
                                AllSectionFragment allSectionFragment,
                                RecyclerView.Adapter wrappedAdapter, Logger2 logger,
                                javax.inject.Provider configurationProvider, int orientation) {
        super();
        this.wrappedAdapter = wrappedAdapter;
        this.activity = activity;
        this.logger = logger;
        this.orientation = orientation;
        this.listener = allSectionFragment;
        this.configurationProvider = configurationProvider;
        Resources resources = activity.getResources();
        // Tablets read the same header and item spans for both orientations; phones read separate
        // portrait and landscape values.
        if (configuration.isTablet()) {
            portraitSpanSize = resources.getInteger(R.integer.all_span_size_tablet);
            landscapeSpanSize = resources.getInteger(R.integer.all_span_size_tablet);
            portraitGridSpan = resources.getInteger(R.integer.all_grid_span_size);
            landscapeGridSpan = resources.getInteger(R.integer.all_grid_span_size);
        } else {
            portraitSpanSize = resources.getInteger(R.integer.all_span_size_portait);
            landscapeSpanSize = resources.getInteger(R.integer.all_span_size_landscape);
            portraitGridSpan = resources.getInteger(R.integer.all_grid_span_size_row_port);
            landscapeGridSpan = resources.getInteger(R.integer.all_grid_span_size_row_land);
        }
        gridSpanPortrait = allSectionFragment.getPortraitGridSpanSize();
        landscapeGridSpanAlt = allSectionFragment.getLandscapeGridSpanSize();
        // With no wrapped adapter no observer is registered, so the wrapped adapter's changes
        // reach this adapter only when one is supplied.
        if (wrappedAdapter != null) {
            dataObserver = new SectionDataObserver();
            wrappedAdapter.registerAdapterDataObserver(dataObserver);
        }
    }


    /**
     * Calculate mapping between overall position in the list and number of grid spans.
     */
    private void recalculateSpanSizes() {
        // The map is rebuilt from scratch so spans from an earlier orientation or section set do
        // not linger.
        spanSizeMap.clear();
        int sectionCount = sectionArray.size();
        int key;
        for (int index = 0; index < sectionCount; index++) {
            key = sectionArray.keyAt(index);
            Section section = sectionArray.get(key);
            if (section == null) {
                continue;
            }
            int spanSize = Configuration.ORIENTATION_LANDSCAPE == orientation
                    ? landscapeSpanSize
                    : portraitSpanSize;
            // The header row at the section's start takes the full header span.
            spanSizeMap.put(section.startPosition, spanSize);
            // Items follow the header at startPosition + 1 and onward, and i counts items within
            // this section only, so each section restarts the pattern.
            for (int i = 0, position = section.startPosition+1; i < section.itemCount; i++, position++) {
                spanSize = Configuration.ORIENTATION_LANDSCAPE == orientation
                        ? landscapeGridSpan
                        : portraitGridSpan;
                int altSpanSize = Configuration.ORIENTATION_LANDSCAPE == orientation
                        ? landscapeGridSpanAlt
                        : gridSpanPortrait;
                // Repeating pattern: the first items of each cycle use the grid span, the rest the alternate span
                int spanOriSize = Configuration.ORIENTATION_LANDSCAPE == orientation ? 8 : 5;
                int altThreshold = Configuration.ORIENTATION_LANDSCAPE == orientation ? 5 : 3;
                // Portrait example: with a cycle of 5 and threshold 3, items 0 to 2 get the grid
                // span, items 3 and 4 the alternate span, then item 5 starts again; landscape uses
                // a cycle of 8 with threshold 5.
                spanSize = (i % spanOriSize < altThreshold) ? spanSize : altSpanSize;
                spanSizeMap.put(position, spanSize);
            }
        }
        logger.debug("e", " After sectioning position -> span size: %d ", spanSizeMap.size());
    }

    public final void clear() {
        logger.debug("e", "clear");
        sectionArray.clear();
        spanSizeMap.clear();
        // The observer is detached first so no further events from the wrapped adapter reach this
        // adapter after it is emptied.
        wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        dataObserver = null;
        wrappedAdapter = null;
        if (sectionTask != null && sectionTask.isActive()) {
            sectionTask.cancelTask();
        }
        sectionTask = null;
    }



    @Override
    public final int getItemCount() {
        logger.debug("e", "getItemCount");
        // Total rows are the wrapped items plus one header per section; for example 20 items in 3
        // sections give 23.
        return wrappedAdapter.getItemCount() + sectionArray.size();
    }

    @Override
    public final long getItemId(int position) {
        logger.debug("e", "getItemId: %d", position);
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Every non-header row gets type 1, so wrapped adapters with several view types are not
        // distinguished here.
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        logger.debug("e", "onBindViewHolder");
        if (isSectionHeader(position)) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;
            TextView textView = sectionViewHolder.getTextView();
            // Header rows are looked up by their list position, which is the key in sectionArray.
            Section section = sectionArray.get(position);
            if (section != null && section.title != null) {
                String sectionText = section.title.toString();
                if (textView != null && sectionText != null) {
                    textView.setText(sectionText);
                    textView.setContentDescription(sectionText);
                }
            }
            return;
        } else {
            DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) viewHolder;
            // Details text is cleared before delegating so a reused holder keeps no earlier text
            // unless the wrapped adapter sets it again.
            descriptionViewHolder.setDetailsText("");
            wrappedAdapter.onBindViewHolder(viewHolder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        logger.debug("e", "onCreateViewHolder");
        if (typeView == 0) {
            final View view = LayoutInflater.from(activity).inflate(sectionLayoutRes, parent, false);
            return new SectionViewHolder(sectionLabelId, view);
        }
        // The type is shifted down by one before reaching the wrapped adapter, so type 1 becomes
        // 0.
        return wrappedAdapter.onCreateViewHolder(parent, typeView - 1);
    }

    public final void loadSections(com.google.common.base.c observerGetter,
                                   DispatcherProvider dispatcherProvider,
                                   SectionsHelper sectionHelper,
                                   CloudAppListQueryDto viewGroupDto,
                                   SectionTitleFormatter sectionTitleFormatter) {
        logger.debug("e", "executeGetSectionTask");
        // The task is created and started here; cancelling it is left to clear.
        sectionTask = new CloudAppListTask(logger, dispatcherProvider, sectionHelper, viewGroupDto, observerGetter, sectionTitleFormatter);
        sectionTask.execute();
    }

    /**
     * Returns the start position of the last section starting at or before i; for starts 0 and 10
     * and i = 7 it returns 0, and for i = 12 it returns 10.
     */
    public final int findSectionStart(int i) {
        int sectionCount = sectionArray.size();
        int index;
        for (index = 0; index < sectionCount; index++) {
            if (sectionArray.valueAt(index).startPosition > i) {
                break;
            }
        }
        // When no section starts at or before i, or there are no sections, the value cached by the
        // previous call (0 at first) is returned.
        if (index > 0) {
            index--;
            currentSpanSize = sectionArray.valueAt(index).startPosition;
        }
        return currentSpanSize;

    }

    public final CharSequence getSectionTitle(int i) {
        Section section = sectionArray.get(i);
        if (section != null)
            return section.title;
        else
            return null;
    }

    public final void onOrientationChanged(Configuration configuration) {
        logger.debug("e", "onConfigurationChanged");
        orientation = configuration.orientation;
        // Spans are recomputed only under the staggered flag; otherwise getSpanSize reads the new
        // orientation directly.
        if (configurationProvider.get().isFeatureEnabled("allTabStaggeredPatternEnabled")) {
            recalculateSpanSizes();
        }
    }

    public final int getSpanSize(int i) {

        // Without the flag, or when i is not less than the number of mapped entries, the fixed
        // span for a header or an item in the current orientation is used.
        if (!configurationProvider.get().isFeatureEnabled("allTabStaggeredPatternEnabled")
                || i >= spanSizeMap.size()) {
            return isSectionHeader(i)
                    ? Configuration.ORIENTATION_LANDSCAPE == orientation
                    ? landscapeSpanSize
                    : portraitSpanSize
                    : Configuration.ORIENTATION_LANDSCAPE == orientation
                    ? landscapeGridSpan
                    : portraitGridSpan;
        }
        Integer size = (Integer) spanSizeMap.get(i);
        if (size != null) {
            return size;
        }
        // Positions absent from the map fall back to the same fixed header or item span.
        return isSectionHeader(i)
                ? Configuration.ORIENTATION_LANDSCAPE == orientation
                ? landscapeSpanSize
                : portraitSpanSize
                : Configuration.ORIENTATION_LANDSCAPE == orientation
                ? landscapeGridSpan
                : portraitGridSpan;
    }

    public final boolean isSectionHeader(int i) {
        // A position is a header exactly when sectionArray has a key for it.
        return sectionArray.get(i) != null;
    }

    @SuppressLint("NotifyDataSetChanged")
    final void refreshSections() {
        // RecyclerView rejects change notifications while it is computing layout, so in that case
        // no notification is sent here and a task is posted to the recycler view instead.
        if (listener.recyclerView.isComputingLayout()) {
            listener.recyclerView.post(new androidx.compose.ui.platform.n(this, 4));
        } else {
            notifyDataSetChanged();
        }
    }

    public final int sectionedPositionToPosition(final int i) {
        logger.debug("e", "sectionedPositionToPosition - position:%d", i);
        if (isSectionHeader(i)) {
            // Header rows have no wrapped counterpart and map to NO_POSITION.
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        int sectionCount = sectionArray.size();
        // SparseArray iterates in ascending key order, so counting stops at the first section
        // starting after i.
        for (int index = 0; index < sectionCount; index++) {
            if (sectionArray.valueAt(index).startPosition > i) {
                break;
            }
            --offset;
        }
        // Example: sections starting at 0 and 4 and position 6 give an offset of -2, so wrapped
        // position 4.
        return i + offset;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSections(SparseArray<Section> sections) {
        logger.debug("e", "setSectionSparseArray");
        // The array is kept as given, so later changes made to it by the caller show up here as
        // well.
        this.sectionArray = sections;
        if (configurationProvider.get().isFeatureEnabled("allTabStaggeredPatternEnabled")) {
            recalculateSpanSizes();
        }
        boolean privateFolderFromIntent = false;
        if (activity != null) {
            privateFolderFromIntent = activity.getIntent().getBooleanExtra("is_from_private_folder", false);
        }
        // Screens opened with the private-folder extra set to true get no redraw from this call.
        if (!privateFolderFromIntent) {
            notifyDataSetChanged();
        }
        logger.debug("e", " sections size: %d , Image Item count: %d ", sectionArray.size(), wrappedAdapter.getItemCount());
    }

    /**
     * One date section: a header at startPosition followed by itemCount wrapped items.
     */
    public static final class Section {

        int itemCount;
        int startPosition;
        String title;

        public Section(String title, int itemCount) {
            this.title = title;
            this.itemCount = itemCount;
        }

        /**
         * Set apart from the constructor; recalculateSpanSizes and the position lookups rely on it
         * being set for every section.
         */
        public final void setStartPosition(int startPosition) {
            this.startPosition = startPosition;
        }
    }

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        SectionViewHolder(int resId, final View itemView) {
            super(itemView);
            textView = itemView.findViewById(resId);
        }

        public final TextView getTextView() {
            return textView;
        }
    }

    /**
     * Relays the wrapped adapter's change events to this adapter.
     */
    final class SectionDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public final void onChanged() {
            logger.debug("e", "AllSectionAdapterDataObserver.onChanged");
            // Scroll offsets are recomputed only when the wrapped adapter holds items; the
            // sections are refreshed either way.
            if (wrappedAdapter.getItemCount() > 0) {
                listener.calculateScrollOffSetValues();
            }
            refreshSections();
        }

        @Override
        public final void onItemRangeChanged(int startPosition, int itemCount) {
            logger.debug("e", "AllSectionAdapterDataObserver.onItemRangeChanged");
            // Range events are forwarded with the wrapped adapter's positions unchanged.
            notifyItemRangeChanged(startPosition, itemCount);
        }

        @Override
        public final void onItemRangeInserted(int startPosition, int itemCount) {
            logger.debug("e", "AllSectionAdapterDataObserver.onItemRangeInserted");
            notifyItemRangeInserted(startPosition, itemCount);
        }

        @Override
        public final void onItemRangeRemoved(int startPosition, int itemCount) {
            logger.debug("e", "AllSectionAdapterDataObserver.onItemRangeRemoved");
            notifyItemRangeRemoved(startPosition, itemCount);
        }
    }
}
