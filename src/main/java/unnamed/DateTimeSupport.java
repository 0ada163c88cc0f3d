/*
 * Holds shared date-time support state: two values created lazily on first access from the
 * initializers in EmptyCoroutineContext2, a wn2 built from four nulls, and a check that turns a
 * missing field into a DateTimeFormatException.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.datetime.DateTimeFormatException;

public abstract class DateTimeSupport {
    public static final wn2 emptyComponents;
    public static final Lazy lazyParserA;
    public static final Lazy lazyParserB;

    static {
        lazyParserA = LazyKt.lazy(EmptyCoroutineContext2.parserAInitializer);
        lazyParserB = LazyKt.lazy(EmptyCoroutineContext2.parserBInitializer);
        emptyComponents = new wn2(null, null, null, null);
    }

    /**
     * Returns without effect for any non-null value. For null, the exception message names
     * fieldName twice, once as the thing that can't be created and once as the missing field.
     */
    public static final void requireField(Object value, String fieldName) {
        if (value == null) {
            throw new DateTimeFormatException(Strings.concat("Can not create a ", fieldName, " from the given input: the field ", fieldName, " is missing"));
        }
    }
}
