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
import ly.img.android.pesdk.backend.model.state.manager.d_2;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.o;
import ly.img.android.pesdk.utils.w;
import ly.img.android.s.a2;
import ly.img.android.s.a3;
import ly.img.android.s.a5;
import ly.img.android.s.aa;
import ly.img.android.s.ac;
import ly.img.android.s.ad;
import ly.img.android.s.b2;
import ly.img.android.s.b3;
import ly.img.android.s.b5;
import ly.img.android.s.b6;
import ly.img.android.s.bc;
import ly.img.android.s.bd;
import ly.img.android.s.c2;
import ly.img.android.s.c3;
import ly.img.android.s.c5;
import ly.img.android.s.c6;
import ly.img.android.s.c_2;
import ly.img.android.s.cc;
import ly.img.android.s.cd;
import ly.img.android.s.d2;
import ly.img.android.s.d3;
import ly.img.android.s.d5;
import ly.img.android.s.d6;
import ly.img.android.s.dc;
import ly.img.android.s.e2;
import ly.img.android.s.e3;
import ly.img.android.s.e5;
import ly.img.android.s.e6;
import ly.img.android.s.e_2;
import ly.img.android.s.ec;
import ly.img.android.s.f2;
import ly.img.android.s.f3;
import ly.img.android.s.f5;
import ly.img.android.s.f6;
import ly.img.android.s.f7;
import ly.img.android.s.fc;
import ly.img.android.s.g2;
import ly.img.android.s.g3;
import ly.img.android.s.g5;
import ly.img.android.s.g6;
import ly.img.android.s.g7;
import ly.img.android.s.gc;
import ly.img.android.s.h2;
import ly.img.android.s.h3;
import ly.img.android.s.h6;
import ly.img.android.s.h7;
import ly.img.android.s.hc;
import ly.img.android.s.i2;
import ly.img.android.s.i3;
import ly.img.android.s.i6;
import ly.img.android.s.i7;
import ly.img.android.s.ic;
import ly.img.android.s.j2;
import ly.img.android.s.j3;
import ly.img.android.s.j6;
import ly.img.android.s.j7;
import ly.img.android.s.jc;
import ly.img.android.s.k2;
import ly.img.android.s.k3;
import ly.img.android.s.k6;
import ly.img.android.s.k7;
import ly.img.android.s.kc;
import ly.img.android.s.l2;
import ly.img.android.s.l3;
import ly.img.android.s.l6;
import ly.img.android.s.l7;
import ly.img.android.s.l9;
import ly.img.android.s.lc;
import ly.img.android.s.m2;
import ly.img.android.s.m3;
import ly.img.android.s.m6;
import ly.img.android.s.m7;
import ly.img.android.s.m9;
import ly.img.android.s.mc;
import ly.img.android.s.n2;
import ly.img.android.s.n3;
import ly.img.android.s.n6;
import ly.img.android.s.n7;
import ly.img.android.s.n9;
import ly.img.android.s.nc;
import ly.img.android.s.o2;
import ly.img.android.s.o3;
import ly.img.android.s.o6;
import ly.img.android.s.o7;
import ly.img.android.s.o9;
import ly.img.android.s.oc;
import ly.img.android.s.p2;
import ly.img.android.s.p3;
import ly.img.android.s.p6;
import ly.img.android.s.p7;
import ly.img.android.s.p9;
import ly.img.android.s.pc;
import ly.img.android.s.q2;
import ly.img.android.s.q3;
import ly.img.android.s.q6;
import ly.img.android.s.q7;
import ly.img.android.s.q9;
import ly.img.android.s.qc;
import ly.img.android.s.r2;
import ly.img.android.s.r3;
import ly.img.android.s.r6;
import ly.img.android.s.r9;
import ly.img.android.s.rb;
import ly.img.android.s.rc;
import ly.img.android.s.s2;
import ly.img.android.s.s3;
import ly.img.android.s.s6;
import ly.img.android.s.s9;
import ly.img.android.s.sb;
import ly.img.android.s.sc;
import ly.img.android.s.t1;
import ly.img.android.s.t2;
import ly.img.android.s.t3;
import ly.img.android.s.t9;
import ly.img.android.s.tb;
import ly.img.android.s.tc;
import ly.img.android.s.u1;
import ly.img.android.s.u2;
import ly.img.android.s.u3;
import ly.img.android.s.u9;
import ly.img.android.s.ub;
import ly.img.android.s.uc;
import ly.img.android.s.v1;
import ly.img.android.s.v2;
import ly.img.android.s.v3;
import ly.img.android.s.v4;
import ly.img.android.s.v9;
import ly.img.android.s.vb;
import ly.img.android.s.w1;
import ly.img.android.s.w2;
import ly.img.android.s.w3;
import ly.img.android.s.w4;
import ly.img.android.s.w9;
import ly.img.android.s.wb;
import ly.img.android.s.x1;
import ly.img.android.s.x2;
import ly.img.android.s.x4;
import ly.img.android.s.x9;
import ly.img.android.s.xb;
import ly.img.android.s.y1;
import ly.img.android.s.y2;
import ly.img.android.s.y4;
import ly.img.android.s.y9;
import ly.img.android.s.yb;
import ly.img.android.s.z1;
import ly.img.android.s.z2;
import ly.img.android.s.z4;
import ly.img.android.s.z9;
import ly.img.android.s.zb;
import ly.img.android.s.zc;

