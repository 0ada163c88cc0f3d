/*
 * Collects flow values into a PlayerHolder, with mode deciding how each value is read. Mode 0
 * takes a ConnectionState and switches between the connect and disconnect coroutines. Mode 1 takes
 * a primary list, and any other mode takes a secondary list. Each list mode applies the list and
 * empties the other list field, so after a call at most one of the two fields holds entries.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class ConnectionStateCollector2 implements FlowValue {
   public final int mode;
   public final PlayerHolder controller;

   @Override
   public final Object emit(Object value, Continuation continuation) {
      PlayerHolder controller = this.controller;
      switch(this.mode) {
      case 0:
         ConnectionState state = (ConnectionState)value;
         switch(state) {
         case Connected:
            // A Connected state cancels any pending disconnect job, then launches PlayerCoroutine
            // variant 0 and stores it as connectJob; Disconnected does the mirror image with
            // variant 1.
            PosterJob disconnectJob = controller.disconnectJob;
            if (disconnectJob != null) {
               disconnectJob.cancel(null);
            }

            controller.connectJob = Runner.launch(controller.scope, null, null, new PlayerCoroutine(controller, null, 0), 3);
            break;
         case Disconnected:
            PosterJob connectJob = controller.connectJob;
            if (connectJob != null) {
               connectJob.cancel(null);
            }

            controller.disconnectJob = Runner.launch(controller.scope, null, null, new PlayerCoroutine(controller, null, 1), 3);
            break;
         default:
            break;
         }
         return Unit.INSTANCE;
      case 1:
         List primary = (List)value;
         // applyList runs before the fields are reassigned, so during that call the controller
         // still holds the previous lists.
         controller.applyList(primary);
         controller.primaryList = primary;
         controller.secondaryList = CollectionsKt.emptyList();
         return Unit.INSTANCE;
      default:
         List secondary = (List)value;
         controller.applyList(secondary);
         controller.primaryList = CollectionsKt.emptyList();
         controller.secondaryList = secondary;
         return Unit.INSTANCE;
      }
   }

   public ConnectionStateCollector2(PlayerHolder controller, int mode) {
      this.mode = mode;
      this.controller = controller;
   }
}
