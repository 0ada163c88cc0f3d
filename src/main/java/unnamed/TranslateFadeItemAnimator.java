/*
 * Keeps animation bookkeeping in three tiers: pending records (changes, moves, removals,
 * additions), batched lists of lists, and holders with animations in progress. Change and move
 * requests capture start and end positions, pre-translate the views so they visually stay where
 * they were, and queue a record. Ending one holder or all holders resets translation and alpha and
 * passes each holder to c. f stays true while any tier holds anything, and the ending paths check
 * it to decide whether work remains.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

public final class TranslateFadeItemAnimator extends androidx.recyclerview.widget.e {
    /**
     * pendingRemovals and pendingAdditions hold holders directly, while pendingMoves and
     * pendingChanges hold MoveAnimationInfo and ChangeAnimationInfo records.
     */
    public ArrayList pendingRemovals;
    public ArrayList pendingAdditions;
    public ArrayList pendingMoves;
    public ArrayList pendingChanges;
    /**
     * Each of these holds inner lists as batches; an inner list is dropped once it empties.
     */
    public ArrayList changesList;
    public ArrayList additionsList;
    public ArrayList movesList;
    /**
     * Holders with animations in progress; e cancels their view animations.
     */
    public ArrayList changeAnimations;
    public ArrayList addAnimations;
    public ArrayList moveAnimations;
    public ArrayList removeAnimations;
    /**
     * Static, so shared across instances, and filled lazily from a fresh ValueAnimator.
     */
    public static TimeInterpolator defaultInterpolator;
    public boolean running;

    /**
     * Queues a change record. When newHolder is ignored, the end position falls back to the start,
     * and identical holders become a plain move. Otherwise the new view is offset back to the old
     * spot and made transparent. For example, old at top 100 with translationY 20 and new at top
     * 300 gives deltaY 180, so the new view gets translationY -180.
     */
    @Override
    public final boolean a(androidx.recyclerview.widget.i oldHolder, androidx.recyclerview.widget.i newHolder, ItemBounds preInfo, ItemBounds postInfo) {

        int preLeft = preInfo.left;
        int preTop = preInfo.top;

        int newLeft, newTop;
        if(newHolder.shouldIgnore()) {
            newLeft = preInfo.left;
            newTop = preInfo.top;
        } else {
            newLeft = postInfo.left;
            newTop = postInfo.top;
        }

        if(oldHolder == newHolder)
            return animateMove(oldHolder, preLeft, preTop, newLeft, newTop);

        // Read before clearAnimationState, which can reset translation and alpha; writing them
        // back lets the old view continue from where it was.
        float preTranslationX = oldHolder.itemView.getTranslationX();
        float preTranslationY = oldHolder.itemView.getTranslationY();
        float preAlpha = oldHolder.itemView.getAlpha();
        clearAnimationState(oldHolder);

        int deltaX = (int)(newLeft - preLeft - preTranslationX);
        int deltaY = (int)(newTop - preTop - preTranslationY);

        oldHolder.itemView.setTranslationX(preTranslationX);
        oldHolder.itemView.setTranslationY(preTranslationY);
        oldHolder.itemView.setAlpha(preAlpha);

        clearAnimationState(newHolder);
        newHolder.itemView.setTranslationX(-deltaX);
        newHolder.itemView.setTranslationY(-deltaY);
        newHolder.itemView.setAlpha(0);
        ChangeAnimationInfo info = new ChangeAnimationInfo();
        info.oldHolder = oldHolder;
        info.newHolder = newHolder;
        info.fromX = preLeft;
        info.fromY = preTop;
        info.toX = newLeft;
        info.toY = newTop;
        pendingChanges.add(info);
        return true;
    }

    /**
     * Adds the view's current translation to the start so an interrupted move resumes from where
     * it appears. For example, fromX 0 with translationX 30 and toX 100 gives moveToX 70 and
     * translationX -70. With no distance to cover, the holder goes to c and false is returned.
     */
    public final boolean animateMove(androidx.recyclerview.widget.i holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int)view.getTranslationX();
        fromY += (int)holder.itemView.getTranslationY();

        clearAnimationState(holder);

        int moveToX = toX - fromX;
        int moveToY = toY - fromY;

        if(moveToX == 0 && moveToY == 0) {
            c(holder);
            return false;
        }
        if(moveToX != 0)
            view.setTranslationX(-moveToX);

        if(moveToY != 0)
            view.setTranslationY(-moveToY);

        MoveAnimationInfo info = new MoveAnimationInfo();
        info.holder = holder;
        info.fromX = fromX;
        info.fromY = fromY;
        info.toX = toX;
        info.toY = toY;
        pendingMoves.add(info);
        return true;
    }

    /**
     * Ends everything queued or batched for one holder. It clears move offsets, restores alpha to
     * 1 and detaches change records, then drops the holder from the running lists and rechecks
     * idleness.
     */
    @Override
    public final void d(androidx.recyclerview.widget.i item) {
        ArrayList addList = additionsList;
        ArrayList moveList = movesList;
        ArrayList changeList = changesList;
        View view = item.itemView;
        view.animate().cancel();

        ArrayList pendingMoves = this.pendingMoves;
        // Iterates backwards so that removing index i does not skip the next element.
        for(int i = pendingMoves.size() - 1; i >= 0; --i) {
            MoveAnimationInfo info = (MoveAnimationInfo)pendingMoves.get(i);
            if(info.holder == item) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                c(item);
                pendingMoves.remove(i);
            }
        }

        ArrayList pendingChanges = this.pendingChanges;
        clearChangeReferences(pendingChanges, item);
        if(pendingRemovals.remove(item)) {
            view.setAlpha(1);
            c(item);
        }

        if(pendingAdditions.remove(item)){
            view.setAlpha(1);
            c(item);
        }

        // Drops batches emptied here, because f would otherwise keep reporting activity for an
        // empty inner list.
        for(int i = changeList.size() - 1; i >= 0; --i) {
            ArrayList changes = (ArrayList)changeList.get(i);
            clearChangeReferences(changes, item);
            if(changes.isEmpty())
                changeList.remove(i);
        }

        for(int i = moveList.size() - 1; i >= 0; --i) {
            ArrayList moves = (ArrayList)moveList.get(i);
            for(int j = moves.size() - 1; j >= 0; --j) {
                MoveAnimationInfo info = (MoveAnimationInfo)moves.get(j);
                if(info.holder == item) {
                    view.setTranslationY(0);
                    view.setTranslationX(0);
                    c(item);
                    moves.remove(j);
                    if(moves.isEmpty())
                        moveList.remove(i);

                    break;
                }
            }
        }

        for(int i = addList.size() - 1; i >= 0; --i) {
            ArrayList additions = (ArrayList)addList.get(i);
            if(additions.remove(item)) {
                view.setAlpha(1);
                c(item);
                if(additions.isEmpty())
                    addList.remove(i);

            }
        }

        removeAnimations.remove(item);
        addAnimations.remove(item);
        changeAnimations.remove(item);
        moveAnimations.remove(item);
        dispatchIfIdle();
    }

    /**
     * Detaches holder from each record and removes only records left with neither holder.
     */
    public final void clearChangeReferences(ArrayList list, androidx.recyclerview.widget.i holder){
        for(int i = list.size() - 1; i >= 0; --i) {
            ChangeAnimationInfo info = (ChangeAnimationInfo)list.get(i);
            if(endChangeAnimation(info, holder) && info.oldHolder == null && info.newHolder == null)
                list.remove(info);
        }
    }

    /**
     * Clears whichever side of info matches holder, checking newHolder first, and resets that view
     * to alpha 1 with no translation. Returns false without touching anything when holder is on
     * neither side.
     */
    public final boolean endChangeAnimation(ChangeAnimationInfo info, androidx.recyclerview.widget.i holder) {
        if(info.newHolder == holder){
            info.newHolder = null;
        } else {
            if(info.oldHolder != holder)
                return false;

            info.oldHolder = null;
        }

        holder.itemView.setAlpha(1);
        holder.itemView.setTranslationX(0);
        holder.itemView.setTranslationY(0);
        c(holder);
        return true;
    }

    /**
     * Finishes all pending work first. Only if f still reports activity does it drain the batches
     * and cancel in-progress view animations.
     */
    @Override
    public final void e() {
        ArrayList changes = pendingChanges;
        ArrayList changeLists = changesList;
        ArrayList additionLists = additionsList;
        ArrayList moveLists = movesList;
        ArrayList additions = pendingAdditions;
        ArrayList removals = pendingRemovals;
        ArrayList moves = pendingMoves;
        int i;
        for(i = moves.size() - 1; i >= 0; --i) {
            MoveAnimationInfo info = (MoveAnimationInfo)moves.get(i);
            View view = info.holder.itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            c(info.holder);
            moves.remove(i);
        }

        for(i = removals.size() - 1; i >= 0; --i) {
            androidx.recyclerview.widget.i holder = (androidx.recyclerview.widget.i)removals.get(i);
            c(holder);
            removals.remove(i);
        }

        for(i = additions.size() - 1; i >= 0; --i) {
            androidx.recyclerview.widget.i holder = (androidx.recyclerview.widget.i)additions.get(i);
            holder.itemView.setAlpha(1);
            c(holder);
            additions.remove(i);
        }

        for(i = changes.size() - 1; i >= 0; --i) {
            ChangeAnimationInfo info = (ChangeAnimationInfo)changes.get(i);
            if(info.oldHolder != null)
                endChangeAnimation(info, info.oldHolder);

            if(info.newHolder != null)
                endChangeAnimation(info, info.newHolder);

        }

        // endChangeAnimation never removes records itself, so the list is cleared in one step.
        changes.clear();
        // Returns early when nothing batched or running remains, since all pending work was
        // finished above.
        if(!f())
            return;

        int j;

        for(i = moveLists.size() - 1; i >= 0; --i) {
            ArrayList list = (ArrayList)moveLists.get(i);
            for(j = list.size() - 1; j >= 0; --j) {
                MoveAnimationInfo info = (MoveAnimationInfo)list.get(j);
                View view = info.holder.itemView;
                view.setTranslationY(0);
                view.setTranslationX(0);
                c(info.holder);
                list.remove(j);
                if(list.isEmpty())
                    moveLists.remove(list);

            }
        }

        for(i = additionLists.size() - 1; i >= 0; --i) {
            ArrayList list = (ArrayList)additionLists.get(i);
            for(j = list.size() - 1; j >= 0; --j) {
                androidx.recyclerview.widget.i holder = (androidx.recyclerview.widget.i)list.get(j);
                holder.itemView.setAlpha(1);
                c(holder);
                list.remove(j);
                if(list.isEmpty())
                    additionLists.remove(list);

            }
        }

        for(i = changeLists.size() - 1; i >= 0; --i) {
            ArrayList list = (ArrayList)changeLists.get(i);
            for(j = list.size() - 1; j >= 0; --j) {
                ChangeAnimationInfo info = (ChangeAnimationInfo)list.get(j);
                if(info.oldHolder != null)
                    endChangeAnimation(info, info.oldHolder);

                if(info.newHolder != null)
                    endChangeAnimation(info, info.newHolder);

                if(list.isEmpty())
                    changeLists.remove(list);

            }
        }

        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);
        ArrayList listeners = this.b;
        if(listeners.size() > 0)
            throw ListAccess.elementError(0, listeners);

        listeners.clear();
    }

    /**
     * Cancels each holder's view animation without removing the holder from the list.
     */
    public static void cancelAll(ArrayList list) {
        for(int i = list.size() - 1; i >= 0; --i)
            ((androidx.recyclerview.widget.i)list.get(i)).itemView.animate().cancel();

    }

    /**
     * Includes the outer batch lists, so a single empty inner batch still counts as activity.
     */
    @Override
    public final boolean f() {
        return !pendingAdditions.isEmpty() ||
                !pendingChanges.isEmpty() ||
                !pendingMoves.isEmpty() ||
                !pendingRemovals.isEmpty() ||
                !moveAnimations.isEmpty() ||
                !removeAnimations.isEmpty() ||
                !addAnimations.isEmpty() ||
                !changeAnimations.isEmpty() ||
                !movesList.isEmpty() ||
                !additionsList.isEmpty() ||
                !changesList.isEmpty();
    }

    /**
     * Sets the holder's view animator to the shared default interpolator, then clears all of its
     * queued work through d so a new record starts from a clean state.
     */
    public final void clearAnimationState(androidx.recyclerview.widget.i holder) {
        if(defaultInterpolator == null)
            defaultInterpolator = (new ValueAnimator()).getInterpolator();

        holder.itemView.animate().setInterpolator(defaultInterpolator);
        d(holder);
    }

    /**
     * Called at the end of d, so finishing one holder can trigger the idle step once f reports
     * that nothing remains.
     */
    public final void dispatchIfIdle() {
        if(!f()) {
            ArrayList listeners = this.b;
            if(listeners.size() > 0)
                throw ListAccess.elementError(0, listeners);

            listeners.clear();
        }
    }
}
