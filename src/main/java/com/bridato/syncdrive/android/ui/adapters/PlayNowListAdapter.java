/*
 * Backs a list view of the play-now queue. Items and count come from a DynamicListsPagingMechanism
 * built in the constructor with a PLAY_NOW_ITEM query, and the mechanism reports back through the
 * PagingDataListener methods, which trigger redraws. Changes announced by PlayNowStore arrive
 * through a PlayNowUpdateObserver, which schedules a delayed refresh on a main-looper Handler that
 * makes the mechanism reload. The adapter also keeps per-row selection state and the now-playing
 * item and label used when binding rows. unregisterObserver must be called when the list goes
 * away, to stop refreshes and release the mechanism.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionViewBinder;
import com.minonia.android.adapters.AdapterTextVisibility;
import com.minonia.android.adapters.holders.DescriptionViewHolder;
import com.minonia.android.features.music.PlayNowDescriptionItem;
import com.minonia.android.features.music.PlayNowStore;
import com.minonia.android.features.music.PlayNowTask;
import com.minonia.android.features.music.RecentlyPlayedSongsFragment;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;
import java.util.HashSet;

public final class PlayNowListAdapter extends AbstractAppAdapter implements PagingDataListener<DescriptionItem> {
    /**
     * Main-looper handler that runs refreshRunnable; shared with PlayNowUpdateObserver through
     * getHandler.
     */
    private Handler handler;
    protected PlayNowTask playNowTask;
    protected PlayNowStore.PlayNowListener playNowListener;
    /**
     * Item drawn as playing, set by setNowPlaying or updateNowPlaying; while null, no row is
     * marked and the overlay view is hidden.
     */
    protected PlayNowDescriptionItem nowPlayingItem;
    protected String nowPlayingLabel;
    protected LayoutInflater layoutInflater;
    protected RecentlyPlayedSongsFragment playNowFragment;
    private final PagingActivityCallbacks pagingHost;
    private final FormatUtils formatter;
    private final PlayNowStore playNowStore;
    private final PlayNowTask.PlayNowTaskFactory playNowTaskFactory;
    private final DynamicListsPagingMechanism pagingMechanism;
    private final AdapterTextVisibility viewHolderBinder;
    protected DescriptionViewBinder descriptionViewBinder;
    /**
     * Selected row positions, stored as boxed Integers; drawn only while selectionMode is on.
     */
    protected HashSet selectedPositions;
    boolean selectionMode;
    /**
     * Static, so it is shared by every adapter and reassigned by each constructor. It is drawn for
     * any position whose item the paging mechanism returns as null.
     */
    protected static PlayNowDescriptionItem placeholderItem;

    /**
     * Posted with a delay by PlayNowUpdateObserver and removed in unregisterObserver; reloads the
     * list through the paging mechanism.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            refresh();
        }
    };

    /**
     * Sets up the inflater, handler and placeholder, then creates the paging mechanism for a
     * PLAY_NOW_ITEM query with this adapter as its listener. It registers with PlayNowStore last;
     * the listener stays registered until unregisterObserver.
     */
    public PlayNowListAdapter(final Logger2 logger, FormatUtils formatter,
                              DynamicListsPagingMechanism.Factory pagingMechanismFactory,
                              PlayNowTask.PlayNowTaskFactory playNowTaskFactory,
                              final AdapterTextVisibility viewHolderBinder,
                              DescriptionViewBinder descriptionViewBinder,
                              PlayNowStore playNowStore,
                              @Nullable PagingActivityCallbacks pagingHost,
                              @Nullable RecentlyPlayedSongsFragment playNowFragment) {

        super(pagingHost.getActivity(), logger);
        nowPlayingLabel = "";
        selectedPositions = new HashSet();

        this.pagingHost = pagingHost;

        //Resolve the activity once completely, and use it in proceeding method in this constructor
        Activity activity = pagingHost.getActivity();

        this.formatter = formatter;
        this.playNowTaskFactory = playNowTaskFactory;
        this.viewHolderBinder = viewHolderBinder;
        this.playNowFragment = playNowFragment;
        layoutInflater = LayoutInflater.from(activity);
        handler = new Handler(Looper.getMainLooper());
        final SongDescriptionItem item = new SongDescriptionItem();
        // The placeholder's title is the displayed title of a freshly made DescriptionItem.
        item.setTitle(new DescriptionItem().getDisplayedTitle());
        placeholderItem = new PlayNowDescriptionItem(item, 0);
        this.descriptionViewBinder = descriptionViewBinder;
        this.playNowStore = playNowStore;

        final CloudAppListQueryDto queryDto = new CloudAppListQueryDtoImpl();
        queryDto.setTypeOfItem("PLAY_NOW_ITEM");
        pagingMechanism = pagingMechanismFactory.create(pagingHost, this, queryDto, false, false);

        this.playNowListener = new PlayNowUpdateObserver(this);
        this.playNowStore.register(playNowListener);
    }

    static Handler getHandler(PlayNowListAdapter adapter) {
        return adapter.handler;
    }

    static Runnable getRefreshRunnable(PlayNowListAdapter adapter) {
        return adapter.refreshRunnable;
    }

    /**
     * Can be called from any thread: the redraw is posted to the host activity's UI thread, and is
     * skipped when there is no host or no activity.
     */
    @Override
    public final void dataSetChanged() {
        util.debug("h0", "dataSetChanged().called", new Object[0]);
        // notifyDataSetChanged must run on the main thread
        if (pagingHost != null) {
            Activity activity = pagingHost.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        PlayNowListAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public final void dataSetChanged(boolean paged, int addedCount,
                                     DescriptionContainer<DescriptionItem> resultList,
                                     boolean isFinal) {
        // Final reports do not trigger a redraw; only non-final ones do.
        if (!isFinal) {
            dataSetChanged();
        }
    }

    @Override
    public final void dataSetNotProvided(Exception e, boolean isFinal) {
        // Redraws whatever the exception or final flag.
        dataSetChanged();
    }

    public final void clearPositions() {
        if (null != selectedPositions) {
            selectedPositions.clear();
            util.error("h0", "positions cleared", new Object[0]);
        }
    }

    /**
     * Only one task is kept: an earlier task is cancelled and dropped before a new one is created.
     * The clear dialog is shown before the task starts, and PlayNowLoadCallback shows the info
     * dialog when it ends.
     */
    public final void loadItems(ArrayList selected) {
        if (playNowTask != null) {
            playNowTask.cancelTask();
            playNowTask = null;
        }
        final PlayNowLoadCallback callback = new PlayNowLoadCallback(this);
        if (playNowFragment != null) {
            playNowFragment.showClearDialog();
        }
        playNowTask = playNowTaskFactory.create(callback, 5);
        playNowTask.executeWith(selected);
    }

    public final HashSet getPositions() {
        return selectedPositions;
    }

    /**
     * Linear scan up to the mechanism's total count, matching by hashCode rather than equals.
     * Returns the first matching position, or -1 for null input or no match; positions whose item
     * is null are passed over.
     */
    public final int indexOf(PlayNowDescriptionItem descriptionItem) {
        if (descriptionItem != null) {
            for (int position = 0; position < pagingMechanism.getTotalCount(); position++) {
                DescriptionItem item = (DescriptionItem) pagingMechanism.getItemAt(position);
                if (item != null && item.hashCode() == descriptionItem.hashCode()) {
                    return position;
                }
            }
        }
        return -1;
    }

    @Override
    public final int getCount() {
        return pagingMechanism.getTotalCount();
    }

    @Override
    public final Object getItem(int position) {
        return pagingMechanism.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position itself is the id, so ids shift when items move.
        return (long) position;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        DescriptionViewHolder holder;
        if ((row == null) || (row.getTag() == null)) {
            row = layoutInflater.inflate(R.layout.play_now_list_item, null);
            holder = new DescriptionViewHolder(row);
            holder.setBackgroundView(row.findViewById(R.id.list_item_background));
            holder.setTitleView(row.findViewById(R.id.title));
            holder.setNumberView((TextView) row.findViewById(R.id.number));
            holder.setCurrentItemIndicator((ImageView) row.findViewById(R.id.current_item_indicator));
            holder.setDescriptionView((TextView) row.findViewById(R.id.description));
            holder.setLengthView(row.findViewById(R.id.length));
            holder.setIconView((ImageView) row.findViewById(R.id.icon));
            holder.setSelectionView(row.findViewById(R.id.selection));
            holder.setFavoriteView(row.findViewById(R.id.favorite_icon));
            row.setTag(holder);
        } else {
            holder = (DescriptionViewHolder) row.getTag();
        }
        PlayNowDescriptionItem descriptionItem = (PlayNowDescriptionItem) pagingMechanism.getItem(position);
        if (descriptionItem == null) {
            descriptionItem = placeholderItem;
        }
        // Stores the bound item on the row under the description id, next to the holder tag.
        row.setTag(R.id.description, descriptionItem);
        descriptionViewBinder.acceptItem(descriptionItem.getSongDescriptionItem(), holder, false);
        if (holder.getTitle() != null) {
            holder.getTitle().setText(position + 1 + "");
            holder.getTitle().setVisibility(View.VISIBLE);
        }
        if (nowPlayingItem != null) {
            if (nowPlayingItem.equals(descriptionItem)) {
                ((TextView) holder.getMenuView()).setText(nowPlayingLabel);
                if (holder.getTitle() != null) {
                    holder.getTitle().setVisibility(View.INVISIBLE);
                }
                if (holder.getLeftIcon() != null) {
                    holder.getLeftIcon().setBackgroundResource(R.drawable.asset_music_playing);
                    holder.getLeftIcon().setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.getTitle() != null) {
                    holder.getTitle().setVisibility(View.VISIBLE);
                }
                if (holder.getLeftIcon() != null) {
                    holder.getLeftIcon().setVisibility(View.GONE);
                }
            }
        } else {
            // With nothing playing, only the overlay view is hidden; the title stays visible from
            // the step above.
            View mainView = holder.getOverlayView();
            if (mainView != null) {
                mainView.setVisibility(View.GONE);
            }
        }
        View selectionView = holder.getSelectionView();
        if (selectionView != null) {
            if (selectionMode) {
                selectionView.setVisibility(View.VISIBLE);
                // Selection is keyed by position, so it follows rows, not items.
                selectionView.setSelected(selectedPositions.contains(position));
            } else {
                selectionView.setVisibility(View.GONE);
            }
        }
        boolean isFavorite = descriptionItem.getSongDescriptionItem().isFavorite();
        // The holder's checkbox view serves as the favourite marker here.
        View favoriteView = holder.getCheckboxView();
        if (favoriteView != null) {
            favoriteView.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
        }

        viewHolderBinder.updateTextVisibility(holder);

        return row;
    }

    public final void unregisterObserver() {
        // A pending refresh is removed first so nothing queued can call refreshList after the
        // mechanism is released below; then the adapter detaches from the store.
        handler.removeCallbacks(refreshRunnable);
        playNowStore.unregister(playNowListener);
        pagingMechanism.release();
    }

    public final void refresh() {
        pagingMechanism.refreshList();
    }

    /**
     * Adds the position if absent and removes it otherwise; the redraw runs on the calling thread,
     * unlike dataSetChanged().
     */
    public final void toggleSelection(int position) {
        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
        notifyDataSetChanged();
    }

    public final void setSelectionMode(boolean on) {
        selectionMode = on;
    }

    /**
     * The label is the formatted total, a slash, then the formatted duration, in that order. When
     * a row view is given, only that row's menu text changes, which needs the view's tag to be a
     * DescriptionViewHolder; when it is null, the whole list redraws.
     */
    public final void setNowPlaying(View playingItem, PlayNowDescriptionItem descriptionItem, int duration, int total) {
        nowPlayingItem = descriptionItem;
        nowPlayingLabel = formatter.formatDuration(total) + " / " + formatter.formatDuration(duration);
        if (playingItem != null) {
            ((TextView) ((DescriptionViewHolder) playingItem.getTag()).getMenuView()).setText(nowPlayingLabel);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Same state update as setNowPlaying but without a redraw; the change appears on the next
     * bind.
     */
    public final void updateNowPlaying(PlayNowDescriptionItem descriptionItem, int duration, int total) {
        nowPlayingItem = descriptionItem;
        nowPlayingLabel = formatter.formatDuration(total) + " / " + formatter.formatDuration(duration);
    }

    public interface PlayNowListAdapterFactory {
        /**
         * Creates a new PlayNowListAdapter
         * @param pagingHost The ActivityHost to be used by the instantiated PlayNowListAdapter
         */
        PlayNowListAdapter create(@Nullable PagingActivityCallbacks pagingHost, @Nullable RecentlyPlayedSongsFragment playNowFragment);
    }
}
