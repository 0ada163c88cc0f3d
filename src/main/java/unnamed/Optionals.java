/*
 * Holds two sentinel markers and wraps values in a ValueCell, replacing null with
 * SentinelValues.NULL_SENTINEL before wrapping.
 */
package unnamed;

public abstract class Optionals {
   public static final Sentinel2 NONE = new Sentinel2("NONE", 3);
   public static final Sentinel2 PENDING = new Sentinel2("PENDING", 3);

   public static final ValueCell wrapValue(Object value) {
      if (value == null) {
         value = SentinelValues.NULL_SENTINEL;
      }

      return new ValueCell(value);
   }
}
