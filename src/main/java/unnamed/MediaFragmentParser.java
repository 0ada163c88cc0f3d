/*
 * Turns a cue into a DoubleRange. The cue text is split at "#" into a path and a fragment, and the
 * fragment's letters and comma-separated integers fill four position values. Start and end are
 * scaled down, and the path is resolved against a base derived from source.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

abstract public class MediaFragmentParser {

    public static final DoubleRange parse(CueEntry event, String source) {
        CharSequence text = event.cue.text;
        // A null or blank cue text yields null rather than a range.
        if (text == null || StringsKt.isBlank(text))
            return null;
        String textString = String.valueOf(event.cue.text);
        // Appending "" guarantees that index 1 exists, so a text without a fragment part gives a
        // frag of "".
        List pair1 = CollectionsKt.plus(StringsKt.O(textString, new String[]{"#"}, 2, 2), CollectionsKt.listOf(""));
        String path = (String) pair1.get(0);
        String frag = (String) pair1.get(1);
        final double pct = 1E06;
        int videoTop;
        int videoLeft;
        int videoWidth;
        int videoHeight;
        if (StringsKt.q(frag, "=")) {
            List vec = StringsKt.O(frag, new String[]{"="}, 2, 2);
            String letter = (String) vec.get(0);
            String values = (String) vec.get(1);

            Locale locale = Locale.getDefault();
            String lowerLetter = letter.toLowerCase(locale);
            char[] chars = lowerLetter.toCharArray();

            List valueList = StringsKt.O(values, new String[]{","}, 0, 6);
            List collect = ArraysKt.B(chars, valueList);

            videoTop = videoLeft = videoWidth = videoHeight = -1; // Characters for x,y,w,h

            // Each letter is paired with a value by position. A value that is not an integer is
            // skipped and its field stays -1, and letters other than x, y, w and h are ignored.
            for (Object item : collect) {
                Pair valueMap = (Pair) item;
                char key = (Character) valueMap.component1();
                String value = (String) valueMap.component2();
                Integer value1 = StringsKt.toIntOrNull(value);
                if (value1 == null) continue;
                int val = value1;
                if (key == 'x') {
                    // As written, letter x fills videoTop and letter y fills videoLeft.
                    videoTop = val;
                } else if (key == 'y') {
                    videoLeft = val;
                } else if (key == 'w') {
                    videoWidth = val;
                } else if (key == 'h') {
                    videoHeight = val;
                }
            }
        } else {
            // Without "=" in the fragment, all four values keep the same -1 used for values that
            // were not given.
            videoTop = videoLeft = videoWidth = videoHeight = -1;
        }

        // Scale the fixed-point values down by 10^6.
        final double latMin = event.start / pct;
        // For example, an end of 2,500,000 becomes 2.5.
        final double latMax = event.end / pct;

        Uri tail = UriParser.parse(path);
        Uri base = UriParser.parse(StringsKt.d0(source, "/"));
        // Relative paths are appended to the base derived from the source.
        if (!tail.isAbsolute()) {
            // The tail's encoded path is appended to the base path, and the tail's encoded query
            // is set on the result in place of any base query.
            tail = base.buildUpon().appendEncodedPath(tail.getEncodedPath()).encodedQuery(tail.getEncodedQuery()).build();
        }
        return new DoubleRange(latMin, latMax, videoTop, videoLeft, videoWidth, videoHeight, tail, textString);
    }
}
