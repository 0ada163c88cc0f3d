/*
 * Accessors for current, minimum and maximum Integer values plus two Boolean flags.
 */
package unnamed;

public interface NumericState {
    Integer getCurrent();

    Boolean isNegative();

    void setCurrent(Integer num);

    void setEnabled(Boolean bool);

    Integer getMaximum();

    Integer getMinimum();

    void setMaximum(Integer num);

    void setMinimum(Integer num);
}
