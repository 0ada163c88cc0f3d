/*
 * Renders one ORDER BY term as the property's string form, a space, then ASC or DESC, for example
 * "name ASC".
 */
package unnamed;

public final class OrderByClause implements Source {

  public final ColumnAlias property;
  public boolean ascending;

  @Override
  public final String toOrderString() {
    return property + " " + (ascending ? "ASC" : "DESC");
  }

  @Override
  public final String toString() {
    return toOrderString();
  }

  public OrderByClause(ColumnAlias property, boolean ascending) {
    this(property);
    this.ascending = ascending;
  }

  /**
   * Leaves ascending false, so a clause built this way orders DESC.
   */
  public OrderByClause(ColumnAlias property) {
    this.property = property;
  }
}
