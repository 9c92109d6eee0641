package ly.img.android.pesdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * The adapter of the editor's item lists: shows the entries of a data source list (and follows
 * its changes when it is a {@link DataSourceArrayList}), keeps one selected entry and reports
 * clicks to its {@link OnItemClickListener}.
 */
public class DataSourceListAdapter extends RecyclerView.Adapter<DataSourceListAdapter.DataSourceViewHolder> implements DataSourceArrayList.Callback {

  /**
   * Told of a click on an entry of the list.
   */
  public interface OnItemClickListener<T extends DataSourceInterface> {
    void onItemClick(T item);
  }

  /**
   * Binds one row of the list to its entry. Subclasses are built through their (View)
   * constructor; {@link #createAsyncData} runs off the main thread and its result is bound by
   * {@link #bindData(DataSourceInterface, Object)}.
   */
  public abstract static class DataSourceViewHolder<T extends DataSourceInterface, D> extends RecyclerView.ViewHolder {

    protected final StateHandler stateHandler;
    protected final float uiDensity;

    @Nullable
    private DataSourceListAdapter adapter;
    @Nullable
    private T item;

    public DataSourceViewHolder(@NonNull View v) {
      super(v);
      stateHandler = StateHandler.findInViewContext(v.getContext());
      uiDensity = v.getResources().getDisplayMetrics().density;
    }

    /**
     * Binds the entry to the row.
     */
    public abstract void bindData(T item);

    /**
     * Binds the data made by {@link #createAsyncData} for the entry.
     */
    public void bindData(T item, D data) {
    }

    /**
     * Makes data for the entry off the main thread; null when there is none.
     */
    @Nullable
    public D createAsyncData(T item) {
      return null;
    }

    /**
     * Shows the row selected or not.
     */
    public void setSelectedState(boolean selected) {
    }

    /**
     * Makes the row's entry the selected one of its list.
     */
    protected final void dispatchSelection() {
      if (adapter != null && item != null && item.isSelectable()) {
        adapter.setSelection(item);
      }
    }

    /**
     * Reports a click on the row's entry to the list's listener.
     */
    protected final void dispatchOnItemClick() {
      if (adapter != null && item != null) {
        adapter.dispatchClick(item);
      }
    }

    /**
     * Binds the row's entry anew.
     */
    protected final void dispatchInvalidate() {
      if (adapter != null && item != null) {
        adapter.invalidateItem(item);
      }
    }

    @Nullable
    protected final T getItem() {
      return item;
    }

    @SuppressWarnings("unchecked")
    final void bind(@NonNull DataSourceListAdapter adapter, @NonNull DataSourceInterface entry, boolean selected) {
      this.adapter = adapter;
      this.item = (T) entry;
      final T boundItem = this.item;
      setSelectedState(selected);
      bindData(boundItem);
      final WeakReference<DataSourceViewHolder<T, D>> holderRef = new WeakReference<>(this);
      ThreadUtils.runInBackground(() -> {
        final D data = createAsyncData(boundItem);
        if (data != null) {
          ThreadUtils.runOnMainThread(() -> {
            DataSourceViewHolder<T, D> holder = holderRef.get();
            // The row may have been bound to another entry meanwhile.
            if (holder != null && holder.item == boundItem) {
              holder.bindData(boundItem, data);
            }
          });
        }
      });
    }

    @CallSuper
    void onAttached() {
      stateHandler.registerBindings(this);
    }

    @CallSuper
    void onDetached() {
      stateHandler.unregisterBindings(this);
    }
  }

  @Nullable
  private List<? extends DataSourceInterface> data;
  @Nullable
  private OnItemClickListener listener;
  @Nullable
  private DataSourceInterface selected;
  private boolean fillWidth = false;

  /** Row layouts and holder classes by view type. */
  private final List<Class<? extends DataSourceViewHolder>> typeHolders = new ArrayList<>();
  private final List<Integer> typeLayouts = new ArrayList<>();

  public DataSourceListAdapter() {
    super();
  }

  /**
   * Sets the entries shown; a {@link DataSourceArrayList} is followed through its changes.
   */
  public void setData(@Nullable List<? extends DataSourceInterface> data) {
    // A list shown before keeps this adapter as callback; its changes are ignored (see isShown).
    this.data = data;
    if (data instanceof DataSourceArrayList) {
      ((DataSourceArrayList<?>) data).addCallback(this);
    }
    notifyDataSetChanged();
  }

  /**
   * @return the entries shown, null when none are set.
   */
  @Nullable
  public List<? extends DataSourceInterface> getData() {
    return data;
  }

