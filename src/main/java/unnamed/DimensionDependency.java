/*
 * A dependency node that resolves once to a value and then updates every registered dependent. Its
 * dimension is horizontal for a RootWidget and vertical for any other widget.
 */
package unnamed;

import java.util.ArrayList;

public class DimensionDependency extends DependencyNode {

    public int dimensionValue;

    public DimensionDependency(ParentWidget widget) {
        super(widget);
        if (widget instanceof RootWidget) {
            this.dimension = DimensionType.HORIZONTAL_DIMENSION;
        } else {
            this.dimension = DimensionType.VERTICAL_DIMENSION;
        }
    }

    @Override
    public final void resolve(int value) {
        // Later calls are ignored, so dependents are notified at most once per node.
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        ArrayList dependents = this.dependents;
        int size = dependents.size();
        for (int index = 0; index < size; index++) {
            Dependent d = (Dependent) dependents.get(index);
            d.update(d);
        }
    }
}
