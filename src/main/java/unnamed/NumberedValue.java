package unnamed;

/**
 * Gives an implementing value a single integer number.
 */
public interface NumberedValue {
   int getNumber();
}
