/*
 * Shares two Sentinel2 instances, labelled NULL and UNINITIALIZED.
 */
package unnamed;

public abstract class SentinelValues {
   public static final Sentinel2 NULL_SENTINEL = new Sentinel2("NULL", 3);
   public static final Sentinel2 UNINITIALIZED_SENTINEL = new Sentinel2("UNINITIALIZED", 3);
}
