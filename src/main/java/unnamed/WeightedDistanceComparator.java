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

            double diff = first.weightedDistance(weight) - second.weightedDistance(weight);
            comparison = (int)(diff * 1000.0d);
        } while (false);

        return comparison;
    }
}
