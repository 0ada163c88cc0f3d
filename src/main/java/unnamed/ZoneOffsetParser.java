/*
 * Holds three lazily built shared values and converts offset text, using a caller-supplied
 * formatter, into a SerializableZoneOffset.
 */
package unnamed;

import java.time.DateTimeException;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.datetime.DateTimeFormatException;

public abstract class ZoneOffsetParser {

    /**
     * Kotlin's lazy runs each initializer once, on first access, synchronized by default.
     */
    public static final Lazy lazyOffsetParser = LazyKt.lazy(OffsetParserInitializer.INSTANCE);
    public static final Lazy lazyDateFormat = LazyKt.lazy(EmptyCoroutineContext2.DATE_FORMAT_INITIALIZER);
    public static final Lazy lazyTimeZone = LazyKt.lazy(EmptyCoroutineContext2.TIME_ZONE_INITIALIZER);

    public static final SerializableZoneOffset parseZoneOffset(String str, DateTimeFormatter formatter) {
        try {
            ZoneOffset zone = (ZoneOffset)formatter.parse(str, new ZoneOffsetQuery());
            return new SerializableZoneOffset(zone);
        } catch (DateTimeException exception) {
            throw new DateTimeFormatException(exception);
        }
    }
}
