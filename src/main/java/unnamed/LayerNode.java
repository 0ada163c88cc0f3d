/*
 * A node in a tree of PDF optional content groups. Each node keeps its group, label, nesting
 * depth, parent and child list, plus a boxed visibility flag that may be null and an expanded
 * state that starts true.
 */
package unnamed;

import com.soldebex.pdf.ocg.Group;

import java.util.ArrayList;

public final class LayerNode {
	public final ArrayList children = new ArrayList();
	public final Group group;
	public final String name;
	public final int depth;
	public final LayerNode parent;
	public final boolean expandable;
	public Boolean visible;
	public boolean expanded = true;

	public LayerNode(Group group, String name, Boolean visible, boolean expandable, int depth, LayerNode parent) {
		this.group = group;
		this.name = name;
		this.visible = visible;
		this.expandable = expandable;
		this.depth = depth;
		this.parent = parent;
	}
}
