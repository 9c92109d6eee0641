/*
 * Animates RecyclerView item adds, removes, moves and changes in two phases. The animate* calls
 * first preset each view's start state and queue the holder in a pending list.
 * runPendingAnimations() then turns each non-empty pending list into a batch list, and either runs
 * that batch at once or posts it so the phases play in sequence. Running holders are tracked in
 * the *Animations lists until their listener removes them and calls dispatchIfDone().
 * endAnimation() and endAnimations() cut this short by cancelling the animators and dispatching
 * finish for every entry they drop. isRunning() reads all eleven lists.
 */
package ly.img.android.pesdk.ui.animators;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import ly.img.android.pesdk.ui.animators.holder.ItemAnimatorCallbacks;
import unnamed.StringBuilderHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public abstract class BaseItemAnimator extends SimpleItemAnimator {
    /**
     * Holders whose add animation has started. AddAnimationListener removes each one when its
     * animation ends.
     */
    protected ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    /**
     * Removal batches handed over by runPendingAnimations() and waiting for their runnable. The
     * runnable removes its batch before animating, and skips the batch if it is already gone.
     */
    private ArrayList<ArrayList<RecyclerView.ViewHolder>> additionsLists = new ArrayList<>();
    /**
     * Holders passed to animateAdd() that runPendingAnimations() has not yet started.
     */
    private ArrayList<RecyclerView.ViewHolder> additionsPending = new ArrayList<>();
    /**
     * Old and new holders of change animations in progress. ChangeListener removes the old one on
     * end.
     */
    ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();
    /**
     * Change batches waiting for their runnable. The runnable skips a batch that endAnimation() or
     * endAnimations() has already removed.
     */
    private ArrayList<ArrayList<ChangeInfo>> changesLists = new ArrayList<>();
    /**
     * Changes queued by animateChange() that wait for runPendingAnimations().
     */
    private ArrayList<ChangeInfo> changesPending = new ArrayList<>();
    /**
     * Shared by the move, add and remove animations. Change animations keep the animator's default
     * interpolator.
     */
    protected AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Holders whose move animation is running. The holder is added before start so that
     * isRunning() sees it at once.
     */
    ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    /**
     * Move batches waiting for their runnable to start animateMoveImpl() on each entry.
     */
    private ArrayList<ArrayList<MoveInfo>> movesLists = new ArrayList<>();
    /**
     * Moves queued by animateMove() whose views are already offset back to their old spot.
     */
    private ArrayList<MoveInfo> movesPending = new ArrayList<>();
    protected ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    /**
     * Holders preset by animateRemove() that wait for runPendingAnimations().
     */
    private ArrayList<RecyclerView.ViewHolder> removesPending = new ArrayList<>();

    /**
     * Provides empty callbacks so that subclasses override only the ones they need.
     */
    static class EmptyAnimatorListener implements ViewPropertyAnimatorListener {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }

        public EmptyAnimatorListener() {
        }
    }

    /**
     * Ends one add animation. A cancel only resets the view; finishing and untracking the holder
     * happens on end.
     */
    protected final class AddAnimationListener extends EmptyAnimatorListener {
        RecyclerView.ViewHolder holder;

        public AddAnimationListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public final void onAnimationCancel(View view) {
            ImageEditorUtils.resetViewState(view);
        }

        @Override
        public final void onAnimationEnd(View view) {
            ImageEditorUtils.resetViewState(view);
            BaseItemAnimator.this.dispatchAddFinished(this.holder);
            // The holder must leave addAnimations before dispatchIfDone(), or isRunning() would
            // stay true and the final dispatch would be skipped.
            BaseItemAnimator.this.addAnimations.remove(this.holder);
            BaseItemAnimator.dispatchIfDone(BaseItemAnimator.this);
        }

        @Override
        public final void onAnimationStart(View view) {
        }
    }

    /**
     * Pairs the outgoing and incoming holders of one change with its start and end coordinates.
     * endChangeAnimation() nulls each side as it finishes, and cleanupChangeList() drops an entry
     * once both sides are null.
     */
    static final class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public ChangeInfo() {
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("ChangeInfo{oldHolder=");
            builder.append(this.oldHolder);
            builder.append(", newHolder=");
            builder.append(this.newHolder);
            builder.append(", fromX=");
            builder.append(this.fromX);
            builder.append(", fromY=");
            builder.append(this.fromY);
            builder.append(", toX=");
            builder.append(this.toX);
            builder.append(", toY=");
            return StringBuilderHelper.appendToString(builder, this.toY, '}');
        }
    }

    /**
     * One queued move. fromX and fromY already include the view's translation at queue time, as
     * computed by animateMove().
     */
    private static final class MoveInfo {
        public RecyclerView.ViewHolder holder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public MoveInfo() {
        }
    }

    /**
     * Ends one remove animation, mirroring AddAnimationListener: a cancel only resets the view
     * state.
     */
    protected final class RemoveAnimationListener extends EmptyAnimatorListener {
        RecyclerView.ViewHolder holder;

        public RemoveAnimationListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public final void onAnimationCancel(View view) {
            ImageEditorUtils.resetViewState(view);
        }

        @Override
        public final void onAnimationEnd(View view) {
            ImageEditorUtils.resetViewState(view);
            // Remove listener; it dispatches through dispatchRemoveFinished() and then, like the add listener, may
            // finish the whole animator.
            BaseItemAnimator.this.dispatchRemoveFinished(this.holder);
            BaseItemAnimator.this.removeAnimations.remove(this.holder);
            BaseItemAnimator.dispatchIfDone(BaseItemAnimator.this);
        }

        @Override
        public final void onAnimationStart(View view) {
        }
    }

    /**
     * Slides a view from its preset offset back to its layout position. animateMove() left
     * translation at minus the delta, so animating it to 0 moves the view into place; an axis with
     * zero delta is not animated. For example, fromX 100 and toX 160 give deltaX 60: the view
     * starts at translationX -60 and ends at 0.
     */
    static void animateMoveImpl(BaseItemAnimator baseItemAnimator, RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX != 0) {
            ViewCompat.animate(view).translationX(0.0f);
        }
        if (deltaY != 0) {
            ViewCompat.animate(view).translationY(0.0f);
        }
        baseItemAnimator.moveAnimations.add(holder);
        ViewPropertyAnimatorCompat viewAnimator = ViewCompat.animate(view);
        viewAnimator.setInterpolator(baseItemAnimator.interpolator);
        viewAnimator.setDuration(baseItemAnimator.getMoveDuration());
        // The deltas go to the listener so that a cancel resets only the axes that were moving.
        viewAnimator.setListener(new MoveListener(baseItemAnimator, holder, deltaX, deltaY, viewAnimator));
        viewAnimator.start();
    }

    /**
     * Cross-fades a change. The old view slides by to minus from and fades to 0, while the new
     * view, preset by animateChange() at the opposite offset and alpha 0, slides to 0 and fades
     * in. For example, from (0,0) to (0,50) moves the old view to translationY 50, while the new
     * view rises from -50. Either side may already be null, and that side is skipped.
     */
    static void animateChangeImpl(BaseItemAnimator baseItemAnimator, ChangeInfo changeInfo) {
        View newView = null;
        View oldView = changeInfo.oldHolder == null ? null : changeInfo.oldHolder.itemView;
        if (changeInfo.newHolder != null) {
            newView = changeInfo.newHolder.itemView;
        }
        if (oldView != null) {
            // Both holders join changeAnimations before their animators start, so isRunning()
            // stays true throughout.
            baseItemAnimator.changeAnimations.add(changeInfo.oldHolder);
            ViewPropertyAnimatorCompat oldAnimator = ViewCompat.animate(oldView);
            oldAnimator.setDuration(baseItemAnimator.getChangeDuration());
            oldAnimator.translationX((float) (changeInfo.toX - changeInfo.fromX));
            oldAnimator.translationY((float) (changeInfo.toY - changeInfo.fromY));
            oldAnimator.alpha(0.0f);
            oldAnimator.setListener(new ChangeListener(baseItemAnimator, changeInfo, oldAnimator));
            oldAnimator.start();
        }
        if (newView != null) {
            baseItemAnimator.changeAnimations.add(changeInfo.newHolder);
            ViewPropertyAnimatorCompat newAnimator = ViewCompat.animate(newView);
            newAnimator.translationX(0.0f);
            newAnimator.translationY(0.0f);
            newAnimator.setDuration(baseItemAnimator.getChangeDuration());
            newAnimator.alpha(1.0f);
            newAnimator.setListener(new ItemAnimationEndListener(baseItemAnimator, changeInfo, newAnimator, newView));
            newAnimator.start();
        }
    }

    /**
     * Called after each listener has untracked its holder. It reports that all animations are done
     * only when every pending, batch and active list is empty.
     */
    static void dispatchIfDone(BaseItemAnimator baseItemAnimator) {
        if (!baseItemAnimator.isRunning()) {
            baseItemAnimator.dispatchAnimationsFinished();
        }
    }

    public BaseItemAnimator() {
        // With change animations off, SimpleItemAnimator lets RecyclerView reuse the updated
        // holder. Such changes reach animateChange() with the same old and new holder and become
        // moves.
        setSupportsChangeAnimations(false);
    }

    /**
     * Walks from the end so that removing an entry does not shift entries not yet visited. An
     * entry is dropped only once both of its holders have been cleared.
     */
    private void cleanupChangeList(ArrayList arrayList, RecyclerView.ViewHolder holder) {
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ChangeInfo changeInfo = (ChangeInfo) arrayList.get(size);
            if (endChangeAnimation(changeInfo, holder)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    arrayList.remove(changeInfo);
                }
            }
        }
    }

    /**
     * Clears whichever side of changeInfo equals holder, checking newHolder first. It then snaps
     * that view to alpha 1 and zero translation and dispatches its finish. If holder is on neither
     * side, it returns false and changes nothing.
     */
    private boolean endChangeAnimation(ChangeInfo changeInfo, RecyclerView.ViewHolder holder) {
        if (changeInfo.newHolder == holder) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder != holder) {
            return false;
        } else {
            changeInfo.oldHolder = null;
        }
        View view = holder.itemView;
        view.setAlpha(1.0f);
        holder.itemView.setTranslationX(0.0f);
        holder.itemView.setTranslationY(0.0f);
        dispatchAnimationFinished(holder);
        return true;
    }

    /**
     * Cancels the view animator of each holder in the list, walking from the last entry to the
     * first.
     */
    final void endAnimationsOf(ArrayList arrayList) {
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ViewCompat.animate(((RecyclerView.ViewHolder) arrayList.get(size)).itemView).cancel();
        }
    }

    /**
     * Stops one holder completely. It cancels the view's animator and purges the holder from every
     * pending and batch list, dispatching finish for each entry removed. It then drops the holder
     * from the active lists and may report that all animations are done. The animate* methods call
     * this first, so a holder they queue replaces any older entry for it.
     */
    @Override
    public final void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewCompat.animate(view).cancel();
        // The backward loop keeps remove(size) from shifting the indices still to be checked.
        for (int size = this.movesPending.size() - 1; size >= 0; size--) {
            if (((MoveInfo) this.movesPending.get(size)).holder == holder) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchAnimationFinished(holder);
                this.movesPending.remove(size);
            }
        }
        cleanupChangeList(this.changesPending, holder);
        // remove(Object) returns true only if the holder was queued, so finish is dispatched only
        // for a real entry.
        if (this.additionsPending.remove(holder)) {
            ImageEditorUtils.resetViewState(holder.itemView);
            dispatchAddFinished(holder);
        }
        if (this.removesPending.remove(holder)) {
            ImageEditorUtils.resetViewState(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        // Empty change batches are removed so that isRunning() can become false. The batch's
        // runnable then finds nothing to remove and returns.
        for (int size2 = this.changesLists.size() - 1; size2 >= 0; size2--) {
            ArrayList arrayList = (ArrayList) this.changesLists.get(size2);
            cleanupChangeList(arrayList, holder);
            if (arrayList.isEmpty()) {
                this.changesLists.remove(size2);
            }
        }
        // The search stops at the first match in each batch. An emptied batch is dropped, so its
        // posted runnable skips it.
        for (int size3 = this.movesLists.size() - 1; size3 >= 0; size3--) {
            ArrayList arrayList2 = (ArrayList) this.movesLists.get(size3);
            int size4 = arrayList2.size();
            while (true) {
                size4--;
                if (size4 >= 0) {
                    if (((MoveInfo) arrayList2.get(size4)).holder == holder) {
                        view.setTranslationY(0.0f);
                        view.setTranslationX(0.0f);
                        dispatchAnimationFinished(holder);
                        arrayList2.remove(size4);
                        if (arrayList2.isEmpty()) {
                            this.movesLists.remove(size3);
                        }
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // Removal batches live in additionsLists. A holder found there is reset and reported as a
        // finished removal.
        for (int size5 = this.additionsLists.size() - 1; size5 >= 0; size5--) {
            ArrayList arrayList3 = (ArrayList) this.additionsLists.get(size5);
            if (arrayList3.remove(holder)) {
                ImageEditorUtils.resetViewState(holder.itemView);
                // A removal queued in additionsLists is finished through dispatchRemoveFinished(), the same as in g().
                dispatchRemoveFinished(holder);
                if (arrayList3.isEmpty()) {
                    this.additionsLists.remove(size5);
                }
            }
        }
        // Dropping the holder from the active lists here lets the isRunning() check below see an
        // idle animator even when the cancel above is its last animation.
        this.addAnimations.remove(holder);
        this.removeAnimations.remove(holder);
        this.changeAnimations.remove(holder);
        this.moveAnimations.remove(holder);
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Forces every animation to its end. Pending lists are flushed first, each entry snapped to
     * its final state and dispatched. Only if isRunning() still sees work are the batch lists
     * flushed and the active animators cancelled, followed by one dispatchAnimationsFinished().
     */
    @Override
    public final void endAnimations() {
        int size = this.movesPending.size();
        while (true) {
            size--;
            if (size < 0) {
                break;
            }
            MoveInfo moveInfo = (MoveInfo) this.movesPending.get(size);
            View view = moveInfo.holder.itemView;
            view.setTranslationY(0.0f);
            moveInfo.holder.itemView.setTranslationX(0.0f);
            dispatchAnimationFinished(moveInfo.holder);
            this.movesPending.remove(size);
        }
        // Queued adds are only dispatched here; their views keep the state animateAdd() preset.
        for (int size2 = this.additionsPending.size() - 1; size2 >= 0; size2--) {
            dispatchAddFinished((RecyclerView.ViewHolder) this.additionsPending.get(size2));
            this.additionsPending.remove(size2);
        }
        for (int size3 = this.removesPending.size() - 1; size3 >= 0; size3--) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.removesPending.get(size3);
            ImageEditorUtils.resetViewState(holder.itemView);
            dispatchRemoveFinished(holder);
            this.removesPending.remove(size3);
        }
        for (int size4 = this.changesPending.size() - 1; size4 >= 0; size4--) {
            ChangeInfo changeInfo = (ChangeInfo) this.changesPending.get(size4);
            RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
            if (oldHolder != null) {
                endChangeAnimation(changeInfo, oldHolder);
            }
            RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
            if (newHolder != null) {
                endChangeAnimation(changeInfo, newHolder);
            }
        }
        // endChangeAnimation() only nulls holders, so the whole pending change list is cleared in
        // one step afterwards.
        this.changesPending.clear();
        // When only pending work existed, this block is skipped and no final
        // dispatchAnimationsFinished() is sent from here.
        if (isRunning()) {
            for (int size5 = this.movesLists.size() - 1; size5 >= 0; size5--) {
                ArrayList arrayList = (ArrayList) this.movesLists.get(size5);
                for (int size6 = arrayList.size() - 1; size6 >= 0; size6--) {
                    MoveInfo moveInfo2 = (MoveInfo) arrayList.get(size6);
                    View view2 = moveInfo2.holder.itemView;
                    view2.setTranslationY(0.0f);
                    moveInfo2.holder.itemView.setTranslationX(0.0f);
                    dispatchAnimationFinished(moveInfo2.holder);
                    arrayList.remove(size6);
                    if (arrayList.isEmpty()) {
                        this.movesLists.remove(arrayList);
                    }
                }
            }
            for (int size7 = this.additionsLists.size() - 1; size7 >= 0; size7--) {
                ArrayList arrayList2 = (ArrayList) this.additionsLists.get(size7);
                for (int size8 = arrayList2.size() - 1; size8 >= 0; size8--) {
                    RecyclerView.ViewHolder addedHolder = (RecyclerView.ViewHolder) arrayList2.get(size8);
                    View view3 = addedHolder.itemView;
                    view3.setAlpha(1.0f);
                    dispatchRemoveFinished(addedHolder);
                    // dispatchRemoveFinished() may already have removed this entry through endAnimation(), so the index is checked
                    // again.
                    if (size8 < arrayList2.size()) {
                        arrayList2.remove(size8);
                    }
                    if (arrayList2.isEmpty()) {
                        this.additionsLists.remove(arrayList2);
                    }
                }
            }
            for (int size9 = this.changesLists.size() - 1; size9 >= 0; size9--) {
                ArrayList arrayList3 = (ArrayList) this.changesLists.get(size9);
                for (int size10 = arrayList3.size() - 1; size10 >= 0; size10--) {
                    ChangeInfo changeInfo2 = (ChangeInfo) arrayList3.get(size10);
                    RecyclerView.ViewHolder oldHolder2 = changeInfo2.oldHolder;
                    if (oldHolder2 != null) {
                        endChangeAnimation(changeInfo2, oldHolder2);
                    }
                    RecyclerView.ViewHolder newHolder2 = changeInfo2.newHolder;
                    if (newHolder2 != null) {
                        endChangeAnimation(changeInfo2, newHolder2);
                    }
                    if (arrayList3.isEmpty()) {
                        this.changesLists.remove(arrayList3);
                    }
                }
            }
            // Running animators are cancelled last, after the batch lists are empty, so no posted
            // batch starts a new animation afterwards.
            endAnimationsOf(this.addAnimations);
            endAnimationsOf(this.moveAnimations);
            endAnimationsOf(this.removeAnimations);
            endAnimationsOf(this.changeAnimations);
            dispatchAnimationsFinished();
        }
    }

    /**
     * Stays true while any of the eleven pending, batch or active lists holds an entry.
     */
    @Override
    public final boolean isRunning() {
        return (this.removesPending.isEmpty() && this.changesPending.isEmpty() && this.movesPending.isEmpty() && this.additionsPending.isEmpty() && this.moveAnimations.isEmpty() && this.addAnimations.isEmpty() && this.removeAnimations.isEmpty() && this.changeAnimations.isEmpty() && this.movesLists.isEmpty() && this.additionsLists.isEmpty() && this.changesLists.isEmpty()) ? false : true;
    }

    /**
     * Starts queued work in phases. Adds start at once. Moves and changes run at once if there
     * were no adds, and otherwise wait for the next animation frame. Removes run at once only when
     * nothing else was queued; otherwise they are posted after getChangeDuration() if changes were
     * queued, or else on the next frame. It returns early when all four pending lists are empty.
     */
    @Override
    public final void runPendingAnimations() {
        ArrayList<RecyclerView.ViewHolder> additions = this.additionsPending;
        boolean additionsEmpty = additions.isEmpty();
        ArrayList<MoveInfo> moves = this.movesPending;
        boolean movesEmpty = moves.isEmpty();
        ArrayList<ChangeInfo> changes = this.changesPending;
        boolean changesEmpty = changes.isEmpty();
        ArrayList<RecyclerView.ViewHolder> removals = this.removesPending;
        boolean removalsEmpty = removals.isEmpty();
        if (additionsEmpty && movesEmpty && removalsEmpty && changesEmpty) {
            return;
        }
        // Pending holders are ordered by their horizontal position on screen.
        TreeMap<Long, RecyclerView.ViewHolder> byScreenX = new TreeMap<>();
        int[] location = new int[2];
        for (RecyclerView.ViewHolder holder : additions) {
            holder.itemView.getLocationOnScreen(location);
            // The key puts the screen x in the high 32 bits and the insertion count in the low
            // bits, so equal x values keep their queue order and keys never collide. For example,
            // the third holder at x 120 gets (120 << 32) | 2.
            byScreenX.put(((long) location[0] << 32) | byScreenX.size(), holder);
        }
        int index = 0;
        for (RecyclerView.ViewHolder holder : byScreenX.values()) {
            int next = index + 1;
            int count = additions.size();
            if (holder instanceof ItemAnimatorCallbacks) {
                ((ItemAnimatorCallbacks) holder).runAddAnimation();
            } else {
                // Holders without callbacks require this animator to be a FadeItemAnimator,
                // because of this cast.
                FadeItemAnimator fadeAnimator = (FadeItemAnimator) this;
                long duration = fadeAnimator.getAddDuration();
                // The value named delay becomes the animation length, and duration minus it
                // becomes the start delay, so every item finishes at duration. With 4 items and
                // duration 400: index 0 runs 100 after a 300 wait, and index 3 runs 400 from the
                // start.
                long delay = Math.round((index + 1.0f) / count * duration);
                // Each later item gets a lower z, so items earlier in the order draw on top of it.
                ViewCompat.setTranslationZ(holder.itemView, -1 - index);
                ViewPropertyAnimatorCompat viewAnimator = ViewCompat.animate(holder.itemView);
                viewAnimator.translationX(-holder.itemView.getRootView().getWidth() * 0.2f);
                viewAnimator.alpha(0.0f);
                viewAnimator.setDuration(delay);
                viewAnimator.setInterpolator(fadeAnimator.interpolator);
                viewAnimator.setListener(fadeAnimator.new AddAnimationListener(holder));
                viewAnimator.setStartDelay(duration - delay);
                viewAnimator.start();
            }
            // The holder is tracked as active in both branches, so isRunning() stays true until
            // something removes it from addAnimations.
            this.addAnimations.add(holder);
            index = next;
        }
        // The additions list is cleared only after the loop, because count is read from it for
        // every item.
        additions.clear();
        if (!movesEmpty) {
            // The copy lets new moves queue into a fresh pending list while this batch waits.
            // Registering it in movesLists lets endAnimation() remove entries or cancel the batch.
            ArrayList<MoveInfo> movesCopy = new ArrayList<>();
            movesCopy.addAll(moves);
            this.movesLists.add(movesCopy);
            moves.clear();
            Runnable mover = new Runnable() {
                @Override
                public final void run() {
                    // Returns early if endAnimation() or g() already consumed this batch.
                    if (!BaseItemAnimator.this.movesLists.remove(movesCopy)) {
                        return;
                    }
                    for (MoveInfo moveInfo : movesCopy) {
                        BaseItemAnimator.animateMoveImpl(BaseItemAnimator.this, moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY);
                    }
                    movesCopy.clear();
                }
            };
            // Posting with zero delay runs the moves on the next animation frame, after the adds
            // have started. The first move's view serves as the poster.
            if (!additionsEmpty) {
                View view = movesCopy.get(0).holder.itemView;
                view.postOnAnimationDelayed(mover, 0L);
            } else {
                mover.run();
            }
        }
        if (!changesEmpty) {
            // Changes are batched the same way as moves, so endAnimation() can strip holders from
            // the batch before it runs.
            ArrayList<ChangeInfo> changesCopy = new ArrayList<>();
            changesCopy.addAll(changes);
            this.changesLists.add(changesCopy);
            changes.clear();
            Runnable changer = new Runnable() {
                @Override
                public final void run() {
                    BaseItemAnimator animator = BaseItemAnimator.this;
                    if (!animator.changesLists.remove(changesCopy)) {
                        return;
                    }
                    for (ChangeInfo changeInfo : changesCopy) {
                        BaseItemAnimator.animateChangeImpl(animator, changeInfo);
                    }
                    changesCopy.clear();
                }
            };
            // After adds, changes wait one animation frame. The old holder of the first change
            // supplies the view to post on.
            if (!additionsEmpty) {
                View view = changesCopy.get(0).oldHolder.itemView;
                view.postOnAnimationDelayed(changer, 0L);
            } else {
                changer.run();
            }
        }
        if (!removalsEmpty) {
            ArrayList<RecyclerView.ViewHolder> removalsCopy = new ArrayList<>(removals.size());
            removalsCopy.addAll(removals);
            // Holders are animated in adapter position order.
            TreeMap<Long, RecyclerView.ViewHolder> byPosition = new TreeMap<>();
            for (RecyclerView.ViewHolder holder : removalsCopy) {
                // Holders with equal adapter positions, such as NO_POSITION, keep their queued order.
                byPosition.put(((long) holder.getAdapterPosition() << 32) | byPosition.size(), holder);
            }
            // The removal batch is registered in additionsLists, and the runnable below looks for
            // it there.
            this.additionsLists.add(removalsCopy);
            removals.clear();
            Runnable remover = new Runnable() {
                @Override
                public final void run() {
                    BaseItemAnimator animator = BaseItemAnimator.this;
                    if (!animator.additionsLists.remove(removalsCopy)) {
                        return;
                    }
                    int position = 0;
                    for (Iterator<RecyclerView.ViewHolder> iterator = byPosition.values().iterator(); iterator.hasNext();) {
                        RecyclerView.ViewHolder holder = iterator.next();
                        int next = position + 1;
                        int count = removalsCopy.size();
                        if (holder instanceof ItemAnimatorCallbacks) {
                            ((ItemAnimatorCallbacks) holder).runMoveAnimation();
                        } else {
                            FadeItemAnimator fadeAnimator = (FadeItemAnimator) animator;
                            long duration = fadeAnimator.getRemoveDuration();
                            float total = count;
                            // This is the reverse stagger of additions, again ending every item at
                            // duration. With 4 items and duration 400: position 0 runs 400 from
                            // the start, and position 3 runs 100 after a 300 wait.
                            long delay = Math.round((total - position) / total * duration);
                            ViewCompat.setTranslationZ(holder.itemView, -1 - position);
                            ViewPropertyAnimatorCompat viewAnimator = ViewCompat.animate(holder.itemView);
                            viewAnimator.translationX(0.0f);
                            viewAnimator.alpha(1.0f);
                            viewAnimator.setDuration(delay);
                            viewAnimator.setInterpolator(fadeAnimator.interpolator);
                            viewAnimator.setListener(fadeAnimator.new RemoveAnimationListener(holder));
                            viewAnimator.setStartDelay(duration - delay);
                            viewAnimator.start();
                        }
                        // As with adds, the holder is tracked even when its own callbacks animate
                        // it.
                        animator.removeAnimations.add(holder);
                        position = next;
                    }
                    removalsCopy.clear();
                }
            };
            // Removes go first only when they are the sole work. Otherwise they wait, giving
            // change animations time to complete when changes were queued.
            if (additionsEmpty && movesEmpty && changesEmpty) {
                remover.run();
            } else {
                long delay = Math.max(0L, !changesEmpty ? getChangeDuration() : 0L);
                View view = removalsCopy.get(0).itemView;
                view.postOnAnimationDelayed(remover, delay);
            }
        }
    }

    /**
     * Ends any earlier animation of the holder and resets its view. It then either hands the
     * holder to its callbacks or presets a start state: shifted left by 20% of the root width (for
     * example -216 on a 1080-wide root), alpha 0 and z -1. Returning true tells RecyclerView that
     * runPendingAnimations() must follow.
     */
    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        ImageEditorUtils.resetViewState(holder.itemView);
        if (holder instanceof ItemAnimatorCallbacks) {
            ((ItemAnimatorCallbacks) holder).runRemoveAnimation();
        } else {
            holder.itemView.setTranslationX(((float) holder.itemView.getRootView().getWidth()) * -0.2f);
            holder.itemView.setAlpha(0.0f);
            ViewCompat.setTranslationZ(holder.itemView, -1.0f);
        }
        this.removesPending.add(holder);
        return true;
    }

    /**
     * A reused holder becomes a move. Otherwise the old view keeps its current translation and
     * alpha, and the new view is placed at the opposite offset with alpha 0, ready for
     * animateChangeImpl().
     */
    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        View view = oldHolder.itemView;
        float translationX = view.getTranslationX();
        float translationY = oldHolder.itemView.getTranslationY();
        float alpha = oldHolder.itemView.getAlpha();
        // endAnimation() resets translation and alpha, so the values read before it are restored right after.
        endAnimation(oldHolder);
        // The old view's current translation is subtracted. For example, from (0,0) to (0,100)
        // with translationY 20 gives deltaY 80, so the new view starts at translationY -80.
        int deltaX = (int) (((float) (toX - fromX)) - translationX);
        int deltaY = (int) (((float) (toY - fromY)) - translationY);
        oldHolder.itemView.setTranslationX(translationX);
        oldHolder.itemView.setTranslationY(translationY);
        oldHolder.itemView.setAlpha(alpha);
        if (newHolder.itemView != null) {
            endAnimation(newHolder);
            newHolder.itemView.setTranslationX((float) (-deltaX));
            newHolder.itemView.setTranslationY((float) (-deltaY));
            newHolder.itemView.setAlpha(0.0f);
        }
        ArrayList<ChangeInfo> arrayList = this.changesPending;
        ChangeInfo changeInfo = new ChangeInfo();
        changeInfo.oldHolder = oldHolder;
        changeInfo.newHolder = newHolder;
        changeInfo.fromX = fromX;
        changeInfo.fromY = fromY;
        changeInfo.toX = toX;
        changeInfo.toY = toY;
        arrayList.add(changeInfo);
        return true;
    }

    /**
     * Queues a move whose view is pushed back to where it currently appears. For example, fromX
     * 100 with translationX -30 gives currentX 70; toX 150 then gives deltaX 80, and translationX
     * is set to -80. If both deltas are zero, the holder is finished at once and false tells
     * RecyclerView that no animation was queued.
     */
    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        int currentX = (int) (view.getTranslationX() + fromX);
        int currentY = (int) (holder.itemView.getTranslationY() + fromY);
        endAnimation(holder);
        int deltaX = toX - currentX;
        int deltaY = toY - currentY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchAnimationFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX((float) (-deltaX));
        }
        if (deltaY != 0) {
            view.setTranslationY((float) (-deltaY));
        }
        ArrayList<MoveInfo> arrayList = this.movesPending;
        MoveInfo moveInfo = new MoveInfo();
        moveInfo.holder = holder;
        moveInfo.fromX = currentX;
        moveInfo.fromY = currentY;
        moveInfo.toX = toX;
        moveInfo.toY = toY;
        arrayList.add(moveInfo);
        return true;
    }

    /**
     * Ends any earlier animation and resets the view. It then either hands the holder to its
     * callbacks or presets translation 0, alpha 1 and z -1 before queuing it for
     * runPendingAnimations().
     */
    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        ImageEditorUtils.resetViewState(holder.itemView);
        if (holder instanceof ItemAnimatorCallbacks) {
            ((ItemAnimatorCallbacks) holder).runChangeAnimation();
        } else {
            holder.itemView.setTranslationX(0.0f);
            holder.itemView.setAlpha(1.0f);
            ViewCompat.setTranslationZ(holder.itemView, -1.0f);
        }
        this.additionsPending.add(holder);
        return true;
    }
}
