/*
 * Immutable star rating. It has a positive maximum and either a score from 0 to maxStars inclusive
 * or, when built with only the maximum, -1 for an unset score. Equality and the hash code use both
 * fields.
 */
package unnamed;

import java.util.Arrays;

public final class StarRating extends BundleableFields {
    public final int maxStars;
    public final float starRating;

    static {
        // Reading this field initializes MediaUtil before the constants below.
        int sdkInt = MediaUtil.SDK_INT;
    }

    public static final Preconditions CREATOR2 = new Preconditions(9);
    /**
     * Bundle keys are small numbers written in base 36, so 1 becomes "1" and 2 becomes "2".
     */
    public static final String FIELD_MAX_STARS = Integer.toString(1, 36);
    public static final String FIELD_STAR_RATING = Integer.toString(2, 36);

    public StarRating(float starRating, int maxStars) {
        MediaUtils2.checkTrueWithMessage("maxStars must be a positive integer", maxStars > 0);
        // Both ends of the range are valid. For example, 3.5 out of 5 passes and 5.5 fails. NaN
        // fails both comparisons.
        MediaUtils2.checkTrueWithMessage("starRating is out of range [0, maxStars]", starRating >= 0 && starRating <= maxStars);
        this.maxStars = maxStars;
        this.starRating = starRating;
    }

    public StarRating(int maxStars) {
        MediaUtils2.checkTrueWithMessage("maxStars must be a positive integer", maxStars > 0);
        this.maxStars = maxStars;
        // The range check rejects -1, so the two-argument constructor can never produce it, and it
        // can safely mean "no rating given".
        this.starRating = -1.0f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StarRating)) {
            return false;
        }
        StarRating starRating = (StarRating) obj;
        return this.maxStars == starRating.maxStars && this.starRating == starRating.starRating;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.maxStars), Float.valueOf(this.starRating)});
    }
}
