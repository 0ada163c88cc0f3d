/*
 * Slot operation that moves a callback into a job: apply takes the Function0 stored in the
 * context's first object slot and appends it to the job's effects list.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class EffectDescriptor extends SlotOperation {
  public static final EffectDescriptor DEFAULT = new EffectDescriptor(0, 1, 1);

  @Override
  public final void apply(EffectContext effectContext, TaggedHolder key, ScopeHolder recyclerPoolHolder, Job invalidationContext) {
    Function0 function0 = (Function0) effectContext.getObject(0);
    ArrayList arrayList = (ArrayList) invalidationContext.effects;
    arrayList.add(function0);
  }

  @Override
  public final String getName(int i) {
    // Only index 0 has its own name, "effect"; every other index uses the parent's naming.
    return i != 0 ? super.getName(i) : "effect";
  }

  public EffectDescriptor(int i, int i2, int i3) {
    super(i, i2, i3);
  }
}
