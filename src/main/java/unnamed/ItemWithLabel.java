/*
 * An immutable pairing of a tab event type with a name string.
 */
package unnamed;

public final class ItemWithLabel {
  public final TabEventType type;

  public final String name;

  public ItemWithLabel(TabEventType type, String name) {
    this.type = type;
    this.name = name;
  }

}
