package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * A node of the semantics tree, created from a layout node. Its configuration
 * may merge the configurations of its descendants.
 */
public final class SemanticsNode {
    public final int id;

    /**
     * The modifier node that configures this node.
     */
    public final ModifierNode modifierNode;

    /**
     * The layout node this semantics node is created from.
     */
    public final LayoutNode layoutNode;

    /**
     * Whether the semantics of the descendants may be merged into this node.
     */
    public final boolean mergeDescendants;
    /**
     * True for nodes made by createChild, which are not backed by the layout tree.
     */
    public boolean isFake;

    /**
     * The [SemanticsConfiguration] used to configure this node.
     */
    public final SemanticsConfiguration config;
    /**
     * The parent node of this node, when it was set explicitly.
     */
    public SemanticsNode parent;

    /**
     * Creates a semantic node.
     *
     * @param modifierNode      The modifier node that configures this node.
     * @param mergeDescendants  Whether descendants may be merged into this node.
     * @param layoutNode        The layout node this node is created from.
     * @param config            The configuration of this node.
     */
    public SemanticsNode(
            ModifierNode modifierNode,
            boolean mergeDescendants,
            LayoutNode layoutNode,
            SemanticsConfiguration config
    ) {
        this.modifierNode = modifierNode;
        this.mergeDescendants = mergeDescendants;
        this.layoutNode = layoutNode;
        this.config = config;

        // The id is taken from the layout node once, at construction.
        id = layoutNode.id;
    }

    /**
     * Returns the children of the node, with the arguments chosen by the bits of flags.
     */
    public static List getChildrenDefault(SemanticsNode semanticsNode, int flags) {
        // Bit 1 sets ignoreClearing only for nodes that do not merge descendants, and bit 2 clears
        // addLabel. For example, flags 0 calls getChildren(false, true) and flags 3 calls
        // getChildren(!mergeDescendants, false).
        boolean shouldSkipSemantics = (flags & 1) != 0;
        if (shouldSkipSemantics) {
            shouldSkipSemantics = !semanticsNode.mergeDescendants;
        }
        boolean query = false;

        if ((flags & 2) == 0) {
            query = true;
        }

        return semanticsNode.getChildren(shouldSkipSemantics, query);
    }

    /**
     * Creates a fake child node whose configuration is filled in by the given function.
     */
    public SemanticsNode createChild(
            final MergeSource mergeSource,
            final Function1 config
    ) {
        final SemanticsConfiguration childConfig = new SemanticsConfiguration();
        childConfig.isMergingDescendants = false;
        childConfig.isClearing = false;
        // The function fills the configuration before the node is built, so the child starts with
        // its final properties.
        config.invoke(childConfig);

        final SemanticsNode semanticsNode = new SemanticsNode(
                new FunctionEventListener(config),
                false,
                new LayoutNode(id + 2000000000, true),
                childConfig
        );
        semanticsNode.isFake = true;
        // Fake nodes have no layout parent, so the parent is stored here and used by getParent and
        // getCoordinator.
        semanticsNode.parent = this;

        return semanticsNode;
    }

    /**
     * Collects the semantics nodes of the placed descendants of the given layout node.
     */
    public void collectChildren(LayoutNode layoutNode, ArrayList list) {
        // Children are visited in z order and added in that order.
        final CallbackList sortedChildren = layoutNode.getZSortedChildren();
        final int size = sortedChildren.count;
        if (size > 0) {
            int i = 0;
            final Object[] items = sortedChildren.items;

            do {
                final LayoutNode childNode = (LayoutNode) items[i];
                // Unplaced or deactivated children are skipped together with their whole subtree.
                if (childNode.isPlaced() && !childNode.isDeactivated) {
                    // A child passing has(8) becomes one semantics node and its descendants are
                    // not visited. Other children are looked through.
                    if (childNode.nodes.has(8)) {
                        final SemanticsNode semanticsNode = MediaUtils2.findAncestorWithTracker(
                                childNode,
                                mergeDescendants
                        );
                        list.add(semanticsNode);
                    } else {
                        collectChildren(childNode, list);
                    }
                }
            } while (++i < size);
        }
    }

