package unnamed;

/**
 * Thrown when a string contains an unpaired UTF-16 surrogate character.
 */
public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length ) {
        super(TextUtil.format(index, "Unpaired surrogate at index ", "", length));
    }
}
