/*
 * Collector whose single shared instance appends argument 0, cast to ArgumentValue, to the Job's
 * arguments list. It names parameter 0 "value" and leaves other indices to the inherited names.
 */
package unnamed;

import java.util.ArrayList;

public final class ValueArgumentCollector extends ArgumentCollector {
   public static final ValueArgumentCollector INSTANCE = new ValueArgumentCollector(0, 1, 1);

   @Override
   public final void collect(ArgumentSource args, TaggedHolder ins, CallContext frame, Job state){
      // A non-ArgumentValue at index 0 throws ClassCastException before anything is added.
      ArgumentValue value = (ArgumentValue) args.argumentAt(0);
      ((ArrayList) state.arguments).add(value);
   }

   @Override
   public final String getParameterName(int index) {
      if (index == 0) {
         return "value";
      } else {
         return super.getParameterName(index);
      }
   }

   public ValueArgumentCollector(int selector, int arity1, int arity2) {
      super(selector, arity1, arity2);
   }
}
