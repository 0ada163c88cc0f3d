/*
 * Writes the identifier of the first argument into the FieldWriter second argument under the
 * shared "identifier" key; arguments of other types throw ClassCastException.
 */
package unnamed;

public final class IdentifierEncoder implements Encoder2 {
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final EncodedField IDENTIFIER_KEY = EncodedField.of("identifier");

    @Override
    public final void encode(Object obj, Object obj2) {
        ((FieldWriter) obj2).put(IDENTIFIER_KEY, ((IdentifierInfo) ((IdentifiedValue) obj)).identifier);
    }
}
