/*
 * Runs one batch of pending item animations for TranslateFadeItemAnimator. Type 0 animates moved
 * items back to zero translation, and any other type fades added items in. Each holder is added to
 * the animator's tracking list before its animation starts, and a listener receives the holder and
 * the animation. Afterwards the batch list is emptied and removed from the animator's pending
 * list.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class ViewAnimationRunner implements Runnable {
    public final int type;
    public final TranslateFadeItemAnimator adapter;
    public final ArrayList items;

    /**
     * items holds MoveAnimationInfo entries for type 0 and view holders otherwise; a wrong element
     * type throws ClassCastException in run.
     */
    public ViewAnimationRunner(TranslateFadeItemAnimator adapter, ArrayList items, int type) {
        this.type = type;
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                int i = 0;

                for (int t = this.items.size(); i < t; ++i) {
                    MoveAnimationInfo moveInfo = (MoveAnimationInfo) this.items.get(i);
                    androidx.recyclerview.widget.i holder = moveInfo.holder;
                    int fromX = moveInfo.fromX;
                    int fromY = moveInfo.fromY;
                    int toX = moveInfo.toX;
                    int toY = moveInfo.toY;
                    TranslateFadeItemAnimator animator = this.adapter;
                    View view = holder.itemView;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // Only axes that moved are animated: for a move from (10, 40) to (10, 100),
                    // deltaX is 0 and only translationY animates to 0.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0F);
                    }

                    if (deltaY != 0) {
                        view.animate().translationY(0.0F);
                    }

                    final ViewPropertyAnimator animation = view.animate();
                    animator.moveAnimations.add(holder);
                    // The deltas go to MoveAnimatorListener, and the duration comes from the
                    // animator's moveDuration.
                    animation.setDuration(animator.moveDuration).setListener(new MoveAnimatorListener(animator, holder, deltaX, view, deltaY, animation)).start();
                }

                this.items.clear();
                this.adapter.movesList.remove(this.items);
                break;
            }
            default: {
                int i = 0;

                for (int j = this.items.size(); i < j; ++i) {
                    final androidx.recyclerview.widget.i holder = (androidx.recyclerview.widget.i) this.items.get(i);
                    TranslateFadeItemAnimator adapter = this.adapter;
                    View view = holder.itemView;
                    ViewPropertyAnimator animation = view.animate();
                    adapter.addAnimations.add(holder);
                    // Each view fades to full opacity over addDuration, with an AnimatorListener
                    // that receives the holder and the view.
                    animation.alpha(1.0F).setDuration(adapter.addDuration).setListener(new AnimatorListener(adapter, holder, view, animation)).start();
                }

                this.items.clear();
                this.adapter.additionsList.remove(this.items);
            }
        }
    }
}
