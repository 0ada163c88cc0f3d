/*
 * Result that carries a payload with an integer tag and passes cookie up to BaseResult.
 */
package unnamed;

public final class TaggedValue extends BaseResult {
    public final Object payload;
    public final int tag;

    public TaggedValue(int tag, int cookie, Object payload) {
        super(cookie);
        this.payload = payload;
        this.tag = tag;
    }
}
