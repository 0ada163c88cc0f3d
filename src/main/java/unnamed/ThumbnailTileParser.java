/*
 * Reads a thumbnail tile grid size from a DASH adaptation set's scheme properties and returns it
 * as a pair of two integers, with (1, 1) as the fallback.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

public abstract class ThumbnailTileParser {
    public static final List<String> THUMBNAIL_SCHEMES =
            CollectionsKt.listOf("http://dashif.org/thumbnail_tile",
                    "http://dashif.org/guidelines/thumbnail_tile");

    public static final Pair<Integer, Integer> parseThumbnailTileSize(AdaptationSetInfo adaptationSet) {
        String value = null;
        Iterable properties = (Iterable) adaptationSet.properties;
        SchemeDescriptor scheme = null;
        Iterator iterator = properties.iterator();
        while (iterator.hasNext()) {
            SchemeDescriptor candidate = (SchemeDescriptor) iterator.next();
            // The first property whose scheme id matches either listed URI is used, and later
            // matches are ignored.
            if (THUMBNAIL_SCHEMES.contains(candidate.schemeId)) {
                scheme = candidate;
                break;
            }
        }
        if (scheme != null) {
            value = scheme.value;
        }

        if (value != null) {
            List hwList = StringParsing.splitDimensions(value);
            // The first and last pieces of the split value become the pair: pieces "3" and "4"
            // give (3, 4), while a single piece "5" gives (5, 5); a non-numeric piece throws
            // NumberFormatException.
            if (hwList != null) {
                Integer h = Integer.parseInt((String) CollectionsKt.first((List) hwList));
                Integer w = Integer.parseInt((String) CollectionsKt.last((List) hwList));
                return TuplesKt.to(h, w);
            }
        }
        // Returned when no property matches, the matched value is null, or splitting yields null.
        return TuplesKt.to(1, 1);
    }
}
