/*
 * Reads typed flag values and compares resolver results. resolve asks a StatusResolver for a code,
 * then asks for a status with a boolean derived from that code, and sets comparison from the two
 * numbers. resolveValue switches on kind, which is fixed per shared instance, to pick one flag
 * key; some cases first call a supplier. Each case converts the stored value to the expected boxed
 * type.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class FlagProvider implements ResultFactory, FlagSource {
    /**
     * The eight shared instances differ only in kind, which selects the branch taken in
     * resolveValue.
     */
    public static final FlagProvider longFlag = new FlagProvider(0);
    public static final FlagProvider nullableLongFlag = new FlagProvider(1);
    public static final FlagProvider stringFlag = new FlagProvider(2);
    public static final FlagProvider secondIntFlag = new FlagProvider(3);
    public static final FlagProvider thirdIntFlag = new FlagProvider(4);
    public static final FlagProvider fourthIntFlag = new FlagProvider(5);
    public static final FlagProvider fifthIntFlag = new FlagProvider(6);
    public static final FlagProvider sixthIntFlag = new FlagProvider(7);
    public final int kind;

    public FlagProvider(int i) {
        this.kind = i;
    }

    @Override
    public FlagResult resolve(Context context, String flagName, StatusResolver statusResolver) {
        FlagResult result = new FlagResult();
        // The code is stored on the result first, and it decides the flag passed to resolveStatus:
        // true only when the code is 0.
        int code = result.code = statusResolver.resolveCode(context, flagName);
        int resolveStatus;
        if (code != 0) {
            resolveStatus = statusResolver.resolveStatus(context, flagName, false);
        } else {
            resolveStatus = statusResolver.resolveStatus(context, flagName, true);
        }
        result.status = resolveStatus;
        int i = result.code;
        // Both zero gives 0; otherwise -1 when code is at least status, else 1. For example, code
        // 5 and status 3 give -1, code 2 and status 7 give 1, and equal nonzero values such as 4
        // and 4 give -1.
        if (i == 0 && resolveStatus == 0) {
            result.comparison = 0;
        } else {
            result.comparison = i >= resolveStatus ? -1 : 1;
        }
        return result;
    }

    @Override
    public java.lang.Object resolveValue() {
        switch (this.kind) {
            case 0: {
                List flags = FlagRegistry.flags;
                // The supplier's return value is discarded. The stored Long is cast to int, which
                // keeps its low 32 bits, so 4294967297 becomes 1.
                FlagKeysSupplier.instance.get();
                return Integer.valueOf((int) ((Long) FlagKeys.longKey.get()).longValue());
            }
            case 1: {
                List flags = FlagRegistry.flags;
                FlagKeysSupplier.instance.get();
                java.lang.Object value = FlagKeys.nullableLongKey.get();
                // getClass throws NullPointerException when the key yields null, so this case
                // never returns null.
                value.getClass();
                return (Long) value;
            }
            case 2: {
                List flags = FlagRegistry.flags;
                FlagKeysSupplier.instance.get();
                return (String) FlagKeys.stringKey.get();
            }
            case 3: {
                List flags = FlagRegistry.flags;
                SecondFlagKeysSupplier.instance.get();
                return Integer.valueOf((int) ((Long) SecondFlagKeys.intKey.get()).longValue());
            }
            case 4: {
                List flags = FlagRegistry.flags;
                FlagKeysSupplier.instance.get();
                return (String) FlagKeys.otherStringKey.get();
            }
            case 5: {
                List flags = FlagRegistry.flags;
                FlagKeysSupplier.instance.get();
                java.lang.Object value = FlagKeys.booleanKey.get();
                value.getClass();
                return (Boolean) value;
            }
            case 6: {
                List flags = FlagRegistry.flags;
                // This case reads the supplier's holder value directly rather than calling get,
                // then reads the static token-enabled key with the same null check.
                SessionStitchingFlags sessionFlags = (SessionStitchingFlags) SessionStitchingFlagsSupplier.instance.holder.value;
                java.lang.Object value = SessionStitchingFlags.SESSION_STITCHING_TOKEN_ENABLED.get();
                value.getClass();
                return (Boolean) value;
            }
            default: {
                List flags = FlagRegistry.flags;
                FlagKeysSupplier.instance.get();
                return Integer.valueOf((int) ((Long) FlagKeys.intKey.get()).longValue());
            }
        }
    }
}
