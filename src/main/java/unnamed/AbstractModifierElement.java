/*
 * Base for a modifier element that holds a replaceable ModifierNode and acts as a chain of exactly
 * one element when folded or tested.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class AbstractModifierElement implements Modifier {
   public abstract ModifierNode getNode();

   public abstract void setNode(ModifierNode node);

   /**
    * The fold applies operation once, to initial and this, and returns that result unchanged.
    */
   @Override
   public Object b(Object initial, Function2 operation) {
      return operation.invoke(initial, this);
   }

   @Override
   public boolean c(Function1 predicate) {
      return (Boolean)predicate.invoke(this);
   }
}
