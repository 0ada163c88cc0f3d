/*
 * Maps a small integer code to one stored flag value. Each instance keeps a code, and get()
 * switches on it to read and return the matching value. Codes 0 to 3 return a Long, code 4 narrows
 * a Long to an int, code 5 returns a Boolean through a holder taken from a shared source, and
 * every other code returns a Boolean from BooleanFlags. Before reading, each long branch and the
 * default branch calls a loader supplier's get() and discards its result. The static block builds
 * one shared instance for each code from 0 through 6.
 */
package unnamed;

import java.util.List;

public final class FlagSupplier implements ResultFactory {

    public final static FlagSupplier LONG_FLAG_0;
    public final static FlagSupplier LONG_FLAG_1;
    public final static FlagSupplier LONG_FLAG_2;
    public final static FlagSupplier LONG_FLAG_3;
    public final static FlagSupplier INT_FLAG_4;
    public final static FlagSupplier BOOLEAN_FLAG_5;
    public final static FlagSupplier BOOLEAN_FLAG_6;

    public final int flag;

    public FlagSupplier(int i) {
        this.flag = i;
    }

    @Override
    public Object get() {
        // Any code outside 0 to 5, including negatives, falls to the default branch, so code 6
        // reads BooleanFlags.flag.
        switch (this.flag) {
            case 0:
                {
                    List flags = FlagRegistry.flags;
                    LongFlagLoader.supplier.get();
                    Long value = (Long) FlagKeys.longKey0.read();
                    return value;
                }
            case 1:
                {
                    List flags = FlagRegistry.flags;
                    LongFlagLoader.supplier.get();
                    Long value = (Long) FlagKeys.longKey1.read();
                    return value;
                }
            case 2:
                {
                    List flags = FlagRegistry.flags;
                    LongFlagLoader.supplier.get();
                    Long value = (Long) FlagKeys.longKey2.read();
                    return value;
                }
            case 3:
                {
                    List flags = FlagRegistry.flags;
                    LongFlagLoader.supplier.get();
                    Long value = (Long) FlagKeys.longKey3.read();
                    return value;
                }
            case 4:
                {
                    List flags = FlagRegistry.flags;
                    LongFlagLoader.supplier.get();
                    // The (int) cast keeps only the low 32 bits, so 4294967297 becomes 1. A null
                    // stored value throws NullPointerException when it is unboxed.
                    return (int) ((Long) FlagKeys.intKey4.read()).longValue();
                }
            case 5:
                {
                    List flags = FlagRegistry.flags;
                    BooleanFlagHolder holder = (BooleanFlagHolder) BooleanFlagSource.instance.holder.value;
                    Boolean value = (Boolean) BooleanFlagHolder.flag.read();
                    return value;
                }
            default:
                {
                    List flags = FlagRegistry.flags;
                    BooleanFlagLoader.supplier.get();
                    Boolean value = (Boolean) BooleanFlags.flag.read();
                    return value;
                }
        }
    }


    static {
        // Instances are built in code order, so each constant's flag equals the number at the end
        // of its name.
        FlagSupplier instance = new FlagSupplier(0);
        LONG_FLAG_0 = instance;
        instance = new FlagSupplier(1);
        LONG_FLAG_1 = instance;
        instance = new FlagSupplier(2);
        LONG_FLAG_2 = instance;
        instance = new FlagSupplier(3);
        LONG_FLAG_3 = instance;
        instance = new FlagSupplier(4);
        INT_FLAG_4 = instance;
        instance = new FlagSupplier(5);
        BOOLEAN_FLAG_5 = instance;
        instance = new FlagSupplier(6);
        BOOLEAN_FLAG_6 = instance;

    }
}
