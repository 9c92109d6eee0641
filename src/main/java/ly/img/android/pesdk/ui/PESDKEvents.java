/*
 * Routes state-change events from one StateHandler to listener objects, giving each of 76 named
 * events an immediate channel and a deferred channel. The StateHandler constructor builds both
 * channel arrays and the key-to-index table in a single fixed order, and getEventIndex and
 * attachListener hard-code the same index numbers, so all three must change together. register
 * finds an object's listener type through CallRegistry, creates one listener per type and attaches
 * it to every channel whose call interface it implements. dispatch marks the event in the shared
 * dirty-flag array, runs the immediate channel on the caller's thread, then schedules the deferred
 * one.
 */
package ly.img.android.pesdk.ui;

import android.support.annotation.Keep;

import com.att.personalcloud.R;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.SettingsContainer;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.BackgroundExecutor;
import ly.img.android.pesdk.utils.ListenerSet;
import ly.img.android.pesdk.utils.ItemList;
import ly.img.android.calls.AssetConfigConfigDirtyCall;
import ly.img.android.calls.AssetConfigStateRevertedCall;
import ly.img.android.calls.CallRegistry;
import ly.img.android.events.state.base.EventListener;
import ly.img.android.events.state.base.ListenerNotifier;
import ly.img.android.pesdk.backend.model.state.manager.EventSetInterface;
import ly.img.android.calls.ColorPipetteStateStateRevertedDeferredCall;
import ly.img.android.calls.EditorShowStateImageRectDeferredCall;
import ly.img.android.calls.HistoryStateHistoryLevelListCreatedDeferredCall;
import ly.img.android.calls.TransformSettingsStateRevertedDeferredCall;
import ly.img.android.calls.UiStateMenuCancelAndLeaveDeferredCall;
import ly.img.android.calls.UiStateStateRevertedDeferredCall;
import ly.img.android.calls.EditorLoadSettingsImageIsBrokenCall;
import ly.img.android.calls.EditorShowStateIsReadyCall;
import ly.img.android.calls.HistoryStateRedoCall;
import ly.img.android.calls.LayerListSettingsActiveLayerCall;
import ly.img.android.calls.UiStateMenuCancelClickedCall;
import ly.img.android.calls.UiStateToolModeCall;
import ly.img.android.calls.EditorLoadSettingsImageIsBrokenDeferredCall;
import ly.img.android.calls.EditorShowStateIsReadyDeferredCall;
import ly.img.android.calls.HistoryStateRedoDeferredCall;
import ly.img.android.calls.LayerListSettingsActiveLayerDeferredCall;
import ly.img.android.calls.AssetConfigConfigDirtyDeferredCall;
import ly.img.android.calls.UiStateMenuCancelClickedDeferredCall;
import ly.img.android.calls.UiStateToolModeDeferredCall;
import ly.img.android.calls.EditorLoadSettingsPreviewImageReadyCall;
import ly.img.android.calls.EditorShowStateLayerDoubleTappedCall;
import ly.img.android.calls.HistoryStateStateRevertedCall;
import ly.img.android.calls.LayerListSettingsAddLayerCall;
import ly.img.android.calls.UiStateMenuCloseClickedCall;
import ly.img.android.calls.EditorLoadSettingsPreviewImageReadyDeferredCall;
import ly.img.android.calls.EditorShowStateLayerDoubleTappedDeferredCall;
import ly.img.android.calls.HistoryStateStateRevertedDeferredCall;
import ly.img.android.calls.LayerListSettingsAddLayerDeferredCall;
import ly.img.android.calls.AssetConfigStateRevertedDeferredCall;
import ly.img.android.calls.UiStateMenuCloseClickedDeferredCall;
import ly.img.android.calls.EditorLoadSettingsSourceImageCall;
import ly.img.android.calls.EditorShowStateLayerTouchEndCall;
import ly.img.android.calls.HistoryStateUndoCall;
import ly.img.android.calls.LayerListSettingsBackgroundColorCall;
import ly.img.android.calls.ProgressStateExportFinishCall;
import ly.img.android.calls.UiStateMenuEnterGroundCall;
import ly.img.android.calls.EditorLoadSettingsSourceImageInfoCall;
import ly.img.android.calls.EditorShowStateLayerTouchEndDeferredCall;
import ly.img.android.calls.HistoryStateUndoDeferredCall;
import ly.img.android.calls.LayerListSettingsBackgroundColorDeferredCall;
import ly.img.android.calls.ProgressStateExportFinishDeferredCall;
import ly.img.android.calls.UiStateMenuEnterGroundDeferredCall;
import ly.img.android.calls.EditorLoadSettingsSourceImageInfoDeferredCall;
import ly.img.android.calls.EditorShowStateLayerTouchStartCall;
import ly.img.android.calls.LayerListSettingsBringToFrontCall;
import ly.img.android.calls.ProgressStateExportProgressCall;
import ly.img.android.calls.UiStateMenuEnterToolCall;
import ly.img.android.calls.EditorLoadSettingsSourceImageDeferredCall;
import ly.img.android.calls.EditorShowStateLayerTouchStartDeferredCall;
import ly.img.android.calls.LayerListSettingsBringToFrontDeferredCall;
import ly.img.android.calls.ProgressStateExportProgressDeferredCall;
import ly.img.android.calls.UiStateMenuEnterToolDeferredCall;
import ly.img.android.calls.EditorLoadSettingsStateRevertedCall;
import ly.img.android.calls.EditorShowStatePreviewDirtyCall;
import ly.img.android.calls.LayerListSettingsLayerListCall;
import ly.img.android.calls.ProgressStateExportStartCall;
import ly.img.android.calls.UiStateMenuLeaveAndRevertToolCall;
import ly.img.android.calls.EditorLoadSettingsStateRevertedDeferredCall;
import ly.img.android.calls.EditorShowStatePreviewDirtyDeferredCall;
import ly.img.android.calls.LayerListSettingsLayerListDeferredCall;
import ly.img.android.calls.ProgressStateExportStartDeferredCall;
import ly.img.android.calls.UiStateMenuLeaveAndRevertToolDeferredCall;
import ly.img.android.calls.EditorSaveSettingsChangeSizeCall;
import ly.img.android.calls.EditorShowStatePreviewIsReadyCall;
import ly.img.android.calls.LayerListSettingsPreviewDirtyCall;
import ly.img.android.calls.ProgressStatePreviewBusyCall;
import ly.img.android.calls.TransformSettingsAspectCall;
import ly.img.android.calls.UiStateMenuLeaveToolCall;
import ly.img.android.calls.EditorSaveSettingsChangeSizeDeferredCall;
import ly.img.android.calls.EditorShowStatePreviewIsReadyDeferredCall;
import ly.img.android.calls.LayerListSettingsPreviewDirtyDeferredCall;
import ly.img.android.calls.ProgressStatePreviewBusyDeferredCall;
import ly.img.android.calls.TransformSettingsAspectDeferredCall;
import ly.img.android.calls.UiStateMenuLeaveToolDeferredCall;
import ly.img.android.calls.EditorSaveSettingsJpegQualityCall;
import ly.img.android.calls.EditorShowStatePreviewRenderedCall;
import ly.img.android.calls.LayerListSettingsRemoveLayerCall;
import ly.img.android.calls.ProgressStatePreviewIdleCall;
import ly.img.android.calls.TransformSettingsCropRectCall;
import ly.img.android.calls.UiStateMenuRefreshPanelCall;
import ly.img.android.calls.EditorSaveSettingsJpegQualityDeferredCall;
import ly.img.android.calls.EditorShowStatePreviewRenderedDeferredCall;
import ly.img.android.calls.LayerListSettingsRemoveLayerDeferredCall;
import ly.img.android.calls.ProgressStatePreviewIdleDeferredCall;
import ly.img.android.calls.TransformSettingsCropRectDeferredCall;
import ly.img.android.calls.UiStateMenuRefreshPanelDeferredCall;
import ly.img.android.calls.EditorSaveSettingsOutputPathCall;
import ly.img.android.calls.EditorShowStateStageOverlapCall;
import ly.img.android.calls.LayerListSettingsSelectedLayerCall;
import ly.img.android.calls.ProgressStateStateRevertedCall;
import ly.img.android.calls.TransformSettingsCropRectTranslateCall;
import ly.img.android.calls.UiStateMenuSaveClickedCall;
import ly.img.android.calls.EditorSaveSettingsOutputPathDeferredCall;
import ly.img.android.calls.EditorShowStateStageOverlapDeferredCall;
import ly.img.android.calls.LayerListSettingsSelectedLayerDeferredCall;
import ly.img.android.calls.ProgressStateStateRevertedDeferredCall;
import ly.img.android.calls.TransformSettingsCropRectTranslateDeferredCall;
import ly.img.android.calls.UiStateMenuSaveClickedDeferredCall;
import ly.img.android.calls.EditorSaveSettingsStateRevertedCall;
import ly.img.android.calls.EditorShowStateStateRevertedCall;
import ly.img.android.calls.LayerListSettingsStateRevertedCall;
import ly.img.android.calls.TransformSettingsHorizontalFlipCall;
import ly.img.android.calls.UiConfigThemeConfigDirtyCall;
import ly.img.android.calls.UiStateMenuStateRevertedCall;
import ly.img.android.calls.EditorSaveSettingsStateRevertedDeferredCall;
import ly.img.android.calls.EditorShowStateStateRevertedDeferredCall;
import ly.img.android.calls.LayerListSettingsStateRevertedDeferredCall;
import ly.img.android.calls.TransformSettingsHorizontalFlipDeferredCall;
import ly.img.android.calls.UiConfigThemeConfigDirtyDeferredCall;
import ly.img.android.calls.UiStateMenuStateRevertedDeferredCall;
import ly.img.android.calls.ColorPipetteStateColorCall;
import ly.img.android.calls.EditorShowStateCanvasModeCall;
import ly.img.android.calls.EditorShowStateTransformationCall;
import ly.img.android.calls.TransformSettingsOrientationCall;
import ly.img.android.calls.UiConfigThemeStateRevertedCall;
import ly.img.android.calls.UiStateMenuToolStackChangedCall;
import ly.img.android.calls.ColorPipetteStateColorDeferredCall;
import ly.img.android.calls.EditorShowStateCanvasModeDeferredCall;
import ly.img.android.calls.EditorShowStateTransformationDeferredCall;
import ly.img.android.calls.TransformSettingsOrientationDeferredCall;
import ly.img.android.calls.UiConfigThemeStateRevertedDeferredCall;
import ly.img.android.calls.UiStateMenuToolStackChangedDeferredCall;
import ly.img.android.calls.ColorPipetteStatePositionCall;
import ly.img.android.calls.EditorShowStateChangeSizeCall;
import ly.img.android.calls.EditorShowStateUiOverlayInvalidCall;
import ly.img.android.calls.HistoryStateCurrentStateUpdatedCall;
import ly.img.android.calls.TransformSettingsOrientationOffsetCall;
import ly.img.android.calls.UiStateMenuAcceptAndLeaveCall;
import ly.img.android.calls.ColorPipetteStatePositionDeferredCall;
import ly.img.android.calls.EditorShowStateChangeSizeDeferredCall;
import ly.img.android.calls.EditorShowStateUiOverlayInvalidDeferredCall;
import ly.img.android.calls.HistoryStateCurrentStateUpdatedDeferredCall;
import ly.img.android.calls.TransformSettingsOrientationOffsetDeferredCall;
import ly.img.android.calls.UiStateMenuAcceptAndLeaveDeferredCall;
import ly.img.android.calls.ColorPipetteStateSmoothColorCall;
import ly.img.android.calls.EditorShowStateEditModeCall;
import ly.img.android.calls.HistoryStateHistoryCreatedCall;
import ly.img.android.calls.TransformSettingsRotationCall;
import ly.img.android.calls.UiStateMenuAcceptClickedCall;
import ly.img.android.calls.ColorPipetteStateSmoothColorDeferredCall;
import ly.img.android.calls.EditorShowStateEditModeDeferredCall;
import ly.img.android.calls.HistoryStateHistoryCreatedDeferredCall;
import ly.img.android.calls.TransformSettingsRotationDeferredCall;
import ly.img.android.calls.UiStateMenuAcceptClickedDeferredCall;
import ly.img.android.calls.ColorPipetteStateStateRevertedCall;
import ly.img.android.calls.EditorShowStateImageRectCall;
import ly.img.android.calls.HistoryStateHistoryLevelListCreatedCall;
import ly.img.android.calls.TransformSettingsStateRevertedCall;
import ly.img.android.calls.UiStateMenuCancelAndLeaveCall;
import ly.img.android.calls.UiStateStateRevertedCall;

