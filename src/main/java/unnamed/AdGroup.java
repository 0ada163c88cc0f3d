/*
 * Holds one ad group: its time, ad counts, and parallel per-ad arrays of states, URIs and
 * durations, plus a content resume offset and a server-side-inserted flag. The static block builds
 * the bundle keys as base-36 strings of 0 through 7, which are simply "0" to "7", and creates
 * CREATOR. getFirstAdIndexToPlay walks the states array. equals and hashCode both cover all eight
 * fields, comparing arrays by content.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;

public final class AdGroup implements Bundleable {
    public static final String FIELD_TIME_US;
    public static final String FIELD_COUNT;
    public static final String FIELD_ORIGINAL_COUNT;
    public static final String FIELD_STATES;
    public static final String FIELD_URIS;
    public static final String FIELD_DURATIONS_US;
    public static final String FIELD_CONTENT_RESUME_OFFSET_US;
    public static final String FIELD_IS_SERVER_SIDE_INSERTED;
    public static final Logger4 CREATOR;

    static {
        // reading the field initializes MediaUtil
        int sdkInt = MediaUtil.SDK_INT;
        FIELD_TIME_US = Integer.toString(0, 36);
        FIELD_COUNT = Integer.toString(1, 36);
        FIELD_ORIGINAL_COUNT = Integer.toString(2, 36);
        FIELD_STATES = Integer.toString(3, 36);
        FIELD_URIS = Integer.toString(4, 36);
        FIELD_DURATIONS_US = Integer.toString(5, 36);
        FIELD_CONTENT_RESUME_OFFSET_US = Integer.toString(6, 36);
        FIELD_IS_SERVER_SIDE_INSERTED = Integer.toString(7, 36);
        CREATOR = new Logger4(5);
    }

    public final long timeUs;
    public final int count;
    public final int originalCount;
    public final long[] durationsUs;
    public final int[] states;
    public final Uri[] uris;
    public final boolean isServerSideInserted;
    public final long contentResumeOffsetUs;

    /**
     * Requires states and uris to be the same length, one URI slot per state; durationsUs is not
     * checked against them. The arrays are stored as passed, not copied, so later changes by the
     * caller show up here and in equals and hashCode.
     */
    public AdGroup(long timeUs, int count, int originalCount, int[] states, Uri[] uris, long[] durationsUs, long contentResumeOffsetUs, boolean isServerSideInserted) {
        MediaUtils2.checkTrueNoMessage(states.length == uris.length);
        this.timeUs = timeUs;
        this.count = count;
        this.originalCount = originalCount;
        this.states = states;
        this.uris = uris;
        this.durationsUs = durationsUs;
        this.contentResumeOffsetUs = contentResumeOffsetUs;
        this.isServerSideInserted = isServerSideInserted;
    }

    /**
     * Returns the first index after i whose state is 0 or 1, or states.length if there is none.
     * For example, with states [2, 3, 1] and i = -1, indices 0 and 1 are skipped and the result is
     * 2.
     */
    public final int getFirstAdIndexToPlay(int i) {
        int index = i + 1;
        while (true) {
            int[] stateArray = this.states;
            // For a server-side-inserted group no scan is done, so the result is always i + 1.
            if (index >= stateArray.length || this.isServerSideInserted) {
                break;
            }
            int state = stateArray[index];
            if (state == 0 || state == 1) {
                break;
            }
            index++;
        }
        return index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match rather than instanceof, although the class is final anyway.
        if (obj != null && AdGroup.class == obj.getClass()) {
            AdGroup adGroup = (AdGroup) obj;
            if (this.timeUs != adGroup.timeUs || this.count != adGroup.count || this.originalCount != adGroup.originalCount || !Arrays.equals(this.uris, adGroup.uris) || !Arrays.equals(this.states, adGroup.states) || !Arrays.equals(this.durationsUs, adGroup.durationsUs) || this.contentResumeOffsetUs != adGroup.contentResumeOffsetUs || this.isServerSideInserted != adGroup.isServerSideInserted) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long time = this.timeUs;
        long resumeOffset = this.contentResumeOffsetUs;
        // Mixes the same fields that equals compares, folding each long into an int by XOR-ing its
        // two halves.
        return (((((((((((((this.count * 31) + this.originalCount) * 31) + ((int) (time ^ (time >>> 32)))) * 31) + Arrays.hashCode(this.uris)) * 31) + Arrays.hashCode(this.states)) * 31) + Arrays.hashCode(this.durationsUs)) * 31) + ((int) (resumeOffset ^ (resumeOffset >>> 32)))) * 31) + (this.isServerSideInserted ? 1 : 0);
    }
}