    /**
     * Returns the semantics coordinator of this node; fake nodes use the one of their parent.
     */
    public Context2 getCoordinator() {
        // A fake node without a parent has no coordinator and yields null.
        if (isFake) {
            final SemanticsNode parent = getParent();
            if (parent != null) {
                return parent.getCoordinator();
            }
        } else {
            final NodeTracker nearestTracker = MediaUtils2.findNearestTracker(layoutNode);
            return NodeCoordinators.coordinatorFor(nearestTracker == null ? modifierNode : nearestTracker, 8);
        }

        return null;
    }

    /**
     * Collect children that did not merge their [SemanticsConfiguration] into their parent.
     */
    public void collectUnmergedChildren(ArrayList list) {
        final List children = getChildrenInternal(false);

        final int s = children.size();
        for (int i = 0; i < s; i++) {
            final SemanticsNode child = (SemanticsNode) children.get(i);
            // Merging children are added whole, clearing children end the walk, and all others are
            // walked through.
            if (child.isMergingSemanticsOfDescendants()) {
                list.add(child);
            } else if(!child.config.isClearing) {
                child.collectUnmergedChildren(list);
            }
        }
    }

    /**
     * The bounding box of this node in root coordinates, or an empty box when it is not attached.
     */
    public final FocusRectSource getBoundsInRoot() {
        // Empty when there is no coordinator or its nodes are not attached.
        final Context2 coordinator = getCoordinator();
        if (coordinator != null) {
            final NodeChain nodes = coordinator.getNodes();
            Context2 coordinator2 = nodes.isAttached ? coordinator : null;
            if (coordinator2 != null) {
                return HeaderBuilderUtil.findRootCoordinates(coordinator2).localBoundingBoxOf(coordinator2, true);
            }
        }
        return FocusRectSource.EMPTY;
    }

    /**
     * The bounding box of this node in window coordinates, or an empty box when it is not attached.
     */
    public final FocusRectSource getBoundsInWindow() {
        final Context2 coordinator = getCoordinator();
        if (coordinator != null) {
            final NodeChain nodes = coordinator.getNodes();
            Context2 coordinator2 = nodes.isAttached ? coordinator : null;
            if (coordinator2 != null) {
                return HeaderBuilderUtil.boundsInWindow(coordinator2);
            }
        }
        return FocusRectSource.EMPTY;
    }

    /**
     * The children of this node; a merging node returns its unmerged descendants.
     */
    public final List getChildren(boolean ignoreClearing, boolean addLabel) {
        // A clearing node reports no children unless ignoreClearing is set.
        if(!ignoreClearing && this.config.isClearing) {
            return CollectionsKt.emptyList();
        } else if (isMergingSemanticsOfDescendants()) {
            final ArrayList unmergedChildren = new ArrayList();
            this.collectUnmergedChildren(unmergedChildren);
            return unmergedChildren;
        } else {
            return getChildrenInternal(addLabel);
        }
    }

    /**
     * The configuration for this node.
     */
    public final SemanticsConfiguration getConfig() {
        // Only merging nodes get a fresh copy on each call. Other nodes return their own live
        // configuration.
        if (this.isMergingSemanticsOfDescendants()) {
            final SemanticsConfiguration ownConfig = this.config;

            // Copy the flags and properties into a fresh configuration, so merging the
            // child configurations does not modify this node's own configuration.
            final SemanticsConfiguration copy = new SemanticsConfiguration();

            copy.isMergingDescendants = ownConfig.isMergingDescendants;
            copy.isClearing = ownConfig.isClearing;

            // Own properties go in first, so child values are merged against them.
            copy.props.putAll(ownConfig.props);
            mergeConfigInto(copy);
            return copy;
        } else {
            return this.config;
        }
    }