/**
 * Event registry for PE.SDK UI events
 *
 */


public class PESDKEvents implements EventSetInterface {


    /**
     * Channel that coalesces flushes: any number of flush calls before the posted task runs lead
     * to one dispatch pass over the listeners. The pass happens later, through
     * BackgroundExecutor.post, not on the caller's stack.
     */
    protected static final class DeferredListenerGroup extends ListenerGroup {

        /**
         * Set only inside the synchronized flush and cleared only by dispatchTask, which runs
         * without holding the group monitor; volatile makes that clear visible to the next flush
         * caller. While it is true, flush returns at once because a pass is already queued and has
         * not yet started its loop.
         */
        protected volatile boolean scheduled = false;

        /**
         * Built once per group and posted again for every pass, so flushing never allocates a new
         * task. Its body repeats ListenerGroup.flush under the same lock and with the same
         * dispatcher, so deferred listeners are handled exactly as immediate ones are, only later.
         */
        BackgroundExecutor.Task dispatchTask = new BackgroundExecutor.Task() {
            @Override
            public void run() {
                // Cleared before the listeners are walked, not after, so a flush that arrives
                // while this pass is running posts a fresh pass instead of being dropped. Example:
                // three flushes before the task starts give one pass; a fourth flush during the
                // loop below gives a second pass.
                scheduled = false;
                // Takes the same lock that register uses, so a listener cannot be added to the
                // list from another thread while the walk is in progress; the walk waits for a
                // running register and a register waits for the walk.
                lock.lock();
                // Walks the list as it stands when the lock is taken, so a listener attached after
                // the event was dispatched but before this task runs is still included in this
                // pass.
                for (EventListener listener : listeners) {
                    dispatcher.invoke(listener);
                }
                lock.unlock();
            }
        };

        /**
         * Passes every argument straight to ListenerGroup; the deferred behaviour comes only from
         * the overridden flush and from dispatchTask, not from any extra state set up here.
         */
        public DeferredListenerGroup(StateHandler stateHandler, boolean[] dirtyFlags, String dirtyString, ListenerNotifier dispatcher) {
            super(stateHandler, dirtyFlags, dirtyString, dispatcher);
        }

        /**
         * Synchronized on this group, which makes the check and the set of scheduled a single step
         * among callers, so two threads flushing at once cannot both post the task. It returns as
         * soon as the task is posted, before any listener of this group has run.
         */
        @Override
        public synchronized void flush() {
            // A pass is already queued and has not begun its loop; dispatch sets the dirty flag
            // before calling flush, so that queued pass will still find the flag set and nothing
            // more needs posting.
            if (scheduled) {
                return;
            }

            // Set before posting, not after: if the task ran between the post and a later
            // assignment, its clear would be overwritten, scheduled would stay true and every
            // later flush of this group would return early.
            scheduled = true;

            // After post returns, flush returns too; this group's listeners are handled only when
            // the posted task runs, so dispatch does not wait for them.
            BackgroundExecutor.post(dispatchTask);
        }


    }

