/*
 * Lookup table indexed by PlayerActivityState ordinal, where Idle maps to 1 and every other state
 * to 0.
 */
package unnamed;

public abstract class PlaybackStateMapping {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[PlayerActivityState.values().length];
      // If Idle is missing at runtime, the error is swallowed and its slot stays 0.
      try {
         mapping[PlayerActivityState.Idle.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
