/*
 * Holder that ties one data source item to its horizontal list view along with two flags for
 * selectability and expandability, all fixed at construction.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.ui.adapter.DataSourceInterface;

public final class ItemListEntry {
  final HorizontalListView listView;
  final DataSourceInterface item;
  final boolean selectable;
  final boolean expandable;

  ItemListEntry(HorizontalListView listView, DataSourceInterface item, boolean selectable, boolean expandable) {
    this.listView = listView;
    this.item = item;
    this.selectable = selectable;
    this.expandable = expandable;
  }
}
