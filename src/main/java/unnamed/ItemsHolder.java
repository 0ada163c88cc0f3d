/*
 * Value object taking the items list and enabled flag from a RouteState, with equality and hashing
 * based only on those two values.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class ItemsHolder {

    public final List items;
    public final boolean enabled;

    public ItemsHolder(RouteState state) {
        this.items = state.items;
        this.enabled = state.enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        else if (other instanceof ItemsHolder) {
            ItemsHolder that = (ItemsHolder)other;
            // Uses List.equals, so different list instances with equal contents compare equal.
            return this.items.equals(that.items) && this.enabled == that.enabled;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The trailing null is a constant third element, so holders that compare equal still hash
        // equally.
        return Objects.hash(new Object[]{this.items, Boolean.valueOf(this.enabled), null});
    }
}
