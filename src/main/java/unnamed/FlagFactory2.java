/*
 * Each instance carries an index from 0 to 6 that picks one remote flag value to return. The class
 * also settles a local-versus-remote choice from two version codes supplied by a StatusResolver.
 * The static instances are created once, one for each index, and provideValue switches on the
 * index each time it is called.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class FlagFactory2 implements ResultFactory, FlagSource {
    public final static FlagFactory2 longFlagZero;
    public final static FlagFactory2 longFlagOne;
    public final static FlagFactory2 longFlagTwo;
    public final static FlagFactory2 longFlagThree;
    public final static FlagFactory2 longFlagFour;
    public final static FlagFactory2 boolFlagFive;
    public final static FlagFactory2 boolFlagSix;
    
    public final int index;
    
    static {
        longFlagZero = new FlagFactory2(0);
        longFlagOne = new FlagFactory2(1);
        longFlagTwo = new FlagFactory2(2);
        longFlagThree = new FlagFactory2(3);
        longFlagFour = new FlagFactory2(4);
        boolFlagFive = new FlagFactory2(5);
        boolFlagSix = new FlagFactory2(6);
    }

    public FlagFactory2(int n) {
        this.index = n;
    }

    @Override
    public FlagResult resolve(final Context context, final String s, final StatusResolver statusResolver) {
        final FlagResult flagResult = new FlagResult();
        // A nonzero local code wins at once: selection becomes -1 and the remote status is never
        // asked for. For example, a local code of 5 returns with selection -1 and remoteVersion
        // left unset.
        if ((flagResult.localVersion = statusResolver.resolveCode(context, s)) != 0) {
            flagResult.selection = -1;
            return flagResult;
        }
        // Reached only when the local code is 0. A nonzero remote status sets selection to 1, and
        // a zero status leaves selection at FlagResult's default.
        if ((flagResult.remoteVersion = statusResolver.resolveStatus(context, s, true)) != 0) {
            flagResult.selection = 1;
        }
        return flagResult;
    }

    @Override
    public Object provideValue() {
        // Indices 0 to 4 give Long values and index 5 gives the FeatureFlags Boolean. The default
        // branch covers index 6 and also any other index passed to the public constructor, so an
        // index of 9 returns the SecondaryFlags Boolean.
        switch (this.index) {
            case 0: {
                final List flags = FlagRegistry.flags;
                FlagsHolder.supplier.get();
                final Long value = (Long) FlagKeys.LONG_FLAG_ZERO.value();
                return value;
            }
            case 1: {
                final List flags2 = FlagRegistry.flags;
                FlagsHolder.supplier.get();
                final Long value = (Long) FlagKeys.LONG_FLAG_ONE.value();
                return value;
            }
            case 2: {
                final List flags3 = FlagRegistry.flags;
                FlagsHolder.supplier.get();
                final Long value = (Long) FlagKeys.LONG_FLAG_TWO.value();
                return value;
            }
            case 3: {
                final List flags4 = FlagRegistry.flags;
                FlagsHolder.supplier.get();
                final Long value = (Long) FlagKeys.LONG_FLAG_THREE.value();
                return value;
            }
            case 4: {
                final List flags5 = FlagRegistry.flags;
                FlagsHolder.supplier.get();
                final Long value = (Long) FlagKeys.LONG_FLAG_FOUR.value();
                return value;
            }
            case 5: {
                final List flags6 = FlagRegistry.flags;
                final FeatureFlags featureFlags = (FeatureFlags) FeatureFlagsHolder.instance.supplier.value;
                final Boolean value = (Boolean) FeatureFlags.ENABLED.value();
                return value;
            }
            default: {
                final List flags7 = FlagRegistry.flags;
                SecondaryFlagsHolder.supplier.get();
                final Boolean value = (Boolean) SecondaryFlags.ENABLED.value();
                return value;
            }
        }
    }
}
