/*
 * Orders AdBreakState values by weightedDistance at the current weight, smallest first, with nulls
 * before non-nulls and two nulls equal. weight must stay fixed during a sort, or the order becomes
 * inconsistent.
 */
package unnamed;

import java.util.Comparator;

public final class WeightedDistanceComparator implements Comparator<AdBreakState> {
    public double weight;

    @Override
    public final int compare(AdBreakState first, AdBreakState second) {
        int comparison = 0;

        do {
            if (first  == null && second  == null) {
                break;
            }

            if (first  == null) {
                comparison = -1;
                break;
            }

            if (second  == null) {
                comparison = 1;
                break;
            }

            comparison = Double.compare(first.weightedDistance(weight), second.weightedDistance(weight));
        } while (false);

        return comparison;
    }
}
