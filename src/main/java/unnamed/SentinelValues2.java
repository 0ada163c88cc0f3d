/*
 * Holds shared ConstantProvider instances for -1 as an int, a long and a double, and for the int
 * 2.
 */
package unnamed;

public abstract class SentinelValues2 {
   public static final ConstantProvider NEG_ONE_INT = new ConstantProvider(-1);
   public static final ConstantProvider NEG_ONE_LONG = new ConstantProvider(-1L);
   public static final ConstantProvider NEG_ONE_DOUBLE = new ConstantProvider(-1.0D);
   public static final ConstantProvider TWO_INT = new ConstantProvider(2);
}
