/*
 * Broadcasts change events to the DataObserver objects in the platform Observable's mObservers
 * list: whole-set changes, inserted, removed, moved and payload-changed ranges, and invalidation.
 * Each dispatch method walks that shared list from the last index down to zero and passes its
 * arguments through unchanged. Every registered entry must be a DataObserver, or the cast in each
 * dispatch throws ClassCastException.
 */
package unnamed;

import android.database.Observable;

public final class ChangeObservable extends Observable {
   public final boolean hasObservers() {
      boolean result;
      if (!this.mObservers.isEmpty()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   // Observers are notified in reverse registration order.
   public final void dispatchChanged() {
      // Walking downward means an observer that unregisters itself during its callback shifts only
      // entries already visited, so no remaining observer is skipped.
      for(int index = this.mObservers.size() - 1; index >= 0; --index) {
         ((DataObserver)this.mObservers.get(index)).onChanged();
      }

   }

   public final void dispatchItemRangeRemoved(int positionStart, int itemCount) {
      for(int index = this.mObservers.size() - 1; index >= 0; --index) {
         ((DataObserver)this.mObservers.get(index)).onItemRangeRemoved(positionStart, itemCount);
      }

   }

   /**
    * The same payload object goes to every observer.
    */
   public final void dispatchItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload) {
      for(int index = this.mObservers.size() - 1; index >= 0; --index) {
         ((DataObserver)this.mObservers.get(index)).onItemRangeChanged(positionStart, itemCount, payload);
      }

   }

   public final void dispatchItemRangeInserted(int positionStart, int itemCount) {
      for(int index = this.mObservers.size() - 1; index >= 0; --index) {
         ((DataObserver)this.mObservers.get(index)).onItemRangeInserted(positionStart, itemCount);
      }

   }

   /**
    * Only the two positions are forwarded; no item count goes with a move.
    */
   public final void dispatchItemMoved(int fromPosition, int toPosition) {
      for(int index = this.mObservers.size() - 1; index >= 0; --index) {
         ((DataObserver)this.mObservers.get(index)).onItemRangeMoved(fromPosition, toPosition);
      }

   }

   public final void dispatchInvalidated() {
      for(int index = this.mObservers.size() - 1; index >= 0; --index) {
         ((DataObserver)this.mObservers.get(index)).onInvalidated();
      }

   }
}
