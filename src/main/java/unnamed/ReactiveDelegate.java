/*
 * GeneratedMessageBuilder for a LiteMessage that adds only a constructor.
 */
package unnamed;

public final class ReactiveDelegate extends GeneratedMessageBuilder {
   public ReactiveDelegate(LiteMessage message) {
      super(message);
   }
}