    /**
     * Immediate channel for one event: it holds the listeners registered for that event and, on
     * flush, runs the event's notifier over each of them on the calling thread before returning.
     * dispatch decides when flush is called; attachListener decides what gets registered.
     */
    protected static class ListenerGroup {
        /**
         * Guards the listener list for both register and flush; DeferredListenerGroup's task takes
         * it as well, so adding a listener and walking the list never overlap across threads.
         */
        protected final Lock lock = new ReentrantLock();
        /**
         * The same StateHandler for every group of one PESDKEvents instance; within this class it
         * is only handed to each listener during register.
         */
        protected StateHandler stateHandler;
        /**
         * The NOTIFIER of the Call or DeferredCall type for this group's event, supplied by the
         * PESDKEvents constructor; flush delegates all per-listener work to it.
         */
        protected ListenerNotifier dispatcher;
        /**
         * A reference to the owner's flag array, not a copy; all 152 groups hold the same 76
         * slots, and every listener receives this same reference through bind.
         */
        protected boolean[] dirtyFlags;
        protected ItemList<EventListener> listeners;

        /**
         * Starts with an empty listener list; a group whose list stays empty makes flush a no-op
         * apart from taking and releasing the lock.
         */
        public ListenerGroup(StateHandler stateHandler, boolean[] dirtyFlags, String dirtyString, ListenerNotifier dispatcher) {
            this.stateHandler = stateHandler;
            this.dispatcher = dispatcher;
            this.dirtyFlags = dirtyFlags;
            listeners = new ItemList<EventListener>() {
            };
        }


        /**
         * In this class it is called only from attachListener, which may call it on several groups
         * for one listener. Each call binds again with this group's handler and flags, and those
         * are the same objects for every group of one PESDKEvents, so repeated binding passes
         * identical values.
         */
        public void register(EventListener listener) {
            // Binding happens before the listener joins the list, so by the time any flush can
            // reach it the listener already holds the handler and the flag array. Duplicates are
            // not filtered here; the one-listener-per-type map in PESDKEvents is what stops a
            // listener from being attached twice.
            listener.bind(stateHandler, dirtyFlags);
            // Only the list insertion is locked; binding above runs outside the lock because it
            // touches the listener, not the shared list.
            lock.lock();
            listeners.add(listener);
            lock.unlock();
        }

        /**
         * Runs every listener synchronously on the caller's thread while holding the group lock,
         * so dispatch does not move on until each immediate listener has been handled; with no
         * listeners it does nothing beyond locking.
         */
        public void flush() {
            lock.lock();
            for (EventListener listener : listeners) {
                // The notifier decides what is called on each listener; the group itself neither
                // reads nor clears any dirty flag.
                dispatcher.invoke(listener);
            }
            lock.unlock();
        }

    }

    /**
     * Maps each event key, made of the state class name, an underscore and the event name, to its
     * slot in dirtyFlags and in both channel arrays; filled only by the StateHandler constructor.
     * It is public and getEventIndices returns it as it is, so writes through either path change
     * this instance's table.
     */
    public HashMap<String, Integer> indexByKey = new HashMap<String, Integer>();
    /**
     * Slot i holds a DeferredListenerGroup for event i; it is declared with the base type, so
     * dispatch's flush call reaches the deferred override at run time.
     */
    private ListenerGroup[] deferredChannels;
    /**
     * Slot i holds the plain ListenerGroup for event i, whose flush runs its listeners before
     * dispatch continues.
     */
    private ListenerGroup[] immediateChannels;
    /**
     * One flag per event index, 0 to 75; dispatch sets a slot to true and the array is shared by
     * reference with every group. Nothing in this class sets a flag back to false.
     */
    private boolean[] dirtyFlags;
    /**
     * Keyed by the listener type taken from CallRegistry.classes, not by the registered object's
     * own class; each value is the single listener instance created for that type.
     */
    private HashMap<Class<?>, EventListener> listenersByClass = new HashMap<Class<?>, EventListener>();
    /**
     * Guards listenersByClass while a type is resolved, created and looked up; in register it is
     * held while attachListener takes group locks, so there the order is this lock first, then a
     * group lock.
     */
    protected Lock lock = new ReentrantLock();

    /**
     * Returns the live indexByKey map, not a copy, so callers see later changes and their changes
     * reach this instance.
     */
    @Override
    public HashMap<String, Integer> getEventIndices() {
        return indexByKey;
    }

    @Keep
    public PESDKEvents() {

    }

