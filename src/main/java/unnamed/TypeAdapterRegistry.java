/*
 * Keeps two maps from type to encoder, object encoders and value writers, and each update removes
 * the class from the other map so that it sits in only one. The constructor preloads String,
 * Boolean and Date as value writers. The fallback encoder and the ignoreNulls flag start at fixed
 * defaults.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry implements EncoderRegistry {

    public static final DefaultEncoder DEFAULT_FALLBACK = new DefaultEncoder(0);

    public static final ValueWriter STRING_WRITER = new ValueWriter(0);

    public static final ValueWriter BOOLEAN_WRITER = new ValueWriter(1);

    public static final DateWriter DATE_WRITER = new DateWriter();

    public final HashMap objectEncoders = new HashMap<>();

    public final HashMap valueEncoders = new HashMap<>();

    public final DefaultEncoder fallbackEncoder = TypeAdapterRegistry.DEFAULT_FALLBACK;

    public boolean ignoreNulls = false;

    public TypeAdapterRegistry() {
        valueEncoders.put(String.class, STRING_WRITER);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, BOOLEAN_WRITER);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, DATE_WRITER);
        objectEncoders.remove(Date.class);
    }

    /**
     * Returns this for chaining; a later registration for the same class replaces the earlier
     * encoder and removes any value writer for that class.
     */
    public final EncoderRegistry registerTypeAdapter(Class c, TypeEncoder encoder) {
        this.objectEncoders.put(c, encoder);
        this.valueEncoders.remove(c);
        return this;
    }
}
