/*
 * Decides whether a list of SemanticsNodes runs more across than down: it packs the absolute
 * center difference of each neighbouring pair into a PackedOffset, sums these, and compares the y
 * total with the x total.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class SpreadCheckKt {
    // valid when the summed gaps between neighbouring nodes are wider in x than in y
    public static final boolean isSpreadValid(ArrayList list) {

        boolean isValid = true;
        // Fewer than two nodes leave no gaps to compare and count as valid.
        if (list.size() < 2) {
            return isValid;
        }

        List differences;

        if (list.size() == 0 || list.size() == 1) {
            differences = CollectionsKt.emptyList();
        } else {
            differences = new ArrayList();

            Object previous = list.get(0);
            int lastIndex = CollectionsKt.getLastIndex(list);
            int index = 0;

            while (index < lastIndex) {
                index++;
                Object obj = list.get(index);
                SemanticsNode b = (SemanticsNode) obj;
                SemanticsNode a = (SemanticsNode) previous;

                // For centers (0, 0) and (10, 2) the packed difference is (10, 2); the order of a
                // and b does not matter because both axes take Math.abs.
                long difference = Logger6.packOffset(Math.abs(PackedOffset.getX(a.getBoundsInRoot().center()) - PackedOffset.getX(b.getBoundsInRoot().center())), Math.abs(PackedOffset.getY(a.getBoundsInRoot().center()) - PackedOffset.getY(b.getBoundsInRoot().center())));

                PackedOffset differencePackedOffset = new PackedOffset(difference);
                differences.add(differencePackedOffset);

                previous = obj;
            }
        }

        long max;

        // A single gap is used as it is; otherwise the gaps are added left to right with
        // PackedOffset.plus.
        if (differences.size() == 1) {
            max = ((PackedOffset) CollectionsKt.first(differences)).packedValue;
        } else {
            if (differences.isEmpty()) {
                ExceptionThrower.throwUnsupported("Empty collection can't be reduced.");
                return false;
            }

            PackedOffset accumulator = (PackedOffset) CollectionsKt.first(differences);

            int lastIndex = CollectionsKt.getLastIndex(differences);
            for (int item = 1; item <= lastIndex; item++) {
                long res = PackedOffset.plus(accumulator.packedValue, ((PackedOffset) differences.get(item)).packedValue);
                accumulator = new PackedOffset(res);
            }

            max = accumulator.packedValue;
        }

        // Strictly less: for centers (0, 0), (10, 2), (20, 5) the sum is (20, 5) and 5 < 20 holds,
        // but equal totals or a vertical pair such as (0, 0), (0, 10) give false.
        if (!(PackedOffset.getY(max) < PackedOffset.getX(max))) isValid = false;

        return isValid;
    }

}
