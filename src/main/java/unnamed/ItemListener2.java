/*
 * Marker interface that extends BaseListenerContract without adding any methods.
 */
package unnamed;

public interface ItemListener2 extends BaseListenerContract {
}
