/*
 * Checks that a click on a result row of SectionedGridAdapter reaches the model's
 * onSectionAttached for that result's section and no other. The test builds a SectionedSearchModel
 * whose section lookup comes from a map of result ids, a cell adapter that makes plain views, and
 * the adapter that joins the two. It then sets the adapter on a RecyclerView, gives it three
 * results from three sections, and lays the list out so its rows exist. The interface
 * collaborators the model needs are filled with proxies from nothing().
 */
package com.minonia.android.search.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minonia.android.search.api.configurations.SearchConfiguration;
import com.minonia.android.search.api.provider.SearchBaseItem;
import com.minonia.android.search.api.provider.SearchProvider;
import com.minonia.android.search.api.provider.SearchQuery;
import com.minonia.android.search.api.ui.SearchUiActions;
import com.minonia.android.search.ui.adapters.holders.ClickableViewHolder;
import com.minonia.android.search.ui.adapters.holders.TextViewHolder;
import com.minonia.android.search.ui.adapters.sections.ResourceTitleSection;
import com.minonia.android.search.ui.adapters.sections.Section;
import com.minonia.android.search.ui.db.SearchDatabase_Impl;
import com.minonia.android.search.ui.listener.SearchErrorListener;
import com.minonia.android.search.ui.manager.SearchProvidersManager;
import com.minonia.android.search.ui.models.SectionedSearchModel;
import com.minonia.android.search.ui.presenters.SearchListPresenter;
import com.minonia.android.search.ui.views.BaseSearchAdapter;
import com.minonia.android.search.ui.views.SearchBaseView;
import com.minonia.android.util.Logger2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Results shown under their category headers, as the enhanced search lists them. */
@RunWith(RobolectricTestRunner.class)
public class SectionedGridAdapterTest {

    /**
     * A result known only by its id, which is the key getSectionFor looks up; writeToParcel writes
     * nothing and describeContents reports 0.
     */
    private static final class Result implements SearchBaseItem {
        private final String id;

        Result(String id) {
            this.id = id;
        }

        @Override public String getId() { return id; }
        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel dest, int flags) { }
    }

    /**
     * Builds a dynamic proxy of an interface whose handler answers each call by its return type:
     * false for boolean, 0 for int, and null for anything else. equals, hashCode and toString go
     * through the same handler. Proxy accepts only interfaces, so type must be one.
     */
    @SuppressWarnings("unchecked")
    private static <T> T nothing(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
                method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? 0 : null);
    }

    @Test
    public void tappingTheLastResultOfACategoryOpensThatCategory() {
        Application app = RuntimeEnvironment.getApplication();
        Logger2 log = nothing(Logger2.class);
        Section photos = new ResourceTitleSection("photos", 0, 0);
        Section music = new ResourceTitleSection("music", 1, 0);
        Section files = new ResourceTitleSection("files", 4, 0);
        // Maps each result id to the section that getSectionFor returns; an id missing from the
        // map gives null.
        Map<String, Section> firstOf = new HashMap<>();
        firstOf.put("lake.jpg", photos);
        firstOf.put("lake.mp3", music);
        firstOf.put("lake.pdf", files);
        // Collects, in call order, the key of every section passed to onSectionAttached, including
        // any call made during layout.
        List<String> opened = new ArrayList<>();
        SectionedSearchModel<Result> model = new SectionedSearchModel<Result>(
                new SearchProvidersManager(app, log, Collections.emptyList()), nothing(SearchUiActions.class),
                nothing(SearchBaseView.class), new SearchDatabase_Impl(), app.getResources(), log,
                nothing(SearchConfiguration.class)) {
            // Loading and view refreshes do nothing here, so neither reaches a provider or a view.
            @Override public void loadSearchResults(SearchProvider provider, SearchQuery query,
                    SearchListPresenter<Result> presenter, SearchErrorListener listener, boolean changed) { }
            @Override public void refreshView() { }
            @Override public Section getSectionFor(Section currentSection, Result item) { return firstOf.get(item.getId()); }
            // Every section reports a header, and the row layout noted before the click depends on
            // that.
            @Override public boolean hasSectionHeader(Section section) { return true; }
            @Override public void onSectionAttached(Section section) { opened.add(section.getKey()); }
        };
        // View type 3 gets a TextViewHolder around a TextView, and any other type gets a
        // ClickableViewHolder that reports itself selectable. Binding does nothing, so the rows
        // stay empty views.
        BaseSearchAdapter<Result> cells = new BaseSearchAdapter<Result>(LayoutInflater.from(app)) {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 3) {
                    return new TextViewHolder(new TextView(app));
                }
                return new ClickableViewHolder(new View(app)) {
                    @Override public boolean isSelectable() { return true; }
                };
            }
            @Override public void bindViewHolder(ClickableViewHolder viewHolder, SearchBaseItem item, boolean isSelected) { }
        };
        SectionedGridAdapter<Result> adapter = new SectionedGridAdapter<>(log, cells, model);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        // The list is both set on the adapter's side as its RecyclerView and given the adapter.
        adapter.setRecyclerView(list);
        adapter.setItems(Arrays.asList(new Result("lake.jpg"), new Result("lake.mp3"), new Result("lake.pdf")));
        // Measuring and laying out at a fixed 480 by 800 makes the RecyclerView create and attach
        // view holders. Without this step, findViewHolderForAdapterPosition returns null and the
        // click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // rows: photos header, lake.jpg, music header, lake.mp3, files header, lake.pdf
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Position 3 is lake.mp3, which maps to music. opened must hold music alone, so neither
        // layout nor the click may have attached photos or files.
        assertEquals(Collections.singletonList("music"), opened);
    }
}
