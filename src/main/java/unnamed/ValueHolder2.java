/*
 * Holder of a SourceProvider that rejects null at construction with a NullPointerException.
 */
package unnamed;

import java.util.Objects;

public final class ValueHolder2 {
  public final SourceProvider value;

  public ValueHolder2(SourceProvider value) {
    this.value = Objects.requireNonNull(value);
  }
}
