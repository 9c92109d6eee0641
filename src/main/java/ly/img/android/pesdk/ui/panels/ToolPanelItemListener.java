/*
 * Serves as both the list filter and the click listener for a panel, and each method casts the
 * stored panel to a different subtype.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.ui.utils.FilteredDataSourceList;

public final class ToolPanelItemListener implements FilteredDataSourceList.Filter, ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener {
    public final AbstractToolPanel panel;

    public ToolPanelItemListener(AbstractToolPanel abstractToolPanel) {
        this.panel = abstractToolPanel;
    }

    @Override
    public boolean accepts(Object obj) {
        // Needs a MenuToolPanel and an OptionItem; otherwise the casts throw ClassCastException.
        return ((MenuToolPanel) this.panel).isOptionVisible((ly.img.android.pesdk.ui.panels.item.OptionItem) obj);
    }

    @Override
    public void onItemClick(ly.img.android.pesdk.ui.adapter.DataSourceInterface selectableItem) {
        // Needs an OverlayToolPanel and an AbstractIdItem, and routes the click through the static
        // selectOverlay.
        OverlayToolPanel.selectOverlay((OverlayToolPanel) this.panel, (ly.img.android.pesdk.ui.panels.item.AbstractIdItem) selectableItem);
    }
}
