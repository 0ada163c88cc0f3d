/*
 * Slot-table operations chosen by kind. Kind 0 creates a node from a factory and stores it at an
 * anchored group. Kind 1 inserts an anchored group's node into the parent held by the holder.
 * Kinds 2 and 3 write a value into a group slot, found through an anchor for kind 2 or through
 * writer.s for kind 3. execute reads object and int arguments by index, and getParameterName and
 * getFieldName name those indices. The value-writing kinds queue an incoming ConfigHolder3's
 * request in manager.a. A displaced value goes back to the manager, or is released if it is
 * Releasable.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class SlotTableOperation extends OperationBase {
  public final int kind;
  /**
   * Constructor arguments are the int count, the object count, then kind. For example, CREATE_NODE
   * reads 1 int and 2 objects, matching the argument reads in case 0.
   */
  public static final SlotTableOperation CREATE_NODE = new SlotTableOperation(1, 2, 0);
  public static final SlotTableOperation INSERT_NODE = new SlotTableOperation(1, 1, 1);
  public static final SlotTableOperation SET_ANCHOR_VALUE = new SlotTableOperation(1, 2, 2);
  public static final SlotTableOperation SET_VALUE = new SlotTableOperation(1, 1, 3);

  public SlotTableOperation(int ints, int objects, int kind) {
    super(ints, objects);
    this.kind = kind;
  }

  @Override
  public final void execute(g81 arguments, TaggedHolder holder, jo5 writer, eq manager) {
    int anchorIndex = -1;
    switch (this.kind) {
      case 0: {
        // Object 0 is the node factory, invoked here, and object 1 is the group anchor, as
        // getFieldName reports.
        Object node = ((Function0) arguments.b(0)).invoke();
        md anchor = (md) arguments.b(1);
        arguments.a(0);
        // The new node is written at the anchored group through writer.J and then pushed onto
        // holder.
        writer.J(writer.c(anchor), node);
        holder.push((ly2) node);
        return;
      }
      case 1: {
        md anchor = (md) arguments.b(0);
        int index = arguments.a(0);
        // Pops the holder's stack first; the parent is then taken from holder.tertiary.
        holder.popStack();
        int group = writer.p(writer.c(anchor));
        // Reads the node stored for the anchored group. The group must hold one, because the
        // checks below dereference it.
        ly2 node = (ly2) (ObjectEquality.contains(group, writer.b) ? writer.c[writer.g(writer.f(group, writer.b))] : null);
        ly2 parent = (ly2) holder.tertiary;
        // A node may be inserted only if it has neither a parent nor an owner. Either case fails
        // with a message describing both trees.
        if (node.i != null) {
          StringBuilder builder = new StringBuilder("Cannot insert ").append(node)
              .append(" because it already has a parent. This tree: ").append(parent.f(0))
              .append(" Other tree: ");
          ly2 otherParent = node.i;
          Errors.fail(builder.append(otherParent != null ? otherParent.f(0) : null).toString());
          throw null;
        }
        if (node.j != null) {
          Errors.fail("Cannot insert " + node + " because it already has an owner. This tree: " + parent.f(0) + " Other tree: " + node.f(0));
          throw null;
        }
        // The parent link is set before the node joins the parent's children at index, and before
        // the children callback runs.
        node.i = parent;
        DispatchTask layoutChildren = parent.f;
        ((CallbackList) layoutChildren.children).insert(index, node);
        ((TaskLambda) layoutChildren.onClick).invoke();
        parent.z();
        if (node.b) {
          parent.e++;
        }
        parent.u();
        CoroutineDispatchHolder owner = parent.j;
        // A parent that already has an owner passes it on to the node through node.b.
        if (owner != null) {
          node.b(owner);
        }
        // A positive m on the child's state raises the parent state's m by one through b.
        if (node.x.m > 0) {
          uy2 state = parent.x;
          state.b(state.m + 1);
        }
        return;
      }
      case 2: {
        Object value = arguments.b(0);
        md anchor = (md) arguments.b(1);
        int groupSlotIndex = arguments.a(0);
        // The incoming request is queued before the slot write, whether or not the slot held
        // anything.
        if (value instanceof ConfigHolder3) {
          pz4 request = ((ConfigHolder3) value).request;
          ((ArrayList) manager.a).add(request);
        }
        int groupIndex = writer.c(anchor);
        int slot = writer.g(writer.D(groupIndex, groupSlotIndex));
        Object[] slots = writer.c;
        Object previous = slots[slot];
        // The slot is overwritten before the old value is handled, so the old value is already out
        // of the table when the manager or release sees it.
        slots[slot] = value;
        // An old ConfigHolder3 is reported to the manager with its positions. An old Releasable is
        // released. Any other old value is dropped.
        if (previous instanceof ConfigHolder3) {
          // End-relative position of the written slot. For example, o() of 50 and a D result of 42
          // give 8.
          int endRelativeOrder = writer.o() - writer.D(groupIndex, groupSlotIndex);
          ConfigHolder3 holder3 = (ConfigHolder3) previous;
          md previousAnchor = holder3.metadata;
          int endRelativeAfter;
          // The group index and end-relative group position are passed only when the old value's
          // anchor exists and a() returns true; otherwise both stay -1.
          if (previousAnchor != null && previousAnchor.a()) {
            anchorIndex = writer.c(previousAnchor);
            int dataSize = writer.o();
            int[] groups = writer.b;
            endRelativeAfter = dataSize - writer.f(writer.p(writer.q(anchorIndex) + anchorIndex), groups);
          } else {
            endRelativeAfter = -1;
          }
          manager.l(holder3.request, endRelativeOrder, anchorIndex, endRelativeAfter);
        } else if (previous instanceof Releasable) {
          ((Releasable) previous).release();
        }
        return;
      }
      default: {
        Object value = arguments.b(0);
        int groupSlotIndex = arguments.a(0);
        if (value instanceof ConfigHolder3) {
          pz4 request = ((ConfigHolder3) value).request;
          ((ArrayList) manager.a).add(request);
        }
        // Same steps as kind 2, but the group is writer.s instead of one resolved from an anchor.
        int slot = writer.g(writer.D(writer.s, groupSlotIndex));
        Object[] slots = writer.c;
        Object previous = slots[slot];
        slots[slot] = value;
        if (previous instanceof ConfigHolder3) {
          int endRelativeOrder = writer.o() - writer.D(writer.s, groupSlotIndex);
          // No anchor is involved, so both anchor positions go to the manager as -1.
          manager.l(((ConfigHolder3) previous).request, endRelativeOrder, -1, -1);
        } else if (previous instanceof Releasable) {
          ((Releasable) previous).release();
        }
        return;
      }
    }
  }

  @Override
  public String getParameterName(int index) {
    // Int argument 0 is insertIndex for kinds 0 and 1 and groupSlotIndex for kinds 2 and 3. Other
    // indices fall back to the superclass.
    int kind = this.kind;
    String insertIndex = "insertIndex";
    String groupSlotIndex = "groupSlotIndex";
    switch (kind) {
      case 0:
        if (index != 0) {
          insertIndex = super.getParameterName(index);
        }

        return insertIndex;
      case 1:
        if (index != 0) {
          insertIndex = super.getParameterName(index);
        }

        return insertIndex;
      case 2:
        if (index != 0) {
          groupSlotIndex = super.getParameterName(index);
        }

        return groupSlotIndex;
      default:
        if (index != 0) {
          groupSlotIndex = super.getParameterName(index);
        }

        return groupSlotIndex;
    }
  }

  @Override
  public String getFieldName(int index) {
    // Object arguments are named factory then groupAnchor for kind 0, groupAnchor for kind 1,
    // value then anchor for kind 2, and value for kind 3. Other indices fall back to the
    // superclass.
    int kind = this.kind;
    String groupAnchor = "groupAnchor";
    String value = "value";
    switch (kind) {
      case 0:
        if (index == 0) {
          groupAnchor = "factory";
        } else if (index != 1) {
          groupAnchor = super.getFieldName(index);
        }

        return groupAnchor;
      case 1:
        if (index != 0) {
          groupAnchor = super.getFieldName(index);
        }

        return groupAnchor;
      case 2:
        if (index == 1) {
          value = "anchor";
        } else if (index != 0) {
          value = super.getFieldName(index);
        }

        return value;
      default:
        if (index != 0) {
          value = super.getFieldName(index);
        }

        return value;
    }
  }
}
