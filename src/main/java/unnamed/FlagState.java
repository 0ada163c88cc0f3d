/*
 * Holds four boolean switches and four sets of flag items, and notifies the observers inherited
 * from ObserverRegistry whenever the mode changes. setMode turns all four switches on or off for
 * the modes it knows and leaves them alone for the rest, and the any methods report whether at
 * least one item in a set is enabled.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class FlagState extends ObserverRegistry {
    public FlagMode mode;
    public boolean enabledA;
    public boolean enabledB;
    public boolean enabledC;
    public boolean enabledD;
    public final HashSet<EntryFlag> entryItems;
    public final HashSet<UnitFlag> unitItems;
    public final HashSet<OptionFlag> optionItems;
    public final HashSet<KeyedValue> keyedItems;

    public FlagState(FlagMode mode) {
        this.entryItems = new HashSet<>();
        this.unitItems = new HashSet<>();
        this.optionItems = new HashSet<>();
        this.keyedItems = new HashSet<>();
        // The sets are created before setMode runs, so observers notified from the constructor
        // already see empty, non-null sets.
        setMode(mode);
    }

    public boolean anyUnitActive() {
        // This returns on the first enabled item, and an empty set gives false, as do the other
        // three any methods.
        Iterator<UnitFlag> it = unitItems.iterator();
        while (it.hasNext()) {
            if (it.next().enabled) {
                return true;
            }
        }
        return false;
    }

    public boolean anyKeyedActive() {
        Iterator<KeyedValue> it = keyedItems.iterator();
        while (it.hasNext()) {
            if (it.next().enabled) {
                return true;
            }
        }
        return false;
    }

    public boolean anyOptionActive() {
        Iterator<OptionFlag> it = optionItems.iterator();
        while (it.hasNext()) {
            if (it.next().enabled) {
                return true;
            }
        }
        return false;
    }

    public boolean anyEntryActive() {
        Iterator<EntryFlag> it = entryItems.iterator();
        while (it.hasNext()) {
            if (it.next().enabled) {
                return true;
            }
        }
        return false;
    }

    public void setMode(FlagMode mode) {
        this.mode = mode;
        switch (mode) {
            // ON and ON_LIST_ONLY set all four switches to true, while HIDE_ALL and OFF set them
            // to false.
            case ON_LIST_ONLY:
            case ON:
                enabledA = true;
                enabledB = true;
                enabledC = true;
                enabledD = true;
                break;
            case HIDE_ALL:
            case OFF:
                enabledA = false;
                enabledB = false;
                enabledC = false;
                enabledD = false;
                break;
            default:
                // Any other mode keeps the switches it had, so it differs from the previous mode
                // only in the mode field.
                break;
        }
        // Observers are notified on every call, even when neither the mode nor the switches
        // changed.
        notifyObservers();
    }
}
