/*
 * Each instance is bound to one index, and get() switches on that index to read one flag key's
 * value and return it as a Long, Boolean or Integer. The eight public constants cover indices 0 to
 * 7. As a factory registry it reports every class as unsupported and refuses to hand out a
 * factory.
 */
package unnamed;

import java.util.List;

/**
 * Supplies configuration flag values selected by index; as a factory it supports no class.
 */
public final class ConfigFlagSupplier implements ResultFactory, FlagProvider, FactoryRegistry {
  public static final ConfigFlagSupplier LONG_FLAG_0 = new ConfigFlagSupplier(0);

  public static final ConfigFlagSupplier LONG_FLAG_1 = new ConfigFlagSupplier(1);

  public static final ConfigFlagSupplier BOOLEAN_FLAG_2 = new ConfigFlagSupplier(2);

  public static final ConfigFlagSupplier INT_FLAG_3 = new ConfigFlagSupplier(3);

  public static final ConfigFlagSupplier INT_FLAG_4 = new ConfigFlagSupplier(4);

  public static final ConfigFlagSupplier INT_FLAG_5 = new ConfigFlagSupplier(5);

  public static final ConfigFlagSupplier BOOLEAN_FLAG_6 = new ConfigFlagSupplier(6);

  public static final ConfigFlagSupplier DEFAULT_FLAG_7 = new ConfigFlagSupplier(7);

  /**
   * Picks the case in get(). Only 0 to 6 have a case, so any other value, including the 7 of
   * DEFAULT_FLAG_7, throws IllegalStateException.
   */
  public final int index;

  public ConfigFlagSupplier(int index) {
    this.index = index;
  }

  @Override
  public boolean supports(Class clazz) {
    return false;
  }

  @Override
  public MessageInfo getFactory(Class clazz) {
    // Since supports answers false for every class, a caller that checks it first never reaches
    // this throw.
    throw new IllegalStateException("This should never be called.");
  }

  @Override
  public Object get() {
    switch (index) {
      case 0: {
        List registered = FlagRegistry.registeredFlags;
        FlagsHolder.supplier.get();
        // Cases 0 to 4 call the holder's supplier and discard what it returns, then read the value
        // from a static key.
        Long value = (Long) FlagKeys.longFlag0.getValue();
        return value;
      }
      case 1: {
        List registered = FlagRegistry.registeredFlags;
        FlagsHolder.supplier.get();
        Long value = (Long) FlagKeys.longFlag1.getValue();
        return value;
      }
      case 2: {
        List registered = FlagRegistry.registeredFlags;
        BooleanFlagsHolder.supplier.get();
        Boolean value = (Boolean) BooleanFlagKeys.booleanFlag2.getValue();
        return value;
      }
      case 3: {
        List registered = FlagRegistry.registeredFlags;
        FlagsHolder.supplier.get();
        // The stored Long is narrowed to int by dropping its high 32 bits, so 5000000000 comes
        // back as 705032704.
        return (int) ((Long) FlagKeys.intFlag3.getValue()).longValue();
      }
      case 4: {
        List registered = FlagRegistry.registeredFlags;
        FlagsHolder.supplier.get();
        return (int) ((Long) FlagKeys.intFlag4.getValue()).longValue();
      }
      case 5: {
        List registered = FlagRegistry.registeredFlags;
        // Cases 5 and 6 cast the holder's delegate instance, which throws ClassCastException on
        // any other type, yet read the value through the static key on the class.
        IntFlags flags = (IntFlags) IntFlagsHolder.supplier.delegate.instance;
        return (int) ((Long) IntFlags.intFlag5.getValue()).longValue();
      }
      case 6: {
        List registered = FlagRegistry.registeredFlags;
        ExtraFlags flags = (ExtraFlags) ExtraFlagsHolder.supplier.delegate.instance;
        Boolean value = (Boolean) ExtraFlags.booleanFlag6.getValue();
        return value;
      }
      default:
        throw new IllegalStateException();
    }
  }
}
