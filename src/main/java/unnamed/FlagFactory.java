/*
 * Reads the current value of one flag on each get call, with one shared instance per flag and an
 * integer kind choosing which flag key is read and how its value is converted before being
 * returned. Only kind is stored, so nothing is cached between calls.
 */
package unnamed;

import java.util.List;

public final class FlagFactory implements ResultFactory {
   public static final FlagFactory stringFlag = new FlagFactory(0);
   public static final FlagFactory longFlag = new FlagFactory(1);
   public static final FlagFactory intFlagA = new FlagFactory(2);
   public static final FlagFactory intFlagB = new FlagFactory(3);
   public static final FlagFactory longFlagB = new FlagFactory(4);
   public static final FlagFactory booleanFlagA = new FlagFactory(5);
   public static final FlagFactory booleanFlagB = new FlagFactory(6);
   public static final FlagFactory booleanFlagC = new FlagFactory(7);
   /**
    * Kinds 0 to 6 select their own case, while 7 and any other value fall through to the default
    * branch.
    */
   public final int kind;

   public FlagFactory(int type) {
      this.kind = type;
   }

   @Override
   public Object get() {
      switch(this.kind) {
      case 0: {
         List flags = FlagRegistry.flags;
         FlagsHolder.supplier.get();
         return (String) FlagKeys.stringFlag.value();
      }
      case 1: {
         List flags = FlagRegistry.flags;
         FlagsHolder.supplier.get();
         Long value = (Long) FlagKeys.longFlag.value();
         // getClass throws NullPointerException when the value is null, so a missing flag fails
         // here rather than later in the caller.
         value.getClass();
         return value;
      }
      case 2: {
         List flags = FlagRegistry.flags;
         FlagsHolder.supplier.get();
         // The cast keeps only the low 32 bits of the long, so 4294967297L comes back as 1.
         return (int) ((Long) FlagKeys.intFlagA.value()).longValue();
      }
      case 3: {
         List flags = FlagRegistry.flags;
         FlagsHolder.supplier.get();
         return (int) ((Long) FlagKeys.intFlagB.value()).longValue();
      }
      case 4: {
         List flags = FlagRegistry.flags;
         FlagsHolder.supplier.get();
         Long value = (Long) FlagKeys.longFlagB.value();
         value.getClass();
         return value;
      }
      case 5: {
         List flags = FlagRegistry.flags;
         BooleanFlags source = (BooleanFlags) BooleanFlagSource.INSTANCE.provider.value;
         Boolean enabled = (Boolean) BooleanFlags.enabled.value();
         enabled.getClass();
         return enabled;
      }
      case 6: {
         List flags = FlagRegistry.flags;
         BooleanFlagsHolder.supplier.get();
         Boolean enabled = (Boolean) BooleanFlagKeys.enabled.value();
         enabled.getClass();
         return enabled;
      }
      default: {
         SharedFlags source = (SharedFlags) SharedProvider.INSTANCE.provider.value;
         boolean enabled = (Boolean) SharedFlags.enabled.value();
         return new Boolean(enabled);
      }
      }
   }
}
