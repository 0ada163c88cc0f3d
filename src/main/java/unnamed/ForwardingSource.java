/*
 * Final builder type that only passes its message to GeneratedMessageBuilder.
 */
package unnamed;

public final class ForwardingSource extends GeneratedMessageBuilder {
   public ForwardingSource(GeneratedMessageLite message) {
      super(message);
   }
}
