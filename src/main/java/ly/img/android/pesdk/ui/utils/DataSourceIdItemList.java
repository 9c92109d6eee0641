package ly.img.android.pesdk.ui.utils;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * A list of entries that stand for assets, in which an entry is found by its asset's id.
 */
public class DataSourceIdItemList<T extends AbstractIdItem> extends DataSourceArrayList<T> {

  public DataSourceIdItemList() {
    super();
  }

  public DataSourceIdItemList(@NonNull List<? extends T> items) {
    super(items);
  }

  /**
   * Reads a list that was written with {@link Parcel#writeList(List)}.
   */
  public static <T extends AbstractIdItem> DataSourceIdItemList<T> createTypedDataSourceIdItemList(
      @NonNull Parcel in, @Nullable ClassLoader classLoader) {
    ArrayList<T> read = new ArrayList<>();
    in.readList(read, classLoader);
    return new DataSourceIdItemList<>(read);
  }

  /**
   * @return the first entry with the id, or null.
   */
  @Nullable
  public T findById(@Nullable String id) {
    for (T item : this) {
      if (item.getId().equals(id)) {
        return item;
      }
    }
    return null;
  }

  /**
   * Replaces all entries with the given ones.
   */
  public void set(@NonNull List<? extends T> items) {
    clear();
    addAll(items);
  }
}
