/*
 * Immutable pair of a config source and a clock provider; the constructor throws
 * NullPointerException if either argument is null.
 */
package unnamed;

public final class ConfigPair {
   public final ConfigSource primary;
   public final ClockProvider secondary;

   public ConfigPair(ConfigSource primary, ClockProvider secondary) {
      primary.getClass();
      secondary.getClass();
      this.primary = primary;
      this.secondary = secondary;
   }
}
