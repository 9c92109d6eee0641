/*
 * RecyclerView preset with a vertical LinearLayoutManager and a zero-item placeholder adapter, so
 * it can be inflated and shown empty until a real adapter is set.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Defines a layout for a list of entries that can be scrolled vertically
 */
public class VerticalListView extends RecyclerView {
  public VerticalListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // The placeholder gives the list an adapter from construction on; callers replace it with
    // setAdapter.
    setAdapter(new EmptyAdapter());
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    setLayoutManager(layoutManager);

  }

  /**
   * Form used by layout inflation; it delegates with defStyle 0.
   */
  public VerticalListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
}