  /**
   * Sets the listener told of clicks on entries.
   */
  public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
    this.listener = listener;
  }

  /**
   * Selects the entry (null: none) and rebinds the rows whose selection changed.
   */
  public void setSelection(@Nullable DataSourceInterface item) {
    DataSourceInterface previous = selected;
    selected = item;
    if (previous != item) {
      invalidateItem(previous);
      invalidateItem(item);
    }
  }

  /**
   * Sets the selected entry without rebinding rows, e.g. before the adapter is shown.
   */
  public void setSelectionSilent(@Nullable DataSourceInterface item) {
    selected = item;
  }

  /**
   * Selects the entry and rebinds its row.
   */
  public void setSelectionAndInvalidate(@Nullable DataSourceInterface item) {
    setSelection(item);
    invalidateItem(item);
  }

  /**
   * Rebinds the row of the entry.
   */
  public void invalidateItem(@Nullable DataSourceInterface item) {
    int position = getPosition(item);
    if (position >= 0) {
      notifyItemChanged(position);
    }
  }

  /**
   * Rebinds all rows.
   */
  public void invalidateAll() {
    notifyDataSetChanged();
  }

  /**
   * @return the position of the selected entry, -1 when none is selected.
   */
  public int getSelectedPosition() {
    return getPosition(selected);
  }

  /**
   * @return the position of the entry, -1 when it is not in the list.
   */
  public int getPosition(@Nullable DataSourceInterface item) {
    if (item == null || data == null) {
      return -1;
    }
    return data.indexOf(item);
  }

  /**
   * Sets whether the rows fill the list's width (a vertical list) or take their own width.
   */
  public void setFillWidth(boolean fillWidth) {
    this.fillWidth = fillWidth;
    notifyDataSetChanged();
  }

  @SuppressWarnings("unchecked")
  void dispatchClick(@NonNull DataSourceInterface item) {
    if (listener != null) {
      listener.onItemClick(item);
    }
  }

  @Nullable
  private DataSourceInterface getEntry(int position) {
    List<? extends DataSourceInterface> entries = data;
    return entries != null && position >= 0 && position < entries.size() ? entries.get(position) : null;
  }

  @Override
  public int getItemCount() {
    return data != null ? data.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    DataSourceInterface entry = getEntry(position);
    if (entry == null) {
      return 0;
    }
    int layout = entry.getLayout();
    Class<? extends DataSourceViewHolder> holderClass = entry.getViewHolderClass();
    for (int type = 0; type < typeLayouts.size(); type++) {
      if (typeLayouts.get(type) == layout && typeHolders.get(type) == holderClass) {
        return type;
      }
    }
    typeLayouts.add(layout);
    typeHolders.add(holderClass);
    return typeLayouts.size() - 1;
  }

  @NonNull
  @Override
  public DataSourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(typeLayouts.get(viewType), parent, false);
    if (fillWidth) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      if (params != null) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
      }
    }
    try {
      Constructor<? extends DataSourceViewHolder> constructor = typeHolders.get(viewType).getConstructor(View.class);
      return constructor.newInstance(view);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("View holder " + typeHolders.get(viewType) + " needs a public (View) constructor", e);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull DataSourceViewHolder holder, int position) {
    DataSourceInterface entry = getEntry(position);
    if (entry != null) {
      holder.bind(this, entry, entry.equals(selected));
    }
  }

  @Override
  public void onViewAttachedToWindow(@NonNull DataSourceViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    holder.onAttached();
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull DataSourceViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    holder.onDetached();
  }

  /** True if the changed list is the one this adapter shows. */
  private boolean isShown(@NonNull List<?> changed) {
    return changed == data;
  }

  @Override
  public void listInvalid(@NonNull List<?> data) {
    if (!isShown(data)) {
      return;
    }
    notifyDataSetChanged();
  }

  @Override
  public void listItemAdded(@NonNull List<?> data, int startAt) {
    if (!isShown(data)) {
      return;
    }
    notifyItemInserted(startAt);
  }

  @Override
  public void listItemsAdded(@NonNull List<?> data, int startAt, int dataChangeCount) {
    if (!isShown(data)) {
      return;
    }
    notifyItemRangeInserted(startAt, dataChangeCount);
  }

  @Override
  public void beforeListItemRemoved(@NonNull List<?> data, int startAt) {
  }

  @Override
  public void beforeListItemsRemoved(@NonNull List<?> data, int startAt, int dataChangeCount) {
  }

  @Override
  public void listItemRemoved(@NonNull List<?> data, int startAt) {
    if (!isShown(data)) {
      return;
    }
    notifyItemRemoved(startAt);
  }

  @Override
  public void listItemsRemoved(@NonNull List<?> data, int startAt, int dataChangeCount) {
    if (!isShown(data)) {
      return;
    }
    notifyItemRangeRemoved(startAt, dataChangeCount);
  }

  @Override
  public void listItemChanged(@NonNull List<?> data, int startAt) {
    if (!isShown(data)) {
      return;
    }
    notifyItemChanged(startAt);
  }
}
