/*
 * Runs one Play Now queue operation as a background task and reports its outcome to an optional
 * callback. A caller creates the task with a request type and passes the operation's arguments
 * through executeWith, which stores them in mParams before starting the task. doInBackground then
 * fetches a PlayNowStore from the provider and switches on the request type to call the matching
 * store method. onPostExecute sends a non-null result to onSuccess, and a null one to onError with
 * lastException, which only request type 16 ever sets.
 */
package com.minonia.android.features.music;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.music.removeandcontinue.RemoveAndGetNextAction;
import com.minonia.android.features.music.removeandcontinue.exception.RemoveAndGetNextException;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public final class PlayNowTask extends BackgroundTask<Object> {
    private final int mRequestType;
    private final androidx.compose.ui.text.android.selection.b mCallback;
    private final dagger.internal.Provider mServiceProvider;
    protected Object[] mParams;
    private final Logger2 logger;
    /**
     * Set only when request 16 reports a failure; for every other request type it stays null, so
     * their errors reach onError with a null exception.
     */
    protected RemoveAndGetNextException lastException;
    private final RemoveAndGetNextAction removeAndContinueResolver;
    
    /**
     * mParams is not set here; until executeWith supplies it, it is null.
     */
    public PlayNowTask(final Logger2 logger, final dagger.internal.Provider mServiceProvider, final DispatcherProvider coroutineDispatchers, final RemoveAndGetNextAction removeAndContinueResolver, @Nullable final androidx.compose.ui.text.android.selection.b mCallback, final int mRequestType) {
        super(coroutineDispatchers);
        this.logger = logger;
        this.removeAndContinueResolver = removeAndContinueResolver;
        this.mServiceProvider = mServiceProvider;
        this.mCallback = mCallback;
        this.mRequestType = mRequestType;
    }
    
    @Override
    public final Object doInBackground() {
        final Object[] mParams = this.mParams;
        // The provider's value is cast to PlayNowStore, so it must be bound to that type; the
        // store is looked up anew on each run.
        final PlayNowStore playNowStore = (PlayNowStore)this.mServiceProvider.get();
        Object result = null;
        switch (mRequestType) {
            case 1: {
                // Returns the whole queue exactly as the store gives it, without wrapping.
                result = playNowStore.getPlayNowList();
                break;
            }
            case 2: {
                if (mParams != null && mParams.length > 0 && mParams[0] instanceof SongDescriptionItem) {
                    // Adds one song and returns a one-element list holding the store's returned
                    // entry, or null when the store returns null.
                    result = wrapInList(playNowStore.addToPlayNow((SongDescriptionItem)mParams[0]));
                    break;
                }
                // Bad arguments are only logged; the result stays null, so the callback's onError
                // fires with a null exception.
                logger.log("PlayNowTask", "mRequestType: %d, params: %s", mRequestType, new androidx.paging.f(mParams));
                break;
            }
            case 3: {
                if (mParams != null && mParams.length > 1 && mParams[0] instanceof Boolean) {
                    // Next song: mParams[0] is the flag and mParams[1] the current entry. With
                    // fewer than two params or a non-Boolean first one, the line after this asks
                    // the store with a null current entry and still casts mParams[0] as the flag.
                    result = wrapInList(playNowStore.getNextSong((PlayNowDescriptionItem)mParams[1], (Boolean)mParams[0], null));
                    break;
                }
                result = wrapInList(playNowStore.getNextSong(null, (Boolean)mParams[0], null));
                break;
            }
            case 4: {
                if (mParams != null && mParams.length > 0 && mParams[0] instanceof SongDescriptionItem) {
                    // Unlike request 2, the store's closeDatabase runs before the add.
                    playNowStore.closeDatabase();
                    result = wrapInList(playNowStore.addToPlayNow((SongDescriptionItem)mParams[0]));
                    break;
                }
                logger.log("PlayNowTask", "mRequestType: %d, params: %s", mRequestType, new androidx.paging.f(mParams));
                break;
            }
            case 5: {
                if (mParams != null && mParams.length > 0 && mParams[0] instanceof List) {
                    // The refreshed queue is returned only when removal reports true; on false the
                    // result stays null and onError fires.
                    if (playNowStore.removeFromPlayNow((List)mParams[0])) {
                        result = playNowStore.getPlayNowList();
                    }
                    break;
                }
                logger.log("PlayNowTask", "mRequestType: %d, params: %s", mRequestType, new androidx.paging.f(mParams));
                break;
            }
            case 6: {
                if (mParams != null && mParams.length > 1 && mParams[0] instanceof PlayNowDescriptionItem && mParams[1] instanceof SongDescriptionItem) {
                    result = wrapInList(playNowStore.updatePlayNowDescriptionItem((PlayNowDescriptionItem)mParams[0], (SongDescriptionItem)mParams[1]));
                    break;
                }
                logger.log("PlayNowTask", "mRequestType: %d, params: %s", mRequestType, new androidx.paging.f(mParams));
                break;
            }
            case 7: {
                if (mParams != null && mParams.length > 0 && mParams[0] instanceof ArrayList) {
                    // The store's return value is passed through without wrapping; with bad params
                    // nothing is logged and the result is null.
                    result = playNowStore.removeBySongItemHashCodes((ArrayList)mParams[0]);
                }
                break;
            }
            case 8: {
                if (mParams != null && mParams.length > 1 && mParams[0] instanceof List) {
                    // Both lists go to reorderPlayNow, but only mParams[0] is type-checked; a true
                    // result returns the refreshed queue.
                    if (playNowStore.reorderPlayNow((List)mParams[0], (List)mParams[1])) {
                        result = playNowStore.getPlayNowList();
                    }
                    break;
                }
                logger.log("PlayNowTask", "mRequestType: %d, params: %s", mRequestType, new androidx.paging.f(mParams));
                break;
            }
            case 9: {
                // After shuffling, the whole refreshed list is returned.
                playNowStore.shuffleOrder();
                result = playNowStore.getPlayNowList();
                break;
            }
            case 10: {
                if (mParams != null && mParams.length > 1 && mParams[0] instanceof Boolean) {
                    // Mirrors request 3 for the previous song, with the same fallback to a null
                    // current entry.
                    result = wrapInList(playNowStore.getPreviousSong((PlayNowDescriptionItem)mParams[1], (Boolean)mParams[0]));
                    break;
                }
                result = wrapInList(playNowStore.getPreviousSong(null, (Boolean)mParams[0]));
                break;
            }
            case 11: {
                if (mParams != null && mParams.length > 0 && mParams[0] instanceof String) {
                    // Looks up one entry by the String in mParams[0]; a non-String or missing key
                    // is not logged and yields null.
                    result = wrapInList(playNowStore.getPlayNowDescriptionItem((String)mParams[0]));
                }
                break;
            }
            case 12: {
                if (mParams != null && mParams.length > 1 && mParams[0] instanceof List) {
                    // As in request 4, closeDatabase runs first; then the Integer in mParams[1] is
                    // passed as the first argument along with the song list.
                    playNowStore.closeDatabase();
                    final List songs = (List)mParams[0];
                    result = wrapInList(playNowStore.addSongsToPlayNow((Integer)mParams[1], songs));
                }
                break;
            }
            case 13: {
                // Requests 13 and 14 differ only in the flag passed to getEdgePlayNowItem.
                result = wrapInList(playNowStore.getEdgePlayNowItem(true));
                break;
            }
            case 14: {
                result = wrapInList(playNowStore.getEdgePlayNowItem(false));
                break;
            }
            case 15: {
                // Copy the favorite flag of each given item onto its matching play-now entry
                if (mParams != null && mParams.length == 1 && mParams[0] instanceof List) {
                    final List items = (List)mParams[0];
                    final ArrayList playNowList = playNowStore.getPlayNowList();
                    // Because of the inner break, each item updates only the first queue entry
                    // equal to it; for example, items [A, B] against queue [A, C, A] update the
                    // first A and leave B unmatched. The list fetched before the loop is returned
                    // with matched entries changed in place, so the result is non-null even when
                    // nothing matched, provided the store returned a list.
                    for (final DescriptionItem item : (List<DescriptionItem>)items) {
                        for (final PlayNowDescriptionItem playNowItem : (ArrayList<PlayNowDescriptionItem>)playNowList) {
                            if (item.equals(playNowItem.getSongDescriptionItem())) {
                                playNowItem.getSongDescriptionItem().setFavorite(item.isFavorite());
                                playNowStore.updatePlayNowDescriptionItem(playNowItem, playNowItem.getSongDescriptionItem());
                                break;
                            }
                        }
                    }
                    result = playNowList;
                }
                break;
            }
            case 16: {
                // Wrong arguments throw IllegalArgumentException here instead of leaving the
                // result null as the other cases do.
                if (mParams != null && mParams.length == 1 && mParams[0] instanceof RemoveAndGetNextAction.Args) {
                    final RemoveAndGetNextAction.RemoveAndGetNextResult andNext = this.removeAndContinueResolver.removeAndGetNext((RemoveAndGetNextAction.Args)mParams[0]);
                    // A Success is returned as the result. Any other outcome is cast to Fail and
                    // its exception kept in lastException, leaving the result null so that
                    // onPostExecute calls onError with it.
                    if (andNext instanceof RemoveAndGetNextAction.RemoveAndGetNextResult.Success) {
                        result = andNext;
                        break;
                    }
                    this.lastException = ((RemoveAndGetNextAction.RemoveAndGetNextResult.Fail)andNext).getException();
                    break;
                }
                throw new IllegalArgumentException();
            }
            default: {
                // An unknown request type is logged and yields null, which reaches onError.
                logger.log("PlayNowTask", "unsupported mRequestType: %d", mRequestType);
                break;
            }
        }
        return result;
    }
    
    /**
     * Stores the arguments before calling execute, because doInBackground reads them from mParams.
     */
    public final void executeWith(final Object... mParams) {
        this.mParams = mParams;
        this.execute();
    }
    
    @Override
    public final void onPostExecute(final Object o) {
        // mCallback is @Nullable, so a task created with a null callback reports nothing.
        final androidx.compose.ui.text.android.selection.b mCallback = this.mCallback;
        if (mCallback == null) {
            return;
        }
        // Null means no branch produced a usable result: bad input, a store method returning null
        // or false, an unknown request type, or a failed request 16.
        if (o != null) {
            mCallback.onSuccess(o);
        }
        else {
            mCallback.onError(this.lastException);
        }
    }
    
    /**
     * Turns a single entry into a one-element list and keeps null as null, so a missing entry
     * still goes to onError rather than arriving as an empty success list.
     */
    private static ArrayList<PlayNowDescriptionItem> wrapInList(final PlayNowDescriptionItem playnowdescriptionitem) {
        if (playnowdescriptionitem != null) {
            final ArrayList<PlayNowDescriptionItem> list = new ArrayList<PlayNowDescriptionItem>();
            list.add(playnowdescriptionitem);
            return list;
        }
        return null;
    }
    
    /** A caller's listener for the outcome of a Play Now request. */
    public interface Listener {
    }

    /**
     * requestType is the number doInBackground switches on, 1 through 16; any other value is only
     * logged and reported through onError.
     */
    public interface PlayNowTaskFactory
    {
        PlayNowTask create(@Nullable final androidx.compose.ui.text.android.selection.b callback, final int requestType);
    }
}
