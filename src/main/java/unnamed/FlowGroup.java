/*
 * Plain holder of public fields describing a group of LayoutWidgets along one orientation; the
 * constructor sets only the anchor widget, orientation and vertical flag and zeroes weight,
 * leaving every other field at its Java default.
 */
package unnamed;

import java.util.ArrayList;

public final class FlowGroup {
    public final LayoutWidget widget;
    public final int orientation;
    public final boolean vertical;
    public LayoutWidget next;
    public LayoutWidget end;
    public LayoutWidget begin;
    public LayoutWidget last;
    public LayoutWidget first;
    public int visibleCount;
    public boolean resolved;
    public boolean wrapped;
    public boolean centered;
    public boolean packed;
    public int count;
    public ArrayList widgets;
    public float weight;
    public LayoutWidget head;
    public FlowGroup(LayoutWidget widget, int orientation, boolean vertical) {
        weight = 0.0F;
        this.widget = widget;
        this.orientation = orientation;
        this.vertical = vertical;
    }
}
