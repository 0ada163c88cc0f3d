/*
 * Holds a zero flags constant. Loading the class also builds a LazyProvider over
 * ValueFactory.DEFAULT.
 */
package unnamed;

public abstract class ConstantsHolder4 {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        new LazyProvider(ValueFactory.DEFAULT);
    }

}