    /**
     * The parent of the current node, or null if the node is the root
     * of the tree.
     */
    public final SemanticsNode getParent() {
        final SemanticsNode storedParent = this.parent;
        if (storedParent != null) {
            return storedParent;
        }

        LayoutNode layoutNode = this.layoutNode;
        boolean mergeDescendants = this.mergeDescendants;

        LayoutNode parentLayoutNode = null;
        // A merging node first looks for a variant8 parent and falls back to variant9. A
        // non-merging node only uses variant9.
        if (mergeDescendants) {
            parentLayoutNode = MediaUtils2.findClosestParentNode(layoutNode, ParamConverter.variant8);
        }
        if (parentLayoutNode == null) {
            parentLayoutNode = MediaUtils2.findClosestParentNode(layoutNode, ParamConverter.variant9);
        }

        if (parentLayoutNode == null) {
            return null;
        }

        return MediaUtils2.findAncestorWithTracker(parentLayoutNode, mergeDescendants);
    }

    /**
     * Whether this node is taking part in semantics merging.
     */
    public final boolean isMergingSemanticsOfDescendants() {
        return this.mergeDescendants
                &&
                this.config.isMergingDescendants;
    }

    /**
     * Recursively builds a new SemanticsConfiguration for this node merging
     * all configs of the direct children.
     */
    public void mergeConfigInto(
            SemanticsConfiguration resultConfig
    ) {
        // A clearing node adds nothing from its descendants.
        if (!this.config.isClearing) {
            final List children = getChildrenInternal(false);

            int size = children.size();
            for (int i = 0; i < size; i++) {
                final SemanticsNode child = (SemanticsNode) children.get(i);

                // Children that merge themselves are skipped along with their subtree and stay
                // separate nodes.
                if (!child.isMergingSemanticsOfDescendants()) {
                    final SemanticsConfiguration childConfig = child.config;

                    final LinkedHashMap resultProps = resultConfig.props;

                    for (Map.Entry entry : (Set<Map.Entry>) childConfig.props.entrySet()) {
                        final SemanticsPropertyKey key = (SemanticsPropertyKey) entry.getKey();
                        final Object value = entry.getValue();

                        // Combine the child value with any value already present using the key's merge policy.
                        final Object mergedValue = resultProps.get(key);

                        // Throws NullPointerException for a null key.
                        key.getClass();
                        // The policy gets the existing value, possibly null, and the child value.
                        // A null result leaves the existing entry unchanged.
                        final Object finalValue = key.mergePolicy.invoke(mergedValue, value);
                        if (finalValue != null) {
                            resultProps.put(key, finalValue);
                        }
                    }

                    // Depth first: a child's own properties are merged before those of its
                    // descendants.
                    child.mergeConfigInto(resultConfig);
                }
            }
        }
    }

    /**
     * The semantics children found in the layout tree; optionally a fake node
     * carrying the first label is put in front.
     */
    public List getChildrenInternal(boolean addLabel) {
        // Fake nodes never have children.
        if (this.isFake) {
            return CollectionsKt.emptyList();
        } else {
            final ArrayList children = new ArrayList();
            this.collectChildren(this.layoutNode, children);

            if (addLabel) {
                final SemanticsPropertyKey childSourceKey = SemanticsProperties.ChildSourceKey;

                final SemanticsConfiguration config = this.config;
                final MergeSource parentMergedSemantics = (MergeSource) SemanticsUtils.getOrNull(config, childSourceKey);

                final SemanticsPropertyKey labelKey = SemanticsProperties.labelKey;

                final LinkedHashMap props = config.props;
                // The label child is added only when the configuration holds a label and merges
                // descendants, and there is at least one real child.
                if (props.containsKey(labelKey) && !children.isEmpty() && config.isMergingDescendants) {
                    List label = (List) SemanticsUtils.getOrNull(config, labelKey);
                    String firstLabel = null;

                    if(label != null) {
                        // Only the first label string is used, and an empty label list adds no
                        // child.
                        String first = (String) CollectionsKt.firstOrNull(label);
                        firstLabel = first;
                    }

                    if (firstLabel != null) {
                        final SemanticsNode withStringLabel = this.createChild(
                                null,
                                new MultiLambda(19, firstLabel)
                        );

                        // Index 0 puts the label child before all layout children.
                        children.add(0, withStringLabel);
                    }
                }
            }

            return children;
        }
    }
}
