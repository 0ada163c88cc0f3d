/*
 * Separator key whose equality and hash depend only on its spacing kind, so separators of the same
 * kind are interchangeable in maps and sets.
 */
package unnamed;

public final class SeparatorItem extends KeyBase {
    public final SpacingType kind;

    public SeparatorItem(SpacingType kind) {
        // ZERO passes (separator, 2, null), SPACE passes (separator, 1, 2), and any other kind
        // passes (separator, 1, null).
        super(KeyTypes.separator, kind == SpacingType.ZERO ? 2 : 1, (kind == SpacingType.SPACE ? Integer.valueOf(2) : null));
        this.kind = kind;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof SeparatorItem) {
            SpacingType type = ((SeparatorItem) other).kind;
            if (this.kind == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return kind.hashCode();
    }
}
