/*
 * Hooks for the four item animation kinds: add, remove, change and move.
 */
package ly.img.android.pesdk.ui.animators.holder;

public interface ItemAnimatorCallbacks {
  void runAddAnimation();

  void runRemoveAnimation();

  void runChangeAnimation();

  void runMoveAnimation();
}
