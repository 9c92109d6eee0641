package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.ui.adapter.a;

/**
 * Pairs a list item with its list view and two flags fixed at construction.
 */
public final class ItemListEntry {
  final HorizontalListView listView;
  final a item;
  final boolean selectable;
  final boolean expandable;

  ItemListEntry(HorizontalListView listView, a item, boolean selectable, boolean expandable) {
    this.listView = listView;
    this.item = item;
    this.selectable = selectable;
    this.expandable = expandable;
  }
}