    /**
     * Builds the whole event table for one StateHandler: each of the 76 events gets a key in
     * indexByKey, an immediate group and a deferred group, all sharing stateHandler2 and one flag
     * array. The index given to each event here is the contract that dispatch callers,
     * getEventIndex and attachListener all rely on.
     */
    @Keep
    public PESDKEvents(StateHandler stateHandler2) {
        // 76 is the number of events registered below, indexes 0 to 75; adding an event means
        // raising all three sizes together, or the assignment past the end throws
        // ArrayIndexOutOfBoundsException.
        dirtyFlags = new boolean[76];
        immediateChannels = new ListenerGroup[76];
        deferredChannels = new ListenerGroup[76];


        // Running counter: each block stores its current value under the block's key, fills both
        // channel slots at that value, then increments, so an event's position in this list
        // decides its index.
        int dirtyFlagIndex = 0;

        // AssetConfig events take indexes 0 and 1; getEventIndex returns 0, the first of them, for
        // AssetConfig types.
        indexByKey.put("AssetConfig_CONFIG_DIRTY", dirtyFlagIndex);
        // The immediate group is built from the Call type's NOTIFIER and the deferred group from
        // the DeferredCall type's NOTIFIER; every block below repeats this pairing, and
        // attachListener relies on it when it maps each interface to a slot.
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "AssetConfig_CONFIG_DIRTY", AssetConfigConfigDirtyCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "AssetConfig_CONFIG_DIRTY", AssetConfigConfigDirtyDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("AssetConfig_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "AssetConfig_STATE_REVERTED", AssetConfigStateRevertedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "AssetConfig_STATE_REVERTED", AssetConfigStateRevertedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        // ColorPipetteState block, indexes 2 to 5, starting with STATE_REVERTED; getEventIndex
        // returns 2 for this type.
        indexByKey.put("ColorPipetteState_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_STATE_REVERTED", ColorPipetteStateStateRevertedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_STATE_REVERTED", ColorPipetteStateStateRevertedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("ColorPipetteState_POSITION", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_POSITION", ColorPipetteStatePositionCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_POSITION", ColorPipetteStatePositionDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("ColorPipetteState_COLOR", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_COLOR", ColorPipetteStateColorCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_COLOR", ColorPipetteStateColorDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("ColorPipetteState_SMOOTH_COLOR", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_SMOOTH_COLOR", ColorPipetteStateSmoothColorCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_SMOOTH_COLOR", ColorPipetteStateSmoothColorDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        // EditorLoadSettings block, indexes 6 to 10, starting with STATE_REVERTED, which matches
        // getEventIndex's 6.
        indexByKey.put("EditorLoadSettings_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_STATE_REVERTED", EditorLoadSettingsStateRevertedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_STATE_REVERTED", EditorLoadSettingsStateRevertedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        // Example: EditorLoadSettings_SOURCE_IMAGE gets 7 because seven keys, 0 to 6, precede it;
        // dispatch(7) sets dirtyFlags[7] and flushes the two groups created on the next lines.
        indexByKey.put("EditorLoadSettings_SOURCE_IMAGE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE", EditorLoadSettingsSourceImageCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE", EditorLoadSettingsSourceImageDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorLoadSettings_SOURCE_IMAGE_INFO", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE_INFO", EditorLoadSettingsSourceImageInfoCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE_INFO", EditorLoadSettingsSourceImageInfoDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorLoadSettings_PREVIEW_IMAGE_READY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_PREVIEW_IMAGE_READY", EditorLoadSettingsPreviewImageReadyCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_PREVIEW_IMAGE_READY", EditorLoadSettingsPreviewImageReadyDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorLoadSettings_IMAGE_IS_BROKEN", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_IMAGE_IS_BROKEN", EditorLoadSettingsImageIsBrokenCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_IMAGE_IS_BROKEN", EditorLoadSettingsImageIsBrokenDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        // EditorSaveSettings block, indexes 11 to 14; unlike the blocks before it, this one starts
        // with OUTPUT_PATH and puts STATE_REVERTED last, at 14. getEventIndex's 11 therefore names
        // the OUTPUT_PATH slot.
        indexByKey.put("EditorSaveSettings_OUTPUT_PATH", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_OUTPUT_PATH", EditorSaveSettingsOutputPathCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_OUTPUT_PATH", EditorSaveSettingsOutputPathDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorSaveSettings_JPEG_QUALITY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_JPEG_QUALITY", EditorSaveSettingsJpegQualityCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_JPEG_QUALITY", EditorSaveSettingsJpegQualityDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorSaveSettings_CHANGE_SIZE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_CHANGE_SIZE", EditorSaveSettingsChangeSizeCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_CHANGE_SIZE", EditorSaveSettingsChangeSizeDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorSaveSettings_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_STATE_REVERTED", EditorSaveSettingsStateRevertedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_STATE_REVERTED", EditorSaveSettingsStateRevertedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        // EditorShowState has the largest run here, 15 events at indexes 15 to 29, starting with
        // CHANGE_SIZE. getEventIndex returns 15, so an EditorShowState class maps to the
        // CHANGE_SIZE slot, while its STATE_REVERTED sits at 29.
        indexByKey.put("EditorShowState_CHANGE_SIZE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_CHANGE_SIZE", EditorShowStateChangeSizeCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_CHANGE_SIZE", EditorShowStateChangeSizeDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_IMAGE_RECT", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_IMAGE_RECT", EditorShowStateImageRectCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_IMAGE_RECT", EditorShowStateImageRectDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_EDIT_MODE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_EDIT_MODE", EditorShowStateEditModeCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_EDIT_MODE", EditorShowStateEditModeDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_IS_READY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_IS_READY", EditorShowStateIsReadyCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_IS_READY", EditorShowStateIsReadyDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_CANVAS_MODE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_CANVAS_MODE", EditorShowStateCanvasModeCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_CANVAS_MODE", EditorShowStateCanvasModeDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_STAGE_OVERLAP", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_STAGE_OVERLAP", EditorShowStateStageOverlapCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_STAGE_OVERLAP", EditorShowStateStageOverlapDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_PREVIEW_IS_READY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_PREVIEW_IS_READY", EditorShowStatePreviewIsReadyCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_PREVIEW_IS_READY", EditorShowStatePreviewIsReadyDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_TRANSFORMATION", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_TRANSFORMATION", EditorShowStateTransformationCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_TRANSFORMATION", EditorShowStateTransformationDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_UI_OVERLAY_INVALID", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_UI_OVERLAY_INVALID", EditorShowStateUiOverlayInvalidCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_UI_OVERLAY_INVALID", EditorShowStateUiOverlayInvalidDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_LAYER_DOUBLE_TAPPED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_LAYER_DOUBLE_TAPPED", EditorShowStateLayerDoubleTappedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_LAYER_DOUBLE_TAPPED", EditorShowStateLayerDoubleTappedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_PREVIEW_DIRTY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_PREVIEW_DIRTY", EditorShowStatePreviewDirtyCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_PREVIEW_DIRTY", EditorShowStatePreviewDirtyDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_PREVIEW_RENDERED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_PREVIEW_RENDERED", EditorShowStatePreviewRenderedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_PREVIEW_RENDERED", EditorShowStatePreviewRenderedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_LAYER_TOUCH_START", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_LAYER_TOUCH_START", EditorShowStateLayerTouchStartCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_LAYER_TOUCH_START", EditorShowStateLayerTouchStartDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_LAYER_TOUCH_END", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_LAYER_TOUCH_END", EditorShowStateLayerTouchEndCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_LAYER_TOUCH_END", EditorShowStateLayerTouchEndDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_STATE_REVERTED", EditorShowStateStateRevertedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_STATE_REVERTED", EditorShowStateStateRevertedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        // HistoryState block, indexes 30 to 35, starting with UNDO and ending with STATE_REVERTED;
        // getEventIndex returns 30.
        indexByKey.put("HistoryState_UNDO", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "HistoryState_UNDO", HistoryStateUndoCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "HistoryState_UNDO", HistoryStateUndoDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("HistoryState_REDO", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "HistoryState_REDO", HistoryStateRedoCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "HistoryState_REDO", HistoryStateRedoDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("HistoryState_HISTORY_LEVEL_LIST_CREATED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "HistoryState_HISTORY_LEVEL_LIST_CREATED", HistoryStateHistoryLevelListCreatedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "HistoryState_HISTORY_LEVEL_LIST_CREATED", HistoryStateHistoryLevelListCreatedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("HistoryState_CURRENT_STATE_UPDATED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "HistoryState_CURRENT_STATE_UPDATED", HistoryStateCurrentStateUpdatedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "HistoryState_CURRENT_STATE_UPDATED", HistoryStateCurrentStateUpdatedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("HistoryState_HISTORY_CREATED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "HistoryState_HISTORY_CREATED", HistoryStateHistoryCreatedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "HistoryState_HISTORY_CREATED", HistoryStateHistoryCreatedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("HistoryState_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "HistoryState_STATE_REVERTED", HistoryStateStateRevertedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "HistoryState_STATE_REVERTED", HistoryStateStateRevertedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        // LayerListSettings block, indexes 36 to 44, starting with STATE_REVERTED; getEventIndex
        // returns 36.
        indexByKey.put("LayerListSettings_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_STATE_REVERTED", LayerListSettingsStateRevertedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_STATE_REVERTED", LayerListSettingsStateRevertedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_ADD_LAYER", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_ADD_LAYER", LayerListSettingsAddLayerCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_ADD_LAYER", LayerListSettingsAddLayerDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_LAYER_LIST", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_LAYER_LIST", LayerListSettingsLayerListCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_LAYER_LIST", LayerListSettingsLayerListDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_REMOVE_LAYER", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_REMOVE_LAYER", LayerListSettingsRemoveLayerCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_REMOVE_LAYER", LayerListSettingsRemoveLayerDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_ACTIVE_LAYER", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_ACTIVE_LAYER", LayerListSettingsActiveLayerCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_ACTIVE_LAYER", LayerListSettingsActiveLayerDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_SELECTED_LAYER", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_SELECTED_LAYER", LayerListSettingsSelectedLayerCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_SELECTED_LAYER", LayerListSettingsSelectedLayerDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_BACKGROUND_COLOR", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_BACKGROUND_COLOR", LayerListSettingsBackgroundColorCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_BACKGROUND_COLOR", LayerListSettingsBackgroundColorDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_BRING_TO_FRONT", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_BRING_TO_FRONT", LayerListSettingsBringToFrontCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_BRING_TO_FRONT", LayerListSettingsBringToFrontDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_PREVIEW_DIRTY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_PREVIEW_DIRTY", LayerListSettingsPreviewDirtyCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_PREVIEW_DIRTY", LayerListSettingsPreviewDirtyDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        // ProgressState block, indexes 45 to 50, starting with PREVIEW_BUSY; getEventIndex returns
        // 45.
        indexByKey.put("ProgressState_PREVIEW_BUSY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ProgressState_PREVIEW_BUSY", ProgressStatePreviewBusyCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ProgressState_PREVIEW_BUSY", ProgressStatePreviewBusyDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("ProgressState_PREVIEW_IDLE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ProgressState_PREVIEW_IDLE", ProgressStatePreviewIdleCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ProgressState_PREVIEW_IDLE", ProgressStatePreviewIdleDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("ProgressState_EXPORT_START", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ProgressState_EXPORT_START", ProgressStateExportStartCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ProgressState_EXPORT_START", ProgressStateExportStartDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("ProgressState_EXPORT_FINISH", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ProgressState_EXPORT_FINISH", ProgressStateExportFinishCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ProgressState_EXPORT_FINISH", ProgressStateExportFinishDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("ProgressState_EXPORT_PROGRESS", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ProgressState_EXPORT_PROGRESS", ProgressStateExportProgressCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ProgressState_EXPORT_PROGRESS", ProgressStateExportProgressDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("ProgressState_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ProgressState_STATE_REVERTED", ProgressStateStateRevertedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ProgressState_STATE_REVERTED", ProgressStateStateRevertedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        // TransformSettings block, indexes 51 to 58, starting with STATE_REVERTED; getEventIndex
        // returns 51.
        indexByKey.put("TransformSettings_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_STATE_REVERTED", TransformSettingsStateRevertedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_STATE_REVERTED", TransformSettingsStateRevertedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_ASPECT", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ASPECT", TransformSettingsAspectCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ASPECT", TransformSettingsAspectDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_CROP_RECT", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_CROP_RECT", TransformSettingsCropRectCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_CROP_RECT", TransformSettingsCropRectDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_ROTATION", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ROTATION", TransformSettingsRotationCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ROTATION", TransformSettingsRotationDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_ORIENTATION", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ORIENTATION", TransformSettingsOrientationCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ORIENTATION", TransformSettingsOrientationDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_ORIENTATION_OFFSET", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ORIENTATION_OFFSET", TransformSettingsOrientationOffsetCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ORIENTATION_OFFSET", TransformSettingsOrientationOffsetDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_HORIZONTAL_FLIP", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_HORIZONTAL_FLIP", TransformSettingsHorizontalFlipCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_HORIZONTAL_FLIP", TransformSettingsHorizontalFlipDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_CROP_RECT_TRANSLATE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_CROP_RECT_TRANSLATE", TransformSettingsCropRectTranslateCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_CROP_RECT_TRANSLATE", TransformSettingsCropRectTranslateDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        // UiConfigTheme block, indexes 59 and 60; getEventIndex returns 59, the CONFIG_DIRTY slot.
        indexByKey.put("UiConfigTheme_CONFIG_DIRTY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiConfigTheme_CONFIG_DIRTY", UiConfigThemeConfigDirtyCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiConfigTheme_CONFIG_DIRTY", UiConfigThemeConfigDirtyDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiConfigTheme_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiConfigTheme_STATE_REVERTED", UiConfigThemeStateRevertedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiConfigTheme_STATE_REVERTED", UiConfigThemeStateRevertedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        // UiState block, indexes 61 and 62, starting with TOOL_MODE; getEventIndex returns 61.
        indexByKey.put("UiState_TOOL_MODE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiState_TOOL_MODE", UiStateToolModeCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiState_TOOL_MODE", UiStateToolModeDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiState_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiState_STATE_REVERTED", UiStateStateRevertedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiState_STATE_REVERTED", UiStateStateRevertedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        // UiStateMenu block, 13 events at indexes 63 to 75, starting with ACCEPT_AND_LEAVE;
        // getEventIndex returns 63.
        indexByKey.put("UiStateMenu_ACCEPT_AND_LEAVE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ACCEPT_AND_LEAVE", UiStateMenuAcceptAndLeaveCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ACCEPT_AND_LEAVE", UiStateMenuAcceptAndLeaveDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_CANCEL_AND_LEAVE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_CANCEL_AND_LEAVE", UiStateMenuCancelAndLeaveCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_CANCEL_AND_LEAVE", UiStateMenuCancelAndLeaveDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_TOOL_STACK_CHANGED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_TOOL_STACK_CHANGED", UiStateMenuToolStackChangedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_TOOL_STACK_CHANGED", UiStateMenuToolStackChangedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_ENTER_GROUND", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ENTER_GROUND", UiStateMenuEnterGroundCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ENTER_GROUND", UiStateMenuEnterGroundDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_ENTER_TOOL", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ENTER_TOOL", UiStateMenuEnterToolCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ENTER_TOOL", UiStateMenuEnterToolDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_LEAVE_TOOL", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_LEAVE_TOOL", UiStateMenuLeaveToolCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_LEAVE_TOOL", UiStateMenuLeaveToolDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_LEAVE_AND_REVERT_TOOL", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_LEAVE_AND_REVERT_TOOL", UiStateMenuLeaveAndRevertToolCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_LEAVE_AND_REVERT_TOOL", UiStateMenuLeaveAndRevertToolDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_ACCEPT_CLICKED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ACCEPT_CLICKED", UiStateMenuAcceptClickedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ACCEPT_CLICKED", UiStateMenuAcceptClickedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_CANCEL_CLICKED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_CANCEL_CLICKED", UiStateMenuCancelClickedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_CANCEL_CLICKED", UiStateMenuCancelClickedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_CLOSE_CLICKED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_CLOSE_CLICKED", UiStateMenuCloseClickedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_CLOSE_CLICKED", UiStateMenuCloseClickedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_SAVE_CLICKED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_SAVE_CLICKED", UiStateMenuSaveClickedCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_SAVE_CLICKED", UiStateMenuSaveClickedDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_REFRESH_PANEL", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_REFRESH_PANEL", UiStateMenuRefreshPanelCall.NOTIFIER);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_REFRESH_PANEL", UiStateMenuRefreshPanelDeferredCall.NOTIFIER);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_STATE_REVERTED", UiStateMenuStateRevertedCall.NOTIFIER);
        // Last entry: the counter is 75 here and is not incremented afterwards, so exactly 76 keys
        // exist and every slot of both channel arrays is filled.
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_STATE_REVERTED", UiStateMenuStateRevertedDeferredCall.NOTIFIER);
    }

    /**
     * Marks event dirtyFlagIndex and notifies both of its channels. The flag is written first, so
     * any listener run by either channel, now or in the posted pass, finds it set. Immediate
     * listeners all finish on this thread before the deferred pass is even posted.
     */
    @Override
    public void dispatch(int dirtyFlagIndex) {
        // No range check: an index outside 0 to 75 throws ArrayIndexOutOfBoundsException here,
        // before either channel is touched. Setting a flag that is already true changes nothing.
        dirtyFlags[dirtyFlagIndex] = true;

        // Both groups are read by the index that was just flagged; the two arrays line up slot for
        // slot because the constructor fills both in the same step.
        ListenerGroup channel = immediateChannels[dirtyFlagIndex];
        ListenerGroup channel2 = deferredChannels[dirtyFlagIndex];

        // Both slots are non-null for every index the StateHandler constructor fills, which is all
        // 76; the checks only matter for a slot left empty.
        if (channel != null) {
            channel.flush();
        }

        // Returns after posting at most one pass; repeated dispatches of the same index before
        // that pass starts collapse into it.
        if (channel2 != null) {
            channel2.flush();
        }
    }

    /**
     * Maps a state class to the first index of its event block as laid out in the constructor, or
     * to -1 when none of the twelve listed types is assignable from it. Subclasses match too,
     * since every test uses isAssignableFrom. The numbers are hard-coded, so reordering or
     * inserting events in the constructor must be mirrored here.
     */
    @Override
    public int getEventIndex(Class classType) {


        // Tested first, so an AssetConfig subclass returns 0 even if it also fits a later type.
        if (AssetConfig.class.isAssignableFrom(classType)) {
            return 0;
        }

        // Tests run top to bottom and the first match wins, so a class assignable to several
        // listed types gets the index of the earliest test; UiState is tested here, well before
        // UiStateMenu near the end.
        if (UiState.class.isAssignableFrom(classType)) {
            return 61;
        }

        if (UiConfigTheme.class.isAssignableFrom(classType)) {
            return 59;
        }

        if (ColorPipetteState.class.isAssignableFrom(classType)) {
            return 2;
        }

        // Example: for EditorShowState, or a subclass not assignable to the four types tested
        // above, this returns 15, the CHANGE_SIZE slot, rather than its STATE_REVERTED slot at 29.
        if (EditorShowState.class.isAssignableFrom(classType)) {
            return 15;
        }

        if (EditorLoadSettings.class.isAssignableFrom(classType)) {
            return 6;
        }

        if (EditorSaveSettings.class.isAssignableFrom(classType)) {
            return 11;
        }


        if (LayerListSettings.class.isAssignableFrom(classType)) {
            return 36;
        }

        if (ProgressState.class.isAssignableFrom(classType)) {
            return 45;
        }

        if (TransformSettings.class.isAssignableFrom(classType)) {
            return 51;
        }

        // HistoryState is tested after TransformSettings although its block comes earlier, at 30;
        // the order of the tests and the order of the indexes are independent.
        if (HistoryState.class.isAssignableFrom(classType)) {
            return 30;
        }

        // Reached only when none of the eleven earlier types is assignable from classType; returns
        // 63, the ACCEPT_AND_LEAVE slot.
        if (UiStateMenu.class.isAssignableFrom(classType)) {
            return 63;
        }

        // Any type unrelated to all twelve, Object included, gives -1; passing that value on to
        // dispatch would throw, so callers have to treat it as no event block.
        return -1;
    }

    /**
     * Detaches an object. The listener type is found by walking from the object's class up through
     * its superclasses until the CallRegistry table yields an entry or Object is reached.
     */
    @Override
    public void unregister(Object object) {

        // Starts from the runtime class, so an instance of a subclass is resolved by the same walk
        // that register used when it was added.
        Class<?> classType = object.getClass();

        // CallRegistry.classes maps an object class to the listener type that handles it; a direct
        // hit ends the search without touching superclasses.
        Class<?> listenerType = CallRegistry.classes.get(classType);

        // Climbs one superclass per step; Object is looked up once before the loop stops, and if
        // nothing matches, listenerType ends null. Example: for C extends B with only B in the
        // table, the first step finds B's listener type and the loop exits on its own condition.
        while (listenerType == null) {
            classType = classType.getSuperclass();
            listenerType = CallRegistry.classes.get(classType);
            if (classType == null || classType == Object.class) {
                break;
            }
        }

        EventListener listener = null;

        // Only the map lookup runs under the instance lock; the removal below runs after the lock
        // is released.
        lock.lock();
        listener = listenersByClass.get(listenerType);
        lock.unlock();

        // A null listenerType finds nothing, since register returns before storing when it
        // resolves no type, so objects of unknown types are ignored; the same happens when no
        // object of that type was registered yet. A found listener is treated as a ListenerSet to
        // drop the object.
        if (listener != null) {
            ((ListenerSet) listener).remove(object);
        }

    }

    /**
     * Resolves the listener type for the object's class, creates and attaches the single listener
     * for that type the first time it is seen, then adds the object to it. Objects whose class and
     * superclasses have no CallRegistry entry are ignored.
     */
    @Override
    public void register(Object object) {

        // Reads the map without the instance lock; a non-null hit skips type resolution and
        // channel attachment entirely and goes straight to add.
        EventListener listener = listenersByClass.get(object.getClass());

        if (listener == null) {
            // Held across resolution, creation and attachListener, so two threads registering the
            // first objects of one type cannot both create and attach a listener; the second finds
            // the first's listener in the check below.
            lock.lock();

            Class<?> classType = object.getClass();
            // Same superclass walk as unregister; the two must stay identical, or an object could
            // be added under one listener type and then looked for under another.
            Class<?> listenerType = CallRegistry.classes.get(classType);
            while (listenerType == null) {
                classType = classType.getSuperclass();
                listenerType = CallRegistry.classes.get(classType);
                if (classType == null || classType == Object.class) {
                    break;
                }
            }

            // No listener type anywhere in the hierarchy: the lock is released and the object
            // stays unregistered, with no error.
            if (listenerType == null) {
                lock.unlock();
                return;
            }

            // A listener already exists for this type, created for an earlier object resolving to
            // the same type; the lock is released first and the object joins that listener without
            // any new channel registration.
            listener = listenersByClass.get(listenerType);
            if (listener != null) {
                lock.unlock();
                listener.add(object);
                return;
            }

            try {
                // Reflective creation through Class.newInstance, so each listener type needs an
                // accessible no-argument constructor; the two checked exceptions are printed, not
                // rethrown.
                listener = (EventListener) listenerType.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Joins the new listener to every channel whose call interface it implements, while
            // the instance lock is still held.
            attachListener(listener);

            // Stored under the listener type, so later objects resolving to this type reuse this
            // listener through the check above instead of creating another.
            listenersByClass.put(listenerType, listener);
            lock.unlock();
        }

        // Reached from both the fast path and the creation path; the object is handed to the
        // listener after the lock has been released.
        listener.add(object);
    }

    /**
     * Tests the listener against each of the 152 call interfaces, immediate and deferred for
     * indexes 0 to 75, and registers it with every matching channel. The tests are independent
     * ifs, not else-if, so a listener implementing several interfaces joins each of those
     * channels, and one implementing none is registered nowhere. Each index here must equal the
     * one the constructor gives the same event key.
     */
    protected void attachListener(EventListener listener) {

        // Pairs alternate: the plain Call interface selects the immediate group at an index, and
        // the DeferredCall interface selects the deferred group at the same index. A listener may
        // implement either or both.
        if (listener instanceof AssetConfigConfigDirtyCall) {
            immediateChannels[0].register(listener);
        }
        if (listener instanceof AssetConfigConfigDirtyDeferredCall) {
            deferredChannels[0].register(listener);
        }
        if (listener instanceof AssetConfigStateRevertedCall) {
            immediateChannels[1].register(listener);
        }
        if (listener instanceof AssetConfigStateRevertedDeferredCall) {
            deferredChannels[1].register(listener);
        }
        // ColorPipetteState interfaces, indexes 2 to 5, in the constructor's order.
        if (listener instanceof ColorPipetteStateStateRevertedCall) {
            immediateChannels[2].register(listener);
        }
        if (listener instanceof ColorPipetteStateStateRevertedDeferredCall) {
            deferredChannels[2].register(listener);
        }
        if (listener instanceof ColorPipetteStatePositionCall) {
            immediateChannels[3].register(listener);
        }
        if (listener instanceof ColorPipetteStatePositionDeferredCall) {
            deferredChannels[3].register(listener);
        }
        if (listener instanceof ColorPipetteStateColorCall) {
            immediateChannels[4].register(listener);
        }
        if (listener instanceof ColorPipetteStateColorDeferredCall) {
            deferredChannels[4].register(listener);
        }
        if (listener instanceof ColorPipetteStateSmoothColorCall) {
            immediateChannels[5].register(listener);
        }
        if (listener instanceof ColorPipetteStateSmoothColorDeferredCall) {
            deferredChannels[5].register(listener);
        }
        // EditorLoadSettings interfaces, indexes 6 to 10.
        if (listener instanceof EditorLoadSettingsStateRevertedCall) {
            immediateChannels[6].register(listener);
        }
        if (listener instanceof EditorLoadSettingsStateRevertedDeferredCall) {
            deferredChannels[6].register(listener);
        }
        if (listener instanceof EditorLoadSettingsSourceImageCall) {
            immediateChannels[7].register(listener);
        }
        if (listener instanceof EditorLoadSettingsSourceImageDeferredCall) {
            deferredChannels[7].register(listener);
        }
        if (listener instanceof EditorLoadSettingsSourceImageInfoCall) {
            immediateChannels[8].register(listener);
        }
        if (listener instanceof EditorLoadSettingsSourceImageInfoDeferredCall) {
            deferredChannels[8].register(listener);
        }
        if (listener instanceof EditorLoadSettingsPreviewImageReadyCall) {
            immediateChannels[9].register(listener);
        }
        if (listener instanceof EditorLoadSettingsPreviewImageReadyDeferredCall) {
            deferredChannels[9].register(listener);
        }
        if (listener instanceof EditorLoadSettingsImageIsBrokenCall) {
            immediateChannels[10].register(listener);
        }
        if (listener instanceof EditorLoadSettingsImageIsBrokenDeferredCall) {
            deferredChannels[10].register(listener);
        }
        // EditorSaveSettings interfaces, indexes 11 to 14, starting with OUTPUT_PATH as in the
        // constructor.
        if (listener instanceof EditorSaveSettingsOutputPathCall) {
            immediateChannels[11].register(listener);
        }
        if (listener instanceof EditorSaveSettingsOutputPathDeferredCall) {
            deferredChannels[11].register(listener);
        }
        if (listener instanceof EditorSaveSettingsJpegQualityCall) {
            immediateChannels[12].register(listener);
        }
        if (listener instanceof EditorSaveSettingsJpegQualityDeferredCall) {
            deferredChannels[12].register(listener);
        }
        if (listener instanceof EditorSaveSettingsChangeSizeCall) {
            immediateChannels[13].register(listener);
        }
        if (listener instanceof EditorSaveSettingsChangeSizeDeferredCall) {
            deferredChannels[13].register(listener);
        }
        if (listener instanceof EditorSaveSettingsStateRevertedCall) {
            immediateChannels[14].register(listener);
        }
        if (listener instanceof EditorSaveSettingsStateRevertedDeferredCall) {
            deferredChannels[14].register(listener);
        }
        // EditorShowState interfaces, indexes 15 to 29; the sequence here must match the
        // constructor's sequence for this block event by event.
        if (listener instanceof EditorShowStateChangeSizeCall) {
            immediateChannels[15].register(listener);
        }
        if (listener instanceof EditorShowStateChangeSizeDeferredCall) {
            deferredChannels[15].register(listener);
        }
        if (listener instanceof EditorShowStateImageRectCall) {
            immediateChannels[16].register(listener);
        }
        if (listener instanceof EditorShowStateImageRectDeferredCall) {
            deferredChannels[16].register(listener);
        }
        if (listener instanceof EditorShowStateEditModeCall) {
            immediateChannels[17].register(listener);
        }
        if (listener instanceof EditorShowStateEditModeDeferredCall) {
            deferredChannels[17].register(listener);
        }
        if (listener instanceof EditorShowStateIsReadyCall) {
            immediateChannels[18].register(listener);
        }
        if (listener instanceof EditorShowStateIsReadyDeferredCall) {
            deferredChannels[18].register(listener);
        }
        if (listener instanceof EditorShowStateCanvasModeCall) {
            immediateChannels[19].register(listener);
        }
        if (listener instanceof EditorShowStateCanvasModeDeferredCall) {
            deferredChannels[19].register(listener);
        }
        if (listener instanceof EditorShowStateStageOverlapCall) {
            immediateChannels[20].register(listener);
        }
        if (listener instanceof EditorShowStateStageOverlapDeferredCall) {
            deferredChannels[20].register(listener);
        }
        if (listener instanceof EditorShowStatePreviewIsReadyCall) {
            immediateChannels[21].register(listener);
        }
        if (listener instanceof EditorShowStatePreviewIsReadyDeferredCall) {
            deferredChannels[21].register(listener);
        }
        if (listener instanceof EditorShowStateTransformationCall) {
            immediateChannels[22].register(listener);
        }
        if (listener instanceof EditorShowStateTransformationDeferredCall) {
            deferredChannels[22].register(listener);
        }
        if (listener instanceof EditorShowStateUiOverlayInvalidCall) {
            immediateChannels[23].register(listener);
        }
        if (listener instanceof EditorShowStateUiOverlayInvalidDeferredCall) {
            deferredChannels[23].register(listener);
        }
        if (listener instanceof EditorShowStateLayerDoubleTappedCall) {
            immediateChannels[24].register(listener);
        }
        if (listener instanceof EditorShowStateLayerDoubleTappedDeferredCall) {
            deferredChannels[24].register(listener);
        }
        if (listener instanceof EditorShowStatePreviewDirtyCall) {
            immediateChannels[25].register(listener);
        }
        if (listener instanceof EditorShowStatePreviewDirtyDeferredCall) {
            deferredChannels[25].register(listener);
        }
        if (listener instanceof EditorShowStatePreviewRenderedCall) {
            immediateChannels[26].register(listener);
        }
        if (listener instanceof EditorShowStatePreviewRenderedDeferredCall) {
            deferredChannels[26].register(listener);
        }
        if (listener instanceof EditorShowStateLayerTouchStartCall) {
            immediateChannels[27].register(listener);
        }
        if (listener instanceof EditorShowStateLayerTouchStartDeferredCall) {
            deferredChannels[27].register(listener);
        }
        if (listener instanceof EditorShowStateLayerTouchEndCall) {
            immediateChannels[28].register(listener);
        }
        if (listener instanceof EditorShowStateLayerTouchEndDeferredCall) {
            deferredChannels[28].register(listener);
        }
        if (listener instanceof EditorShowStateStateRevertedCall) {
            immediateChannels[29].register(listener);
        }
        if (listener instanceof EditorShowStateStateRevertedDeferredCall) {
            deferredChannels[29].register(listener);
        }
        // HistoryState interfaces, indexes 30 to 35.
        if (listener instanceof HistoryStateUndoCall) {
            immediateChannels[30].register(listener);
        }
        if (listener instanceof HistoryStateUndoDeferredCall) {
            deferredChannels[30].register(listener);
        }
        if (listener instanceof HistoryStateRedoCall) {
            immediateChannels[31].register(listener);
        }
        if (listener instanceof HistoryStateRedoDeferredCall) {
            deferredChannels[31].register(listener);
        }
        if (listener instanceof HistoryStateHistoryLevelListCreatedCall) {
            immediateChannels[32].register(listener);
        }
        if (listener instanceof HistoryStateHistoryLevelListCreatedDeferredCall) {
            deferredChannels[32].register(listener);
        }
        if (listener instanceof HistoryStateCurrentStateUpdatedCall) {
            immediateChannels[33].register(listener);
        }
        if (listener instanceof HistoryStateCurrentStateUpdatedDeferredCall) {
            deferredChannels[33].register(listener);
        }
        if (listener instanceof HistoryStateHistoryCreatedCall) {
            immediateChannels[34].register(listener);
        }
        if (listener instanceof HistoryStateHistoryCreatedDeferredCall) {
            deferredChannels[34].register(listener);
        }
        if (listener instanceof HistoryStateStateRevertedCall) {
            immediateChannels[35].register(listener);
        }
        if (listener instanceof HistoryStateStateRevertedDeferredCall) {
            deferredChannels[35].register(listener);
        }
        // LayerListSettings interfaces, indexes 36 to 44.
        if (listener instanceof LayerListSettingsStateRevertedCall) {
            immediateChannels[36].register(listener);
        }
        if (listener instanceof LayerListSettingsStateRevertedDeferredCall) {
            deferredChannels[36].register(listener);
        }
        if (listener instanceof LayerListSettingsAddLayerCall) {
            immediateChannels[37].register(listener);
        }
        if (listener instanceof LayerListSettingsAddLayerDeferredCall) {
            deferredChannels[37].register(listener);
        }
        if (listener instanceof LayerListSettingsLayerListCall) {
            immediateChannels[38].register(listener);
        }
        if (listener instanceof LayerListSettingsLayerListDeferredCall) {
            deferredChannels[38].register(listener);
        }
        if (listener instanceof LayerListSettingsRemoveLayerCall) {
            immediateChannels[39].register(listener);
        }
        if (listener instanceof LayerListSettingsRemoveLayerDeferredCall) {
            deferredChannels[39].register(listener);
        }
        if (listener instanceof LayerListSettingsActiveLayerCall) {
            immediateChannels[40].register(listener);
        }
        if (listener instanceof LayerListSettingsActiveLayerDeferredCall) {
            deferredChannels[40].register(listener);
        }
        if (listener instanceof LayerListSettingsSelectedLayerCall) {
            immediateChannels[41].register(listener);
        }
        if (listener instanceof LayerListSettingsSelectedLayerDeferredCall) {
            deferredChannels[41].register(listener);
        }
        if (listener instanceof LayerListSettingsBackgroundColorCall) {
            immediateChannels[42].register(listener);
        }
        if (listener instanceof LayerListSettingsBackgroundColorDeferredCall) {
            deferredChannels[42].register(listener);
        }
        if (listener instanceof LayerListSettingsBringToFrontCall) {
            immediateChannels[43].register(listener);
        }
        if (listener instanceof LayerListSettingsBringToFrontDeferredCall) {
            deferredChannels[43].register(listener);
        }
        if (listener instanceof LayerListSettingsPreviewDirtyCall) {
            immediateChannels[44].register(listener);
        }
        if (listener instanceof LayerListSettingsPreviewDirtyDeferredCall) {
            deferredChannels[44].register(listener);
        }
        // ProgressState interfaces, indexes 45 to 50.
        if (listener instanceof ProgressStatePreviewBusyCall) {
            immediateChannels[45].register(listener);
        }
        if (listener instanceof ProgressStatePreviewBusyDeferredCall) {
            deferredChannels[45].register(listener);
        }
        if (listener instanceof ProgressStatePreviewIdleCall) {
            immediateChannels[46].register(listener);
        }
        if (listener instanceof ProgressStatePreviewIdleDeferredCall) {
            deferredChannels[46].register(listener);
        }
        if (listener instanceof ProgressStateExportStartCall) {
            immediateChannels[47].register(listener);
        }
        if (listener instanceof ProgressStateExportStartDeferredCall) {
            deferredChannels[47].register(listener);
        }
        if (listener instanceof ProgressStateExportFinishCall) {
            immediateChannels[48].register(listener);
        }
        if (listener instanceof ProgressStateExportFinishDeferredCall) {
            deferredChannels[48].register(listener);
        }
        if (listener instanceof ProgressStateExportProgressCall) {
            immediateChannels[49].register(listener);
        }
        if (listener instanceof ProgressStateExportProgressDeferredCall) {
            deferredChannels[49].register(listener);
        }
        if (listener instanceof ProgressStateStateRevertedCall) {
            immediateChannels[50].register(listener);
        }
        if (listener instanceof ProgressStateStateRevertedDeferredCall) {
            deferredChannels[50].register(listener);
        }
        // TransformSettings interfaces, indexes 51 to 58.
        if (listener instanceof TransformSettingsStateRevertedCall) {
            immediateChannels[51].register(listener);
        }
        if (listener instanceof TransformSettingsStateRevertedDeferredCall) {
            deferredChannels[51].register(listener);
        }
        if (listener instanceof TransformSettingsAspectCall) {
            immediateChannels[52].register(listener);
        }
        if (listener instanceof TransformSettingsAspectDeferredCall) {
            deferredChannels[52].register(listener);
        }
        if (listener instanceof TransformSettingsCropRectCall) {
            immediateChannels[53].register(listener);
        }
        if (listener instanceof TransformSettingsCropRectDeferredCall) {
            deferredChannels[53].register(listener);
        }
        if (listener instanceof TransformSettingsRotationCall) {
            immediateChannels[54].register(listener);
        }
        if (listener instanceof TransformSettingsRotationDeferredCall) {
            deferredChannels[54].register(listener);
        }
        if (listener instanceof TransformSettingsOrientationCall) {
            immediateChannels[55].register(listener);
        }
        if (listener instanceof TransformSettingsOrientationDeferredCall) {
            deferredChannels[55].register(listener);
        }
        if (listener instanceof TransformSettingsOrientationOffsetCall) {
            immediateChannels[56].register(listener);
        }
        if (listener instanceof TransformSettingsOrientationOffsetDeferredCall) {
            deferredChannels[56].register(listener);
        }
        if (listener instanceof TransformSettingsHorizontalFlipCall) {
            immediateChannels[57].register(listener);
        }
        if (listener instanceof TransformSettingsHorizontalFlipDeferredCall) {
            deferredChannels[57].register(listener);
        }
        if (listener instanceof TransformSettingsCropRectTranslateCall) {
            immediateChannels[58].register(listener);
        }
        if (listener instanceof TransformSettingsCropRectTranslateDeferredCall) {
            deferredChannels[58].register(listener);
        }
        // UiConfigTheme interfaces, indexes 59 and 60.
        if (listener instanceof UiConfigThemeConfigDirtyCall) {
            immediateChannels[59].register(listener);
        }
        if (listener instanceof UiConfigThemeConfigDirtyDeferredCall) {
            deferredChannels[59].register(listener);
        }
        if (listener instanceof UiConfigThemeStateRevertedCall) {
            immediateChannels[60].register(listener);
        }
        if (listener instanceof UiConfigThemeStateRevertedDeferredCall) {
            deferredChannels[60].register(listener);
        }
        // UiState interfaces, indexes 61 and 62.
        if (listener instanceof UiStateToolModeCall) {
            immediateChannels[61].register(listener);
        }
        if (listener instanceof UiStateToolModeDeferredCall) {
            deferredChannels[61].register(listener);
        }
        if (listener instanceof UiStateStateRevertedCall) {
            immediateChannels[62].register(listener);
        }
        if (listener instanceof UiStateStateRevertedDeferredCall) {
            deferredChannels[62].register(listener);
        }
        // UiStateMenu interfaces, indexes 63 to 75. Example: a listener implementing both
        // UiStateMenuAcceptClickedCall and UiStateMenuAcceptClickedDeferredCall lands in
        // immediateChannels[70] and deferredChannels[70], so dispatch(70) reaches it twice, once
        // before dispatch returns and once in the posted pass.
        if (listener instanceof UiStateMenuAcceptAndLeaveCall) {
            immediateChannels[63].register(listener);
        }
        if (listener instanceof UiStateMenuAcceptAndLeaveDeferredCall) {
            deferredChannels[63].register(listener);
        }
        if (listener instanceof UiStateMenuCancelAndLeaveCall) {
            immediateChannels[64].register(listener);
        }
        if (listener instanceof UiStateMenuCancelAndLeaveDeferredCall) {
            deferredChannels[64].register(listener);
        }
        if (listener instanceof UiStateMenuToolStackChangedCall) {
            immediateChannels[65].register(listener);
        }
        if (listener instanceof UiStateMenuToolStackChangedDeferredCall) {
            deferredChannels[65].register(listener);
        }
        if (listener instanceof UiStateMenuEnterGroundCall) {
            immediateChannels[66].register(listener);
        }
        if (listener instanceof UiStateMenuEnterGroundDeferredCall) {
            deferredChannels[66].register(listener);
        }
        if (listener instanceof UiStateMenuEnterToolCall) {
            immediateChannels[67].register(listener);
        }
        if (listener instanceof UiStateMenuEnterToolDeferredCall) {
            deferredChannels[67].register(listener);
        }
        if (listener instanceof UiStateMenuLeaveToolCall) {
            immediateChannels[68].register(listener);
        }
        if (listener instanceof UiStateMenuLeaveToolDeferredCall) {
            deferredChannels[68].register(listener);
        }
        if (listener instanceof UiStateMenuLeaveAndRevertToolCall) {
            immediateChannels[69].register(listener);
        }
        if (listener instanceof UiStateMenuLeaveAndRevertToolDeferredCall) {
            deferredChannels[69].register(listener);
        }
        if (listener instanceof UiStateMenuAcceptClickedCall) {
            immediateChannels[70].register(listener);
        }
        if (listener instanceof UiStateMenuAcceptClickedDeferredCall) {
            deferredChannels[70].register(listener);
        }
        if (listener instanceof UiStateMenuCancelClickedCall) {
            immediateChannels[71].register(listener);
        }
        if (listener instanceof UiStateMenuCancelClickedDeferredCall) {
            deferredChannels[71].register(listener);
        }
        if (listener instanceof UiStateMenuCloseClickedCall) {
            immediateChannels[72].register(listener);
        }
        if (listener instanceof UiStateMenuCloseClickedDeferredCall) {
            deferredChannels[72].register(listener);
        }
        if (listener instanceof UiStateMenuSaveClickedCall) {
            immediateChannels[73].register(listener);
        }
        if (listener instanceof UiStateMenuSaveClickedDeferredCall) {
            deferredChannels[73].register(listener);
        }
        if (listener instanceof UiStateMenuRefreshPanelCall) {
            immediateChannels[74].register(listener);
        }
        if (listener instanceof UiStateMenuRefreshPanelDeferredCall) {
            deferredChannels[74].register(listener);
        }
        if (listener instanceof UiStateMenuStateRevertedCall) {
            immediateChannels[75].register(listener);
        }
        if (listener instanceof UiStateMenuStateRevertedDeferredCall) {
            deferredChannels[75].register(listener);
        }
    }

    /**
     * Hook from EventSetInterface that receives the settings container; this implementation only
     * sets the theme.
     */
    @Override
    public void onStateChanged(SettingsContainer configuration) {
        // Writes the default style resource into the container's UiConfigTheme each time this hook
        // runs, replacing whatever theme that settings object held.
        configuration.getSettings(UiConfigTheme.class).setTheme(R.style.PESDKMobileUIDefaultTheme);
    }
}
