/*
 * Runnable posted for a RecyclerView; its mode picks one of two jobs. Mode 0 acts only when rv.z
 * is set and no layout is requested, then either calls requestLayout, sets rv.E, or calls rv.o(),
 * depending on rv.x and rv.I. Any other mode drains the item animator's four pending queues
 * (removals, moves, changes, additions). Removals start at once, and later groups are delayed by
 * the durations of the earlier ones. Finally rv.M0 is cleared.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * RecyclerView 的通用 Runnable：模式 0 处理待更新的布局，其他模式启动待执行的条目动画。
 */
public final class LayoutOrAnimationRunner implements Runnable {

    /** 执行模式：0 = 处理待更新布局，其他 = 启动条目动画 */
    public final int mode;
    /** 目标 RecyclerView */
    public final RecyclerView recyclerView;

    public LayoutOrAnimationRunner(RecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // 处理待更新的布局
                RecyclerView rv = recyclerView;
                // Nothing is done while a layout is already requested.
                if (rv.z && !rv.isLayoutRequested()) {
                    if (!rv.x) {
                        rv.requestLayout();
                    } else if (rv.I) {
                        rv.E = true;
                    } else {
                        rv.o();
                    }
                }
                return;
            }

            default: {
                // 依次启动待执行的移除、移动、变更和添加动画
                RecyclerView rv = recyclerView;
                // With no item animator nothing starts, but rv.M0 is still cleared below.
                androidx.recyclerview.widget.e rvItemAnimator = rv.o0;
                if (rvItemAnimator != null) {
                    // The cast expects a TranslateFadeItemAnimator; any other animator type throws
                    // ClassCastException.
                    TranslateFadeItemAnimator animator = (TranslateFadeItemAnimator) rvItemAnimator;
                    long delay = animator.removeDuration;
                    ArrayList pendingRemovals = animator.pendingRemovals;
                    // Each of these flags is true when its queue is empty, so true means there is
                    // nothing pending of that kind.
                    boolean hasHiddenChanges = pendingRemovals.isEmpty();
                    ArrayList pendingMoves = animator.pendingMoves;
                    boolean hasMoves = pendingMoves.isEmpty();
                    ArrayList pendingChanges = animator.pendingChanges;
                    boolean hasChanges = pendingChanges.isEmpty();
                    ArrayList pendingAdditions = animator.pendingAdditions;
                    boolean hasAdditions = pendingAdditions.isEmpty();

                    // Work starts only when at least one of the four queues is non-empty.
                    if (!hasHiddenChanges || !hasMoves || !hasAdditions || !hasChanges) {
                        int count = pendingRemovals.size();
                        for (int i = 0; i < count; i++) {
                            androidx.recyclerview.widget.i item = (androidx.recyclerview.widget.i) pendingRemovals.get(i);
                            View view = item.itemView;
                            ViewPropertyAnimator animation = view.animate();
                            // Each removal is recorded in removeAnimations, then its view fades to
                            // alpha 0 over removeDuration, with a listener holding the animator,
                            // holder, animation and view.
                            animator.removeAnimations.add(item);
                            animation.setDuration(delay)
                                    .alpha(0)
                                    .setListener(new AnimatorListener(animator, item, animation, view))
                                    .start();
                        }
                        // The queue is cleared only after every removal has started, so none is
                        // started twice.
                        pendingRemovals.clear();

                        if (!hasMoves) {
                            // Moves are copied into their own batch and registered in movesList
                            // before pendingMoves is cleared, so the runnable keeps its items
                            // after the queue is emptied.
                            ArrayList moves = new ArrayList();
                            moves.addAll(pendingMoves);
                            animator.movesList.add(moves);
                            pendingMoves.clear();
                            ViewAnimationRunner runnable2 = new ViewAnimationRunner(animator, moves, 0);
                            // While removals are running, the move batch is posted on the first
                            // move's view after removeDuration; otherwise it runs immediately.
                            if (!hasHiddenChanges) {
                                View holderView = ((MoveAnimationInfo) moves.get(0)).holder.itemView;
                                WeakHashMap tagStore = ViewTagStore.viewMap;
                                holderView.postOnAnimationDelayed(runnable2, delay);
                            } else {
                                runnable2.run();
                            }
                        }

                        if (!hasChanges) {
                            ArrayList changes = new ArrayList();
                            changes.addAll(pendingChanges);
                            animator.changesList.add(changes);
                            pendingChanges.clear();
                            TaskRunnable runnable3 = new TaskRunnable(8, animator, changes, false);
                            // Changes follow the same rule as moves: they wait removeDuration only
                            // if there were removals, posted on the first change's view.
                            if (!hasHiddenChanges) {
                                View holderView = ((ChangeAnimationInfo) changes.get(0)).holder.itemView;
                                WeakHashMap tagStore = ViewTagStore.viewMap;
                                holderView.postOnAnimationDelayed(runnable3, delay);
                            } else {
                                runnable3.run();
                            }
                        }

                        if (!hasAdditions) {
                            ArrayList additions = new ArrayList();
                            additions.addAll(pendingAdditions);
                            animator.additionsList.add(additions);
                            pendingAdditions.clear();
                            ViewAnimationRunner runnable4 = new ViewAnimationRunner(animator, additions, 1);
                            // Additions run at once only when there were no removals, moves or
                            // changes. Otherwise the delay is (removeDuration if removals) +
                            // max(moveDuration if moves, changeDuration if changes). For example,
                            // removals and changes with removeDuration 120 and changeDuration 250
                            // give 120 + 250 = 370.
                            if (hasHiddenChanges && hasMoves && hasChanges) {
                                runnable4.run();
                            } else {
                                long offset = hasHiddenChanges ? 0 : delay;
                                long additionDelay = !hasMoves ? animator.moveDuration : 0;
                                long changeDelay = !hasChanges ? animator.changeDuration : 0;
                                long totalDelay = Math.max(additionDelay, changeDelay) + offset;
                                androidx.recyclerview.widget.i firstHolder = (androidx.recyclerview.widget.i) additions.get(0);
                                View holderView2 = firstHolder.itemView;
                                WeakHashMap tagStore2 = ViewTagStore.viewMap;
                                holderView2.postOnAnimationDelayed(runnable4, totalDelay);
                            }
                        }
                    }
                }

                // Cleared on every pass through this mode, whether or not any animation started.
                rv.M0 = false;
                return;
            }
        }
    }
}
