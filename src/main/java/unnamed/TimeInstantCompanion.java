/*
 * Parses text into a TimeInstant through a given format and supplies the TimeInstantSerializer
 * singleton.
 */
package unnamed;

import kotlinx.datetime.DateTimeFormatException;

public final class TimeInstantCompanion {
    
    public static TimeInstant parse(String s, DateTimeFormatSpec format) {
        s.getClass();
        format.getClass();
        try {
            return ((ParsedDateTime) format.parse(s)).toInstant();
        } catch (IllegalArgumentException ex) {
            throw new DateTimeFormatException("Failed to parse an instant from '" + s + '\'', ex);
        }
    }

    public final KSerializer serializer() {
        return TimeInstantSerializer.INSTANCE;
    }
}
