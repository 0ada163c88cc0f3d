/*
 * Prunes four lists of the current FlagState in place, so that each keeps only the entries whose
 * key appears in the matching allowed set, one set per entry kind.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class SelectionPruner implements Task {

    public final HashSet allowedTextTags;

    public final HashSet allowedNumericTags;

    public final HashSet allowedNameTags;

    public final HashSet allowedUnitTags;
    public final FlagHost host;

    /**
     * Parameters bind by position, not by field order: the first set filters numeric keys, the
     * second unit keys, the third text keys and the fourth name keys.
     */
    public SelectionPruner(FlagHost flagHost, HashSet hashSet, HashSet hashSet2, HashSet hashSet3, HashSet hashSet4) {
        this.host = flagHost;
        this.allowedNumericTags = hashSet;
        this.allowedUnitTags = hashSet2;
        this.allowedTextTags = hashSet3;
        this.allowedNameTags = hashSet4;
    }

    // Drops every selected entry whose key is not in the matching allowed set.
    @Override
    public final void run() {
        FlagState state = (FlagState) this.host.flagStore.flagState.getValue();
        // With no current state there is nothing to prune, and run returns without effect.
        if (state != null) {
            Iterator numericIterator = state.numericItems.iterator();
            while (numericIterator.hasNext()) {
                Integer key = ((NumericTag) numericIterator.next()).key;
                // Keys are checked with HashSet.contains, so numeric key 5 survives only if the
                // set holds Integer 5, and an empty set removes every entry of its list.
                if (!this.allowedNumericTags.contains(key)) {
                    // Removal goes through the iterator so the walk can continue past the removed
                    // entry.
                    numericIterator.remove();
                }
            }
            Iterator unitIterator = state.unitItems.iterator();
            while (unitIterator.hasNext()) {
                String key = ((UnitTag) unitIterator.next()).key;
                if (!this.allowedUnitTags.contains(key)) {
                    unitIterator.remove();
                }
            }
            Iterator textIterator = state.textItems.iterator();
            while (textIterator.hasNext()) {
                String key = ((TextTag) textIterator.next()).key;
                if (!this.allowedTextTags.contains(key)) {
                    textIterator.remove();
                }
            }
            Iterator nameIterator = state.nameItems.iterator();
            while (nameIterator.hasNext()) {
                String key = ((NameTag) nameIterator.next()).key;
                if (!this.allowedNameTags.contains(key)) {
                    nameIterator.remove();
                }
            }
        }
    }
}