/**
 * Event registry for PE.SDK UI events
 *
 */


public class PESDKEvents implements ly.img.android.pesdk.backend.model.state.manager.a_2 {


    /**
     * Channel that coalesces flushes: any number of flush calls before the posted task runs lead
     * to one dispatch pass over the listeners. The pass happens later, through o.b, not on the
     * caller's stack.
     */
    protected static final class DeferredListenerGroup extends ListenerGroup {

        /**
         * Volatile because flush sets it under the instance monitor, while dispatchTask clears it
         * without that monitor, possibly on another thread.
         */
        protected volatile boolean scheduled = false;

        o.a_2 dispatchTask = new o.a_2() {
            @Override
            public void run() {
                // Cleared before dispatching, not after, so a flush made while listeners are being
                // called schedules a fresh pass instead of being dropped.
                scheduled = false;
                // Same lock as register, so the listener collection is not changed while it is
                // being walked.
                lock.lock();
                for (ly.img.android.u.b.b.b_2 listener : listeners) {
                    dispatcher.a(listener);
                }
                lock.unlock();
            }
        };

        public DeferredListenerGroup(StateHandler stateHandler, boolean[] dirtyFlags, String dirtyString, ly.img.android.u.b.b.a_2 dispatcher) {
            super(stateHandler, dirtyFlags, dirtyString, dispatcher);
        }

        /**
         * Synchronized so two callers cannot both see scheduled as false and post the task twice.
         */
        @Override
        public synchronized void flush() {
            // A pass is already pending. The new dirty flag is already set in the shared array, so
            // the pending pass covers it.
            if (scheduled) {
                return;
            }

            scheduled = true;

            o.b(dispatchTask);
        }


    }

    /**
     * Channel for one dirty flag slot. It owns the listeners registered for that slot and hands
     * each one to the dispatcher on flush, synchronously in the caller's thread. All groups built
     * by one PESDKEvents share the same dirtyFlags array.
     */
    protected static class ListenerGroup {
        protected final Lock lock = new ReentrantLock();
        protected StateHandler stateHandler;
        protected ly.img.android.u.b.b.a_2 dispatcher;
        protected boolean[] dirtyFlags;
        protected ly.img.android.pesdk.utils.c_2<ly.img.android.u.b.b.b_2> listeners;

        /**
         * dirtyString is accepted but not stored; the slot is identified only by its array
         * position.
         */
        public ListenerGroup(StateHandler stateHandler, boolean[] dirtyFlags, String dirtyString, ly.img.android.u.b.b.a_2 dispatcher) {
            this.stateHandler = stateHandler;
            this.dispatcher = dispatcher;
            this.dirtyFlags = dirtyFlags;
            listeners = new ly.img.android.pesdk.utils.c_2<ly.img.android.u.b.b.b_2>() {
            };
        }


        /**
         * The listener gets the state handler and the shared dirty flag array before it becomes
         * visible to flush. That call happens outside the lock, so it must not rely on the group's
         * lock being held.
         */
        public void register(ly.img.android.u.b.b.b_2 listener) {
            listener.a(stateHandler, dirtyFlags);
            // A listener registered while another thread is flushing waits until that pass ends
            // and is not called for it.
            lock.lock();
            listeners.add(listener);
            lock.unlock();
        }

        /**
         * The lock is held for the whole pass. Because it is a ReentrantLock, a listener that
         * registers with this same group from inside the dispatch, on the same thread, does not
         * deadlock. A different thread doing so waits.
         */
        public void flush() {
            lock.lock();
            for (ly.img.android.u.b.b.b_2 listener : listeners) {
                dispatcher.a(listener);
            }
            lock.unlock();
        }

    }

    /**
     * Event name to slot index, filled by the constructor in slot order. For example,
     * "AssetConfig_STATE_REVERTED" maps to 1 and "UiStateMenu_STATE_REVERTED" maps to 75.
     */
    public HashMap<String, Integer> indexByKey = new HashMap<String, Integer>();
    /**
     * Slot index to coalescing group; same length and order as immediateChannels.
     */
    private ListenerGroup[] deferredChannels;
    private ListenerGroup[] immediateChannels;
    /**
     * One flag per slot, set by a(int). It is never cleared here; it is shared with every group
     * and, through register, with every listener.
     */
    private boolean[] dirtyFlags;
    /**
     * Caches one listener instance per listener type, so all objects served by that type share a
     * single instance, and that instance is attached to its channels only once.
     */
    private HashMap<Class<?>, ly.img.android.u.b.b.b_2> listenersByClass = new HashMap<Class<?>, ly.img.android.u.b.b.b_2>();
    protected Lock lock = new ReentrantLock();

    @Override
    public HashMap<String, Integer> a() {
        return indexByKey;
    }

    /**
     * Leaves the slot arrays unbuilt; only the StateHandler constructor makes an instance able to
     * dispatch.
     */
    @Keep
    public PESDKEvents() {

    }

