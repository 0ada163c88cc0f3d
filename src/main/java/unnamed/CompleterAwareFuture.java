/*
 * A latch whose pending description reports the tag of its Completer, which it holds only weakly
 * through completerHolder.
 */
package unnamed;

public final class CompleterAwareFuture extends BaseLatch {

   public final WeakHolder completerHolder;


   public CompleterAwareFuture(WeakHolder completerHolder) {
      this.completerHolder = completerHolder;
   }

   @Override
   public final String pendingToString() {
      Completer completer = (Completer)this.completerHolder.reference.get();
      String pendingToString;
      // A null referent means the Completer was collected, so the text warns instead of showing a
      // tag.
      if(completer == null) {
         pendingToString = "Completer object has been garbage collected, future will fail soon";
      } else {
         pendingToString = Strings.concat("tag=[", String.valueOf(completer.tag), "]");
      }
      
      return pendingToString;
   }
}
