package ly.img.android.pesdk.ui.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * The entries of a source id item list that pass a filter, in the source's order; an entry is
 * found by its asset's id as in {@link DataSourceIdItemList}. The list is built again whenever the
 * source or the filter changes, as in {@link FilteredDataSourceList}.
 */
public class FilteredDataSourceIdItemList<T extends AbstractIdItem> extends DataSourceIdItemList<T> {

  /**
   * Tells which entries are shown.
   */
  public interface Filter<T extends AbstractIdItem> {
    boolean accepts(T item);
  }

  @Nullable
  private DataSourceArrayList<T> source;
  @Nullable
  private Filter<T> filter;

  private final DataSourceArrayList.Callback sourceListener = new DataSourceArrayList.Callback() {
    @Override
    public void listInvalid(@NonNull List<?> data) {
      invalidateWrapperList();
    }

    @Override
    public void listItemAdded(@NonNull List<?> data, int startAt) {
      invalidateWrapperList();
    }

    @Override
    public void listItemsAdded(@NonNull List<?> data, int startAt, int dataChangeCount) {
      invalidateWrapperList();
    }

    @Override
    public void beforeListItemRemoved(@NonNull List<?> data, int startAt) {
    }

    @Override
    public void beforeListItemsRemoved(@NonNull List<?> data, int startAt, int dataChangeCount) {
    }

    @Override
    public void listItemRemoved(@NonNull List<?> data, int startAt) {
      invalidateWrapperList();
    }

    @Override
    public void listItemsRemoved(@NonNull List<?> data, int startAt, int dataChangeCount) {
      invalidateWrapperList();
    }

    @Override
    public void listItemChanged(@NonNull List<?> data, int startAt) {
      invalidateWrapperList();
    }
  };

  public void setSource(@Nullable DataSourceArrayList<T> source) {
    this.source = source;
    if (source != null) {
      source.addCallback(sourceListener);
    }
    invalidateWrapperList();
  }

  public void setFilter(@Nullable Filter<T> filter) {
    this.filter = filter;
    invalidateWrapperList();
  }

  /**
   * Builds the list again from the source, keeping the entries the filter passes.
   */
  public void invalidateWrapperList() {
    clear();
    DataSourceArrayList<T> current = source;
    if (current == null) {
      return;
    }
    Filter<T> currentFilter = filter;
    for (T item : current) {
      if (currentFilter == null || currentFilter.accepts(item)) {
        add(item);
      }
    }
  }
}