    @Keep
    public PESDKEvents(StateHandler stateHandler2) {
        // 76 is the total number of events put into indexByKey below. Adding or removing an event
        // means changing this size, the index returned by a(Class) for every later class, and the
        // fixed indices in attachListener.
        dirtyFlags = new boolean[76];
        immediateChannels = new ListenerGroup[76];
        deferredChannels = new ListenerGroup[76];


        // Slots are numbered in the order of the put calls below. Each state class owns a
        // consecutive block, and a(Class) returns the start of that block.
        int dirtyFlagIndex = 0;

        // Slots 0-1: AssetConfig.
        indexByKey.put("AssetConfig_CONFIG_DIRTY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "AssetConfig_CONFIG_DIRTY", ly.img.android.s.b_2.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "AssetConfig_CONFIG_DIRTY", c_2.a);
        dirtyFlagIndex++;
        indexByKey.put("AssetConfig_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "AssetConfig_STATE_REVERTED", ly.img.android.s.d_2.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "AssetConfig_STATE_REVERTED", e_2.a);
        dirtyFlagIndex++;
        // Slots 2-5: ColorPipetteState.
        indexByKey.put("ColorPipetteState_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_STATE_REVERTED", z1.L);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_STATE_REVERTED", a2.M);
        dirtyFlagIndex++;
        indexByKey.put("ColorPipetteState_POSITION", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_POSITION", v1.I);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_POSITION", w1.J);
        dirtyFlagIndex++;
        indexByKey.put("ColorPipetteState_COLOR", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_COLOR", t1.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_COLOR", u1.H);
        dirtyFlagIndex++;
        indexByKey.put("ColorPipetteState_SMOOTH_COLOR", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_SMOOTH_COLOR", x1.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ColorPipetteState_SMOOTH_COLOR", y1.K);
        dirtyFlagIndex++;
        // Slots 6-10: EditorLoadSettings.
        indexByKey.put("EditorLoadSettings_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_STATE_REVERTED", j2.Q);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_STATE_REVERTED", k2.R);
        dirtyFlagIndex++;
        indexByKey.put("EditorLoadSettings_SOURCE_IMAGE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE", f2.N);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE", i2.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorLoadSettings_SOURCE_IMAGE_INFO", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE_INFO", g2.O);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE_INFO", h2.P);
        dirtyFlagIndex++;
        indexByKey.put("EditorLoadSettings_PREVIEW_IMAGE_READY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_PREVIEW_IMAGE_READY", d2.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_PREVIEW_IMAGE_READY", e2.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorLoadSettings_IMAGE_IS_BROKEN", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_IMAGE_IS_BROKEN", b2.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorLoadSettings_IMAGE_IS_BROKEN", c2.a);
        dirtyFlagIndex++;
        // Slots 11-14: EditorSaveSettings.
        indexByKey.put("EditorSaveSettings_OUTPUT_PATH", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_OUTPUT_PATH", p2.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_OUTPUT_PATH", q2.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorSaveSettings_JPEG_QUALITY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_JPEG_QUALITY", n2.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_JPEG_QUALITY", o2.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorSaveSettings_CHANGE_SIZE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_CHANGE_SIZE", l2.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_CHANGE_SIZE", m2.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorSaveSettings_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_STATE_REVERTED", r2.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorSaveSettings_STATE_REVERTED", s2.a);
        dirtyFlagIndex++;
        // Slots 15-29: EditorShowState, the largest block with 15 events.
        indexByKey.put("EditorShowState_CHANGE_SIZE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_CHANGE_SIZE", v2.T);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_CHANGE_SIZE", w2.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_IMAGE_RECT", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_IMAGE_RECT", z2.U);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_IMAGE_RECT", a3.V);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_EDIT_MODE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_EDIT_MODE", x2.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_EDIT_MODE", y2.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_IS_READY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_IS_READY", b3.W);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_IS_READY", c3.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_CANVAS_MODE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_CANVAS_MODE", t2.S);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_CANVAS_MODE", u2.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_STAGE_OVERLAP", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_STAGE_OVERLAP", p3.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_STAGE_OVERLAP", q3.a0);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_PREVIEW_IS_READY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_PREVIEW_IS_READY", l3.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_PREVIEW_IS_READY", m3.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_TRANSFORMATION", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_TRANSFORMATION", t3.d0);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_TRANSFORMATION", u3.e0);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_UI_OVERLAY_INVALID", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_UI_OVERLAY_INVALID", v3.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_UI_OVERLAY_INVALID", w3.f0);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_LAYER_DOUBLE_TAPPED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_LAYER_DOUBLE_TAPPED", d3.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_LAYER_DOUBLE_TAPPED", e3.X);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_PREVIEW_DIRTY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_PREVIEW_DIRTY", j3.Z);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_PREVIEW_DIRTY", k3.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_PREVIEW_RENDERED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_PREVIEW_RENDERED", n3.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_PREVIEW_RENDERED", o3.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_LAYER_TOUCH_START", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_LAYER_TOUCH_START", h3.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_LAYER_TOUCH_START", i3.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_LAYER_TOUCH_END", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_LAYER_TOUCH_END", f3.Y);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_LAYER_TOUCH_END", g3.a);
        dirtyFlagIndex++;
        indexByKey.put("EditorShowState_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_STATE_REVERTED", r3.b0);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "EditorShowState_STATE_REVERTED", s3.c0);
        dirtyFlagIndex++;
        // Slots 30-35: HistoryState.
        indexByKey.put("HistoryState_UNDO", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "HistoryState_UNDO", f5.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "HistoryState_UNDO", g5.C0);
        dirtyFlagIndex++;
        indexByKey.put("HistoryState_REDO", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "HistoryState_REDO", b5.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "HistoryState_REDO", c5.z0);
        dirtyFlagIndex++;
        indexByKey.put("HistoryState_HISTORY_LEVEL_LIST_CREATED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "HistoryState_HISTORY_LEVEL_LIST_CREATED", z4.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "HistoryState_HISTORY_LEVEL_LIST_CREATED", a5.a);
        dirtyFlagIndex++;
        indexByKey.put("HistoryState_CURRENT_STATE_UPDATED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "HistoryState_CURRENT_STATE_UPDATED", v4.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "HistoryState_CURRENT_STATE_UPDATED", w4.a);
        dirtyFlagIndex++;
        indexByKey.put("HistoryState_HISTORY_CREATED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "HistoryState_HISTORY_CREATED", x4.x0);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "HistoryState_HISTORY_CREATED", y4.y0);
        dirtyFlagIndex++;
        indexByKey.put("HistoryState_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "HistoryState_STATE_REVERTED", d5.A0);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "HistoryState_STATE_REVERTED", e5.B0);
        dirtyFlagIndex++;
        // Slots 36-44: LayerListSettings.
        indexByKey.put("LayerListSettings_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_STATE_REVERTED", r6.L0);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_STATE_REVERTED", s6.a);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_ADD_LAYER", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_ADD_LAYER", d6.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_ADD_LAYER", e6.a);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_LAYER_LIST", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_LAYER_LIST", j6.I0);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_LAYER_LIST", k6.a);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_REMOVE_LAYER", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_REMOVE_LAYER", n6.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_REMOVE_LAYER", o6.a);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_ACTIVE_LAYER", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_ACTIVE_LAYER", b6.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_ACTIVE_LAYER", c6.a);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_SELECTED_LAYER", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_SELECTED_LAYER", p6.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_SELECTED_LAYER", q6.K0);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_BACKGROUND_COLOR", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_BACKGROUND_COLOR", f6.H0);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_BACKGROUND_COLOR", g6.a);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_BRING_TO_FRONT", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_BRING_TO_FRONT", h6.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_BRING_TO_FRONT", i6.a);
        dirtyFlagIndex++;
        indexByKey.put("LayerListSettings_PREVIEW_DIRTY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_PREVIEW_DIRTY", l6.J0);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "LayerListSettings_PREVIEW_DIRTY", m6.a);
        dirtyFlagIndex++;
        // Slots 45-50: ProgressState.
        indexByKey.put("ProgressState_PREVIEW_BUSY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ProgressState_PREVIEW_BUSY", l7.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ProgressState_PREVIEW_BUSY", m7.a);
        dirtyFlagIndex++;
        indexByKey.put("ProgressState_PREVIEW_IDLE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ProgressState_PREVIEW_IDLE", n7.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ProgressState_PREVIEW_IDLE", o7.a);
        dirtyFlagIndex++;
        indexByKey.put("ProgressState_EXPORT_START", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ProgressState_EXPORT_START", j7.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ProgressState_EXPORT_START", k7.Q0);
        dirtyFlagIndex++;
        indexByKey.put("ProgressState_EXPORT_FINISH", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ProgressState_EXPORT_FINISH", f7.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ProgressState_EXPORT_FINISH", g7.O0);
        dirtyFlagIndex++;
        indexByKey.put("ProgressState_EXPORT_PROGRESS", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ProgressState_EXPORT_PROGRESS", h7.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ProgressState_EXPORT_PROGRESS", i7.P0);
        dirtyFlagIndex++;
        indexByKey.put("ProgressState_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "ProgressState_STATE_REVERTED", p7.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "ProgressState_STATE_REVERTED", q7.R0);
        dirtyFlagIndex++;
        // Slots 51-58: TransformSettings.
        indexByKey.put("TransformSettings_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_STATE_REVERTED", z9.b1);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_STATE_REVERTED", aa.c1);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_ASPECT", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ASPECT", l9.U0);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ASPECT", m9.V0);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_CROP_RECT", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_CROP_RECT", n9.W0);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_CROP_RECT", o9.a);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_ROTATION", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ROTATION", x9.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ROTATION", y9.a1);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_ORIENTATION", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ORIENTATION", t9.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ORIENTATION", u9.a);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_ORIENTATION_OFFSET", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ORIENTATION_OFFSET", v9.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_ORIENTATION_OFFSET", w9.a);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_HORIZONTAL_FLIP", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_HORIZONTAL_FLIP", r9.Y0);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_HORIZONTAL_FLIP", s9.Z0);
        dirtyFlagIndex++;
        indexByKey.put("TransformSettings_CROP_RECT_TRANSLATE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_CROP_RECT_TRANSLATE", p9.X0);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "TransformSettings_CROP_RECT_TRANSLATE", q9.a);
        dirtyFlagIndex++;
        // Slots 59-60: UiConfigTheme.
        indexByKey.put("UiConfigTheme_CONFIG_DIRTY", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiConfigTheme_CONFIG_DIRTY", rb.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiConfigTheme_CONFIG_DIRTY", sb.a);
        dirtyFlagIndex++;
        indexByKey.put("UiConfigTheme_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiConfigTheme_STATE_REVERTED", tb.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiConfigTheme_STATE_REVERTED", ub.a);
        dirtyFlagIndex++;
        // Slots 61-62: UiState.
        indexByKey.put("UiState_TOOL_MODE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiState_TOOL_MODE", bd.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiState_TOOL_MODE", cd.a);
        dirtyFlagIndex++;
        indexByKey.put("UiState_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiState_STATE_REVERTED", zc.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiState_STATE_REVERTED", ad.a);
        dirtyFlagIndex++;
        // Slots 63-75: UiStateMenu. The last slot is 75, which fills the 76-entry arrays exactly.
        indexByKey.put("UiStateMenu_ACCEPT_AND_LEAVE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ACCEPT_AND_LEAVE", vb.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ACCEPT_AND_LEAVE", wb.a);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_CANCEL_AND_LEAVE", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_CANCEL_AND_LEAVE", zb.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_CANCEL_AND_LEAVE", ac.a);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_TOOL_STACK_CHANGED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_TOOL_STACK_CHANGED", tc.n1);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_TOOL_STACK_CHANGED", uc.o1);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_ENTER_GROUND", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ENTER_GROUND", fc.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ENTER_GROUND", gc.g1);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_ENTER_TOOL", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ENTER_TOOL", hc.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ENTER_TOOL", ic.h1);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_LEAVE_TOOL", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_LEAVE_TOOL", lc.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_LEAVE_TOOL", mc.j1);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_LEAVE_AND_REVERT_TOOL", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_LEAVE_AND_REVERT_TOOL", jc.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_LEAVE_AND_REVERT_TOOL", kc.i1);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_ACCEPT_CLICKED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ACCEPT_CLICKED", xb.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_ACCEPT_CLICKED", yb.d1);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_CANCEL_CLICKED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_CANCEL_CLICKED", bc.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_CANCEL_CLICKED", cc.e1);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_CLOSE_CLICKED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_CLOSE_CLICKED", dc.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_CLOSE_CLICKED", ec.f1);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_SAVE_CLICKED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_SAVE_CLICKED", pc.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_SAVE_CLICKED", qc.k1);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_REFRESH_PANEL", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_REFRESH_PANEL", nc.a);
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_REFRESH_PANEL", oc.a);
        dirtyFlagIndex++;
        indexByKey.put("UiStateMenu_STATE_REVERTED", dirtyFlagIndex);
        immediateChannels[dirtyFlagIndex] = new ListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_STATE_REVERTED", rc.l1);
        // No increment after the last slot; the final index stays 75.
        deferredChannels[dirtyFlagIndex] = new DeferredListenerGroup(stateHandler2, dirtyFlags, "UiStateMenu_STATE_REVERTED", sc.m1);
    }

    /**
     * Raises one event. The flag is set first so that listeners reached by either channel can
     * already see it. Immediate listeners run before this returns. Deferred listeners get at most
     * one queued pass however often this is called before that pass runs. The index must lie in
     * 0..75; the arrays are not bounds-checked here.
     */
    @Override
    public void a(int dirtyFlagIndex) {
        dirtyFlags[dirtyFlagIndex] = true;

        ListenerGroup channel = immediateChannels[dirtyFlagIndex];
        ListenerGroup channel2 = deferredChannels[dirtyFlagIndex];

        if (channel != null) {
            channel.flush();
        }

        if (channel2 != null) {
            channel2.flush();
        }
    }

    /**
     * Returns the first slot of the block belonging to the state class, or -1 for a class outside
     * every block. Subclasses match through isAssignableFrom. The first matching test wins, so a
     * type assignable to two of these classes gets the block of the earlier test.
     */
    @Override
    public int a(Class classType) {


        // Block starts follow from the block sizes: 0+2=2, 2+4=6, 6+5=11, 11+4=15, 15+15=30,
        // 30+6=36, 36+9=45, 45+6=51, 51+8=59, 59+2=61, 61+2=63.
        if (AssetConfig.class.isAssignableFrom(classType)) {
            return 0;
        }

        if (UiState.class.isAssignableFrom(classType)) {
            return 61;
        }

        if (UiConfigTheme.class.isAssignableFrom(classType)) {
            return 59;
        }

        if (ColorPipetteState.class.isAssignableFrom(classType)) {
            return 2;
        }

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

        if (HistoryState.class.isAssignableFrom(classType)) {
            return 30;
        }

        if (UiStateMenu.class.isAssignableFrom(classType)) {
            return 63;
        }

        return -1;
    }

    /**
     * Detaches an object. The listener type is found by walking from the object's class up through
     * its superclasses until the a_2 table yields an entry or Object is reached.
     */
    @Override
    public void b(Object object) {

        Class<?> classType = object.getClass();

        Class<?> listenerType = ly.img.android.s.a_2.a.get(classType);

        while (listenerType == null) {
            classType = classType.getSuperclass();
            listenerType = ly.img.android.s.a_2.a.get(classType);
            if (classType == null || classType == Object.class) {
                break;
            }
        }

        // Only the cache lookup is under the lock; the removal itself runs after the lock is
        // released.
        ly.img.android.u.b.b.b_2 listener = null;

        lock.lock();
        listener = listenersByClass.get(listenerType);
        lock.unlock();

        // An object whose listener type was never created through a(Object) is ignored.
        if (listener != null) {
            ((w) listener).remove(object);
        }

    }

    /**
     * Attaches an object. The first object needing a given listener type creates that listener,
     * wires it into its channels and caches it. Later objects reuse the cached instance.
     */
    @Override
    public void a(Object object) {

        ly.img.android.u.b.b.b_2 listener = listenersByClass.get(object.getClass());

        if (listener == null) {
            lock.lock();

            Class<?> classType = object.getClass();
            Class<?> listenerType = ly.img.android.pesdk.ui.d.a_2.a.get(classType);
            while (listenerType == null) {
                classType = classType.getSuperclass();
                listenerType = ly.img.android.pesdk.ui.d.a_2.a.get(classType);
                if (classType == null || classType == Object.class) {
                    break;
                }
            }

            // An object with no listener type anywhere in its class chain is ignored: nothing is
            // created or cached.
            if (listenerType == null) {
                lock.unlock();
                return;
            }
            try {
                // Reflective creation needs an accessible no-argument constructor on the listener
                // type.
                listener = (ly.img.android.u.b.b.b_2) listenerType.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Wiring happens before the cache entry is written and while the lock is held, so
            // another thread cannot fetch a listener from the cache before it is registered.
            attachListener(listener);

            listenersByClass.put(listenerType, listener);
            lock.unlock();
        }

        listener.add(object);
    }

    /**
     * A listener is registered with every channel whose marker type it implements, so one instance
     * may sit in many immediate and deferred groups. The index paired with each marker must equal
     * the slot given to that marker's dispatcher in the constructor; otherwise the listener would
     * be notified for the wrong event.
     */
    protected void attachListener(ly.img.android.u.b.b.b_2 listener) {

        // Even-numbered tests register with immediate groups, and each is followed by the deferred
        // marker for the same slot.
        if (listener instanceof ly.img.android.s.b_2) {
            immediateChannels[0].register(listener);
        }
        if (listener instanceof c_2) {
            deferredChannels[0].register(listener);
        }
        if (listener instanceof ly.img.android.s.d_2) {
            immediateChannels[1].register(listener);
        }
        if (listener instanceof e_2) {
            deferredChannels[1].register(listener);
        }
        if (listener instanceof z1) {
            immediateChannels[2].register(listener);
        }
        if (listener instanceof a2) {
            deferredChannels[2].register(listener);
        }
        if (listener instanceof v1) {
            immediateChannels[3].register(listener);
        }
        if (listener instanceof w1) {
            deferredChannels[3].register(listener);
        }
        if (listener instanceof t1) {
            immediateChannels[4].register(listener);
        }
        if (listener instanceof u1) {
            deferredChannels[4].register(listener);
        }
        if (listener instanceof x1) {
            immediateChannels[5].register(listener);
        }
        if (listener instanceof y1) {
            deferredChannels[5].register(listener);
        }
        if (listener instanceof j2) {
            immediateChannels[6].register(listener);
        }
        if (listener instanceof k2) {
            deferredChannels[6].register(listener);
        }
        if (listener instanceof f2) {
            immediateChannels[7].register(listener);
        }
        if (listener instanceof i2) {
            deferredChannels[7].register(listener);
        }
        if (listener instanceof g2) {
            immediateChannels[8].register(listener);
        }
        if (listener instanceof h2) {
            deferredChannels[8].register(listener);
        }
        if (listener instanceof d2) {
            immediateChannels[9].register(listener);
        }
        if (listener instanceof e2) {
            deferredChannels[9].register(listener);
        }
        if (listener instanceof b2) {
            immediateChannels[10].register(listener);
        }
        if (listener instanceof c2) {
            deferredChannels[10].register(listener);
        }
        if (listener instanceof p2) {
            immediateChannels[11].register(listener);
        }
        if (listener instanceof q2) {
            deferredChannels[11].register(listener);
        }
        if (listener instanceof n2) {
            immediateChannels[12].register(listener);
        }
        if (listener instanceof o2) {
            deferredChannels[12].register(listener);
        }
        if (listener instanceof l2) {
            immediateChannels[13].register(listener);
        }
        if (listener instanceof m2) {
            deferredChannels[13].register(listener);
        }
        if (listener instanceof r2) {
            immediateChannels[14].register(listener);
        }
        if (listener instanceof s2) {
            deferredChannels[14].register(listener);
        }
        if (listener instanceof v2) {
            immediateChannels[15].register(listener);
        }
        if (listener instanceof w2) {
            deferredChannels[15].register(listener);
        }
        if (listener instanceof z2) {
            immediateChannels[16].register(listener);
        }
        if (listener instanceof a3) {
            deferredChannels[16].register(listener);
        }
        if (listener instanceof x2) {
            immediateChannels[17].register(listener);
        }
        if (listener instanceof y2) {
            deferredChannels[17].register(listener);
        }
        if (listener instanceof b3) {
            immediateChannels[18].register(listener);
        }
        if (listener instanceof c3) {
            deferredChannels[18].register(listener);
        }
        if (listener instanceof t2) {
            immediateChannels[19].register(listener);
        }
        if (listener instanceof u2) {
            deferredChannels[19].register(listener);
        }
        if (listener instanceof p3) {
            immediateChannels[20].register(listener);
        }
        if (listener instanceof q3) {
            deferredChannels[20].register(listener);
        }
        if (listener instanceof l3) {
            immediateChannels[21].register(listener);
        }
        if (listener instanceof m3) {
            deferredChannels[21].register(listener);
        }
        if (listener instanceof t3) {
            immediateChannels[22].register(listener);
        }
        if (listener instanceof u3) {
            deferredChannels[22].register(listener);
        }
        if (listener instanceof v3) {
            immediateChannels[23].register(listener);
        }
        if (listener instanceof w3) {
            deferredChannels[23].register(listener);
        }
        if (listener instanceof d3) {
            immediateChannels[24].register(listener);
        }
        if (listener instanceof e3) {
            deferredChannels[24].register(listener);
        }
        if (listener instanceof j3) {
            immediateChannels[25].register(listener);
        }
        if (listener instanceof k3) {
            deferredChannels[25].register(listener);
        }
        if (listener instanceof n3) {
            immediateChannels[26].register(listener);
        }
        if (listener instanceof o3) {
            deferredChannels[26].register(listener);
        }
        if (listener instanceof h3) {
            immediateChannels[27].register(listener);
        }
        if (listener instanceof i3) {
            deferredChannels[27].register(listener);
        }
        if (listener instanceof f3) {
            immediateChannels[28].register(listener);
        }
        if (listener instanceof g3) {
            deferredChannels[28].register(listener);
        }
        if (listener instanceof r3) {
            immediateChannels[29].register(listener);
        }
        if (listener instanceof s3) {
            deferredChannels[29].register(listener);
        }
        if (listener instanceof f5) {
            immediateChannels[30].register(listener);
        }
        if (listener instanceof g5) {
            deferredChannels[30].register(listener);
        }
        if (listener instanceof b5) {
            immediateChannels[31].register(listener);
        }
        if (listener instanceof c5) {
            deferredChannels[31].register(listener);
        }
        if (listener instanceof z4) {
            immediateChannels[32].register(listener);
        }
        if (listener instanceof a5) {
            deferredChannels[32].register(listener);
        }
        if (listener instanceof v4) {
            immediateChannels[33].register(listener);
        }
        if (listener instanceof w4) {
            deferredChannels[33].register(listener);
        }
        if (listener instanceof x4) {
            immediateChannels[34].register(listener);
        }
        if (listener instanceof y4) {
            deferredChannels[34].register(listener);
        }
        if (listener instanceof d5) {
            immediateChannels[35].register(listener);
        }
        if (listener instanceof e5) {
            deferredChannels[35].register(listener);
        }
        if (listener instanceof r6) {
            immediateChannels[36].register(listener);
        }
        if (listener instanceof s6) {
            deferredChannels[36].register(listener);
        }
        if (listener instanceof d6) {
            immediateChannels[37].register(listener);
        }
        if (listener instanceof e6) {
            deferredChannels[37].register(listener);
        }
        if (listener instanceof j6) {
            immediateChannels[38].register(listener);
        }
        if (listener instanceof k6) {
            deferredChannels[38].register(listener);
        }
        if (listener instanceof n6) {
            immediateChannels[39].register(listener);
        }
        if (listener instanceof o6) {
            deferredChannels[39].register(listener);
        }
        if (listener instanceof b6) {
            immediateChannels[40].register(listener);
        }
        if (listener instanceof c6) {
            deferredChannels[40].register(listener);
        }
        if (listener instanceof p6) {
            immediateChannels[41].register(listener);
        }
        if (listener instanceof q6) {
            deferredChannels[41].register(listener);
        }
        if (listener instanceof f6) {
            immediateChannels[42].register(listener);
        }
        if (listener instanceof g6) {
            deferredChannels[42].register(listener);
        }
        if (listener instanceof h6) {
            immediateChannels[43].register(listener);
        }
        if (listener instanceof i6) {
            deferredChannels[43].register(listener);
        }
        if (listener instanceof l6) {
            immediateChannels[44].register(listener);
        }
        if (listener instanceof m6) {
            deferredChannels[44].register(listener);
        }
        if (listener instanceof l7) {
            immediateChannels[45].register(listener);
        }
        if (listener instanceof m7) {
            deferredChannels[45].register(listener);
        }
        if (listener instanceof n7) {
            immediateChannels[46].register(listener);
        }
        if (listener instanceof o7) {
            deferredChannels[46].register(listener);
        }
        if (listener instanceof j7) {
            immediateChannels[47].register(listener);
        }
        if (listener instanceof k7) {
            deferredChannels[47].register(listener);
        }
        if (listener instanceof f7) {
            immediateChannels[48].register(listener);
        }
        if (listener instanceof g7) {
            deferredChannels[48].register(listener);
        }
        if (listener instanceof h7) {
            immediateChannels[49].register(listener);
        }
        if (listener instanceof i7) {
            deferredChannels[49].register(listener);
        }
        if (listener instanceof p7) {
            immediateChannels[50].register(listener);
        }
        if (listener instanceof q7) {
            deferredChannels[50].register(listener);
        }
        if (listener instanceof z9) {
            immediateChannels[51].register(listener);
        }
        if (listener instanceof aa) {
            deferredChannels[51].register(listener);
        }
        if (listener instanceof l9) {
            immediateChannels[52].register(listener);
        }
        if (listener instanceof m9) {
            deferredChannels[52].register(listener);
        }
        if (listener instanceof n9) {
            immediateChannels[53].register(listener);
        }
        if (listener instanceof o9) {
            deferredChannels[53].register(listener);
        }
        if (listener instanceof x9) {
            immediateChannels[54].register(listener);
        }
        if (listener instanceof y9) {
            deferredChannels[54].register(listener);
        }
        if (listener instanceof t9) {
            immediateChannels[55].register(listener);
        }
        if (listener instanceof u9) {
            deferredChannels[55].register(listener);
        }
        if (listener instanceof v9) {
            immediateChannels[56].register(listener);
        }
        if (listener instanceof w9) {
            deferredChannels[56].register(listener);
        }
        if (listener instanceof r9) {
            immediateChannels[57].register(listener);
        }
        if (listener instanceof s9) {
            deferredChannels[57].register(listener);
        }
        if (listener instanceof p9) {
            immediateChannels[58].register(listener);
        }
        if (listener instanceof q9) {
            deferredChannels[58].register(listener);
        }
        if (listener instanceof rb) {
            immediateChannels[59].register(listener);
        }
        if (listener instanceof sb) {
            deferredChannels[59].register(listener);
        }
        if (listener instanceof tb) {
            immediateChannels[60].register(listener);
        }
        if (listener instanceof ub) {
            deferredChannels[60].register(listener);
        }
        if (listener instanceof bd) {
            immediateChannels[61].register(listener);
        }
        if (listener instanceof cd) {
            deferredChannels[61].register(listener);
        }
        if (listener instanceof zc) {
            immediateChannels[62].register(listener);
        }
        if (listener instanceof ad) {
            deferredChannels[62].register(listener);
        }
        if (listener instanceof vb) {
            immediateChannels[63].register(listener);
        }
        if (listener instanceof wb) {
            deferredChannels[63].register(listener);
        }
        if (listener instanceof zb) {
            immediateChannels[64].register(listener);
        }
        if (listener instanceof ac) {
            deferredChannels[64].register(listener);
        }
        if (listener instanceof tc) {
            immediateChannels[65].register(listener);
        }
        if (listener instanceof uc) {
            deferredChannels[65].register(listener);
        }
        if (listener instanceof fc) {
            immediateChannels[66].register(listener);
        }
        if (listener instanceof gc) {
            deferredChannels[66].register(listener);
        }
        if (listener instanceof hc) {
            immediateChannels[67].register(listener);
        }
        if (listener instanceof ic) {
            deferredChannels[67].register(listener);
        }
        if (listener instanceof lc) {
            immediateChannels[68].register(listener);
        }
        if (listener instanceof mc) {
            deferredChannels[68].register(listener);
        }
        if (listener instanceof jc) {
            immediateChannels[69].register(listener);
        }
        if (listener instanceof kc) {
            deferredChannels[69].register(listener);
        }
        if (listener instanceof xb) {
            immediateChannels[70].register(listener);
        }
        if (listener instanceof yb) {
            deferredChannels[70].register(listener);
        }
        if (listener instanceof bc) {
            immediateChannels[71].register(listener);
        }
        if (listener instanceof cc) {
            deferredChannels[71].register(listener);
        }
        if (listener instanceof dc) {
            immediateChannels[72].register(listener);
        }
        if (listener instanceof ec) {
            deferredChannels[72].register(listener);
        }
        if (listener instanceof pc) {
            immediateChannels[73].register(listener);
        }
        if (listener instanceof qc) {
            deferredChannels[73].register(listener);
        }
        if (listener instanceof nc) {
            immediateChannels[74].register(listener);
        }
        if (listener instanceof oc) {
            deferredChannels[74].register(listener);
        }
        // Last slot, 75: the highest valid index of the 76-entry arrays.
        if (listener instanceof rc) {
            immediateChannels[75].register(listener);
        }
        if (listener instanceof sc) {
            deferredChannels[75].register(listener);
        }
    }

    /**
     * Sets PESDKMobileUIDefaultTheme as the UiConfigTheme style when this registry is configured.
     */
    @Override
    public void a(d_2 configuration) {
        configuration.a(UiConfigTheme.class).a(R.style.PESDKMobileUIDefaultTheme);
    }
}
