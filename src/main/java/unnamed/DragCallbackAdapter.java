/*
 * Routes view-drag callbacks to one of three targets picked by kind: 0 treats target as a
 * BottomSheetBehavior, 1 as a SideSheetBehavior, and other values as a SwipeRevealLayout, though
 * onEdgeDragStarted acts only for kind 2. Every callback switches on kind and casts target, so a
 * target of the wrong type for its kind throws ClassCastException on first use. For the sheets the
 * callbacks read the behavior's fields and forward to its methods. For the swipe layout they move
 * its child views, keep its state field m in step and report open, closed and slide events to its
 * listeners.
 */
package unnamed;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class DragCallbackAdapter extends ViewDragCallback {
    public final int kind;
    /**
     * Untyped so one class can serve all three kinds; each method casts it again on every call.
     */
    public final Object target;

    public DragCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kind 2 reacts; kinds 0, 1 and any other value return at once. When k is false,
     * z.c(pointerId, a) is called only if v and the edge flags form one of four pairs: v 2 with
     * flags 1, 1 with 2, 8 with 4, or 4 with 8. For example v 2 with flags 1 passes, while v 2
     * with flags 2 does nothing.
     */
    @Override
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        switch (this.kind) {
            case 2:
                if (!((SwipeRevealLayout) this.target).k) {
                    SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) this.target;
                    int dragEdge = swipeRevealLayout.v;
                    if ((dragEdge == 2 && edgeFlags == 1) || (dragEdge == 1 && edgeFlags == 2)
                            || (dragEdge == 8 && edgeFlags == 4) || (dragEdge == 4 && edgeFlags == 8)) {
                        swipeRevealLayout.z.c(pointerId, swipeRevealLayout.a);
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Kinds 0 and 1 act only on state 1, calling M(1) or x(1) when the behavior's L or g flag is
     * set. The default kind keeps m in step with the drag state and notifies E when m changes.
     */
    @Override
    public final void onViewDragStateChanged(int state) {
        switch (this.kind) {
            case 0:
                if (state == 1) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                    if (bottomSheetBehavior.L) {
                        bottomSheetBehavior.M(1);
                    }
                }
                return;
            case 1:
                if (state == 1) {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                    if (sideSheetBehavior.g) {
                        sideSheetBehavior.x(1);
                    }
                }
                return;
            default: {
                SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) this.target;
                // Saved before m is rewritten so the listener below is told only about real
                // changes.
                int oldState = swipeRevealLayout.m;
                // State 1 sets m to 4, state 0 settles m from where a rests, and any other state
                // leaves m as it was.
                if (state != 0) {
                    if (state == 1) {
                        swipeRevealLayout.m = 4;
                    }
                } else {
                    int dragEdge = swipeRevealLayout.v;
                    // For v 1 or 2 the horizontal position of a is compared with c.left, for other
                    // edges its vertical position with c.top; a match gives 0 and anything else 2.
                    // For example v 4 with a.getTop() 0 and c.top 0 gives 0, while a.getTop() 120
                    // gives 2.
                    if (dragEdge != 1 && dragEdge != 2) {
                        if (swipeRevealLayout.a.getTop() == swipeRevealLayout.c.top) {
                            swipeRevealLayout.m = 0;
                        } else {
                            swipeRevealLayout.m = 2;
                        }
                    } else if (swipeRevealLayout.a.getLeft() == swipeRevealLayout.c.left) {
                        swipeRevealLayout.m = 0;
                    } else {
                        swipeRevealLayout.m = 2;
                    }
                }
                // E is cast to StateListener, and storeAndNotify is skipped when E is null, when i
                // is true or when m did not change, so settling twice at the same state reports
                // nothing the second time.
                if (swipeRevealLayout.E != null && !swipeRevealLayout.i) {
                    int newState = swipeRevealLayout.m;
                    if (oldState != newState) {
                        ((StateListener) swipeRevealLayout.E).storeAndNotify(newState);
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 0 hands the new top to A. Kind 1 adjusts a sibling view's margin to follow the sheet.
     * The default kind moves b along with a, reports to I, records the position and requests a
     * redraw.
     */
    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        switch (this.kind) {
            case 0:
                ((BottomSheetBehavior) this.target).A(top);
                return;
            case 1: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // q may be null or its referent cleared; in either case the margin step is
                // skipped.
                Reference reference = sideSheetBehavior.q;
                View siblingView;
                if (reference != null) {
                    siblingView = (View) reference.get();
                } else {
                    siblingView = null;
                }
                if (siblingView != null) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) siblingView.getLayoutParams();
                    if (marginLayoutParams != null) {
                        SheetEdge edge = sideSheetBehavior.a;
                        int viewLeft = view.getLeft();
                        int viewRight = view.getRight();
                        // Side 0 sets leftMargin to the sheet's right edge while its left is at
                        // most behavior.m. Other sides set rightMargin to m minus the left, e.g. m
                        // 1080 and left 800 give 280. Once left passes m, no margin is changed.
                        switch (edge.side) {
                            case 0:
                                if (viewLeft <= edge.behavior.m) {
                                    marginLayoutParams.leftMargin = viewRight;
                                }
                                break;
                            default: {
                                int limit = edge.behavior.m;
                                if (viewLeft <= limit) {
                                    marginLayoutParams.rightMargin = limit - viewLeft;
                                }
                                break;
                            }
                        }
                        // Reassigning the layout params is what makes the sibling apply the
                        // changed margin.
                        siblingView.setLayoutParams(marginLayoutParams);
                    }
                }
                Set callbacks = sideSheetBehavior.v;
                if (!callbacks.isEmpty()) {
                    SheetEdge edge = sideSheetBehavior.a;
                    switch (edge.side) {
                        case 0: {
                            edge.hiddenOffset();
                            edge.expandedOffset();
                            break;
                        }
                        default: {
                            int limit = edge.behavior.m;
                            edge.expandedOffset();
                            break;
                        }
                    }
                    Iterator iterator = callbacks.iterator();
                    if (iterator.hasNext()) {
                        throw ThrowHelper.nextAsError(iterator);
                    }
                }
                return;
            }
            default: {
                SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) this.target;
                Rect rect = swipeRevealLayout.d;
                Rect rect2 = swipeRevealLayout.c;
                // When n is 1, b is shifted by the same dx or dy as the dragged view: horizontally
                // for v 1 or 2, vertically otherwise.
                if (swipeRevealLayout.n == 1) {
                    int dragEdge = swipeRevealLayout.v;
                    if (dragEdge != 1 && dragEdge != 2) {
                        swipeRevealLayout.b.offsetTopAndBottom(dy);
                    } else {
                        swipeRevealLayout.b.offsetLeftAndRight(dx);
                    }
                }
                // o and r hold the position of a from the previous call, so moved is false when a
                // has not changed place since then, and the listener is left alone.
                boolean moved = !(swipeRevealLayout.a.getLeft() == swipeRevealLayout.o
                        && swipeRevealLayout.a.getTop() == swipeRevealLayout.r);

                if (swipeRevealLayout.I != null && moved) {
                    // a at the corner of c counts as closed and at the corner of d as opened; only
                    // positions in between report a slide.
                    if (swipeRevealLayout.a.getLeft() == rect2.left && swipeRevealLayout.a.getTop() == rect2.top) {
                        swipeRevealLayout.I.onClosed(swipeRevealLayout);
                    } else if (swipeRevealLayout.a.getLeft() == rect.left && swipeRevealLayout.a.getTop() == rect.top) {
                        swipeRevealLayout.I.onOpened(swipeRevealLayout);
                    } else {
                        RevealSwipeListener swipeListener = swipeRevealLayout.I;
                        int dragEdge = swipeRevealLayout.v;
                        float slideOffset;
                        // The slide fraction is the distance from c along the drag axis divided by
                        // the width or height of b, signed so it grows in the drag direction. For
                        // v 1 with c.left 0, a.getLeft() 150 and a b width of 300 it is 0.5; for v
                        // 2 the sign flips, so dragging left is positive. Any other v gives 0. The
                        // division is done in float, so a zero size yields an infinite or NaN
                        // fraction rather than an exception.
                        if (dragEdge != 1) {
                            if (dragEdge != 2) {
                                if (dragEdge != 4) {
                                    if (dragEdge != 8) {
                                        slideOffset = 0.0F;
                                    } else {
                                        slideOffset = (float) (rect2.top - swipeRevealLayout.a.getTop()) / swipeRevealLayout.b.getHeight();
                                    }
                                } else {
                                    slideOffset = (float) (swipeRevealLayout.a.getTop() - rect2.top) / swipeRevealLayout.b.getHeight();
                                }
                            } else {
                                slideOffset = (float) (rect2.left - swipeRevealLayout.a.getLeft()) / swipeRevealLayout.b.getWidth();
                            }
                        } else {
                            slideOffset = (float) (swipeRevealLayout.a.getLeft() - rect2.left) / swipeRevealLayout.b.getWidth();
                        }
                        swipeListener.onSlide(swipeRevealLayout, slideOffset);
                    }
                }
                // Stored after the listener call so the next moved test compares against this
                // position.
                swipeRevealLayout.o = swipeRevealLayout.a.getLeft();
                swipeRevealLayout.r = swipeRevealLayout.a.getTop();
                WeakHashMap viewMap = ViewSupport.viewMap;
                // Schedules a redraw on the next animation frame so the moved children are drawn.
                swipeRevealLayout.postInvalidateOnAnimation();
                return;
            }
        }
    }

    /**
     * targetState starts at 3 and each branch replaces it only when another state wins, so a
     * branch that picks nothing settles at 3. For the sheets the chosen state goes to O or z; the
     * swipe layout instead calls g(true) or d(true).
     */
    @Override
    public final void onViewReleased(View draggedChild, float xvel, float yvel) {
        int targetState = 3;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                BottomSheetBehavior behavior = (BottomSheetBehavior) target;
                // A negative yvel is an upward fling in view coordinates; then, when b is false, a
                // top below F gives 6, and otherwise 3 stands.
                if (!(yvel < 0.0F)) {
                    // When J is set and N accepts the release, a fling that is mostly vertical and
                    // faster than d gives 5; any other release here is decided by position against
                    // the midpoint of E() and X.
                    if (behavior.J && behavior.N(draggedChild, yvel)) {
                        if (!(Math.abs(xvel) < Math.abs(yvel)) || !(yvel > behavior.d)) {
                            int viewTop = draggedChild.getTop();
                            int hiddenTop = behavior.X;
                            // For example E() 100 and X 1900 give a midpoint of 1000: top 1200
                            // picks 5, while top 600 keeps 3 unless b is false and the top lies at
                            // least as far from E() as from F, which picks 6.
                            if (viewTop <= (behavior.E() + hiddenTop) / 2) {
                                if (!behavior.b && Math.abs(draggedChild.getTop() - behavior.E())
                                        >= Math.abs(draggedChild.getTop() - behavior.F)) {
                                    targetState = 6;
                                }
                            } else {
                                targetState = 5;
                            }
                        } else {
                            targetState = 5;
                        }
                    } else if (yvel != 0.0F && !(Math.abs(xvel) > Math.abs(yvel))) {
                        int viewTop;
                        if (!behavior.b && Math.abs((viewTop = draggedChild.getTop()) - behavior.F) < Math.abs(viewTop - behavior.H)) {
                            targetState = 6;
                        } else {
                            targetState = 4;
                        }
                    } else {
                        // With no vertical velocity, or with a mostly horizontal fling, only
                        // position decides. With b set, the result is 4 when the top is not nearer
                        // the field E than H. With b clear and the top at or past F, the result is
                        // 6 when the top is nearer F than H, else 4.
                        int viewTop = draggedChild.getTop();
                        if (behavior.b) {
                            if (Math.abs(viewTop - behavior.E) >= Math.abs(viewTop - behavior.H)) {
                                targetState = 4;
                            }
                        } else {
                            int halfExpandedTop = behavior.F;
                            if (viewTop < halfExpandedTop) {
                                if (viewTop >= Math.abs(viewTop - behavior.H)) {
                                    targetState = 6;
                                }
                            } else if (Math.abs(viewTop - halfExpandedTop) < Math.abs(viewTop - behavior.H)) {
                                targetState = 6;
                            } else {
                                targetState = 4;
                            }
                        }
                    }
                } else if (!behavior.b) {
                    int viewTop = draggedChild.getTop();
                    SystemClock.uptimeMillis();
                    if (viewTop > behavior.F) {
                        targetState = 6;
                    }
                }
                behavior.O(targetState, draggedChild, true);
                return;
            }
            case 1: {
                SideSheetBehavior behavior = (SideSheetBehavior) target;
                // expanding is true for a positive xvel on side 0 and for a negative xvel on other
                // sides; when it is true, 3 stands.
                boolean expanding;
                switch (behavior.a.side) {
                    case 0:
                        expanding = xvel > 0.0F;
                        break;
                    default:
                        expanding = xvel < 0.0F;
                        break;
                }
                if (!expanding) {
                    SheetEdge edge = behavior.a;
                    boolean shouldHide;
                    switch (edge.side) {
                        case 0: {
                            float viewLeft = draggedChild.getLeft();
                            // The test adds k times xvel to the sheet's left edge on side 0, or to
                            // its right edge on other sides, and compares the absolute sum with
                            // 0.5. For example k 0.1, xvel -2000 and left 200 sum to 0, so the
                            // velocity branches further down decide instead.
                            shouldHide = Math.abs(edge.behavior.k * xvel + viewLeft) > 0.5F;
                            break;
                        }
                        default: {
                            float viewRight = draggedChild.getRight();
                            shouldHide = Math.abs(edge.behavior.k * xvel + viewRight) > 0.5F;
                            break;
                        }
                    }
                    if (shouldHide) {
                        boolean significantSwipe;
                        switch (behavior.a.side) {
                            case 0:
                                // Both sides use the same rule: a fling more horizontal than
                                // vertical and faster than 500 picks 5 outright.
                                significantSwipe = Math.abs(xvel) > Math.abs(yvel) && Math.abs(xvel) > 500.0F;
                                break;
                            default:
                                significantSwipe = Math.abs(xvel) > Math.abs(yvel) && Math.abs(xvel) > 500.0F;
                                break;
                        }
                        if (!significantSwipe) {
                            SheetEdge releaseEdge = behavior.a;
                            boolean nearHiddenEdge = false;
                            switch (releaseEdge.side) {
                                case 0:
                                    // A slower release picks 5 only past a midpoint: on side 0
                                    // when the right edge is below half of expandedOffset() minus
                                    // hiddenOffset(), on other sides when the left edge is past
                                    // the mean of expandedOffset() and m.
                                    if (draggedChild.getRight() < (releaseEdge.expandedOffset() - releaseEdge.hiddenOffset()) / 2) {
                                        nearHiddenEdge = true;
                                    }
                                    break;
                                default: {
                                    int viewLeft = draggedChild.getLeft();
                                    int limit = releaseEdge.behavior.m;
                                    if (viewLeft > (releaseEdge.expandedOffset() + limit) / 2) {
                                        nearHiddenEdge = true;
                                    }
                                    break;
                                }
                            }
                            if (nearHiddenEdge) {
                                targetState = 5;
                            }
                        } else {
                            targetState = 5;
                        }
                    } else if (xvel == 0.0F || !(Math.abs(xvel) > Math.abs(yvel))) {
                        // With no horizontal velocity or mostly vertical motion, 5 is picked when
                        // left is at least as far from expandedOffset() as from hiddenOffset(); a
                        // mostly horizontal fling picks 5 directly.
                        int viewLeft = draggedChild.getLeft();
                        if (Math.abs(viewLeft - behavior.a.expandedOffset()) >= Math.abs(viewLeft - behavior.a.hiddenOffset())) {
                            targetState = 5;
                        }
                    } else {
                        targetState = 5;
                    }
                }
                behavior.z(targetState, draggedChild, true);
                return;
            }
            default: {
                // Default kind: velocities are truncated to int, passed through h and compared
                // with l. The fast flags are checked before position, so a fling overrides where a
                // was released.
                SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) target;
                int xVelocity = (int) xvel;
                int staticDefault = SwipeRevealLayout.d0;
                boolean fastRight = swipeRevealLayout.h(xVelocity) >= swipeRevealLayout.l;
                boolean fastLeft = swipeRevealLayout.h(xVelocity) <= -swipeRevealLayout.l;
                int yVelocity = (int) yvel;
                boolean fastUp = swipeRevealLayout.h(yVelocity) <= -swipeRevealLayout.l;
                boolean fastDown = swipeRevealLayout.h(yVelocity) >= swipeRevealLayout.l;
                // b and c supply the horizontal and vertical thresholds that the position tests
                // below compare the edges of a with.
                int halfHorizontal = SwipeRevealLayout.b(swipeRevealLayout);
                int halfVertical = SwipeRevealLayout.c(swipeRevealLayout);
                int dragEdge = swipeRevealLayout.v;
                // Each v mirrors another. v 1 calls g on fastRight and d on fastLeft, else d when
                // a.getLeft() is below halfHorizontal. v 2 swaps g and d and tests a.getRight(). v
                // 4 calls d on fastUp and g on fastDown, else d when a.getTop() is below
                // halfVertical. v 8 swaps them and tests a.getBottom(). Any other v calls neither.
                if (dragEdge != 1) {
                    if (dragEdge != 2) {
                        if (dragEdge != 4) {
                            if (dragEdge == 8) {
                                if (fastUp) {
                                    swipeRevealLayout.g(true);
                                } else if (fastDown) {
                                    swipeRevealLayout.d(true);
                                } else if (swipeRevealLayout.a.getBottom() < halfVertical) {
                                    swipeRevealLayout.g(true);
                                } else {
                                    swipeRevealLayout.d(true);
                                }
                            }
                        } else if (fastUp) {
                            swipeRevealLayout.d(true);
                        } else if (fastDown) {
                            swipeRevealLayout.g(true);
                        } else if (swipeRevealLayout.a.getTop() < halfVertical) {
                            swipeRevealLayout.d(true);
                        } else {
                            swipeRevealLayout.g(true);
                        }
                    } else if (fastRight) {
                        swipeRevealLayout.d(true);
                    } else if (fastLeft) {
                        swipeRevealLayout.g(true);
                    } else if (swipeRevealLayout.a.getRight() < halfHorizontal) {
                        swipeRevealLayout.g(true);
                    } else {
                        swipeRevealLayout.d(true);
                    }
                } else if (fastRight) {
                    swipeRevealLayout.g(true);
                } else if (fastLeft) {
                    swipeRevealLayout.d(true);
                } else if (swipeRevealLayout.a.getLeft() < halfHorizontal) {
                    swipeRevealLayout.d(true);
                } else {
                    swipeRevealLayout.g(true);
                }
                return;
            }
        }
    }

    /**
     * Kinds 0 and 1 accept a view only when it is the one their behavior holds a reference to. The
     * default kind never captures, but first clears i and, unless k is set, calls z.c with the
     * pointer and a.
     */
    @Override
    public final boolean tryCaptureView(int activePointerId, View view) {
        boolean hasCaptureView = true;
        switch (this.kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                int state = bottomSheetBehavior.P;
                // P equal to 1, or g0 set, refuses at once.
                if (state != 1 && !bottomSheetBehavior.g0) {
                    // In state 3 with the pointer matching d0, a scrollable child that can still
                    // scroll toward its top (canScrollVertically(-1)) keeps the drag, and the
                    // sheet is not captured. The child comes from f0 when e is set, otherwise from
                    // the first weak reference in Z. An empty Z or a cleared reference means there
                    // is no child and no refusal.
                    if (state == 3 && bottomSheetBehavior.d0 == activePointerId) {
                        View scrollableView = null;
                        if (bottomSheetBehavior.e) {
                            Reference scrollingChild = bottomSheetBehavior.f0;
                            if (scrollingChild != null) {
                                scrollableView = (View) scrollingChild.get();
                            }
                        } else {
                            ArrayList scrollingChildren = bottomSheetBehavior.Z;
                            if (!scrollingChildren.isEmpty()) {
                                scrollableView = (View) ((WeakReference) scrollingChildren.get(0)).get();
                            }
                        }
                        if (scrollableView != null && scrollableView.canScrollVertically(-1)) {
                            return false;
                        }
                    }
                    SystemClock.uptimeMillis();
                    Reference sheetView = bottomSheetBehavior.Y;
                    // Identity check: only the exact view held by Y is captured; a null or cleared
                    // Y refuses.
                    if (sheetView != null && sheetView.get() == view) {
                        return hasCaptureView;
                    }
                }
                return false;
            }
            case 1: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // h equal to 1 refuses; otherwise only the view held by p is captured.
                if (sideSheetBehavior.h != 1) {
                    Reference sheetView = sideSheetBehavior.p;
                    if (sheetView != null && sheetView.get() == view) {
                        return hasCaptureView;
                    }
                }
                return false;
            }
            default:
                ((SwipeRevealLayout) this.target).i = false;
                if (!((SwipeRevealLayout) this.target).k) {
                    SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) this.target;
                    swipeRevealLayout.z.c(activePointerId, swipeRevealLayout.a);
                }
                return false;
        }
    }

    @Override
    public final int clampViewPositionHorizontal(int left, View view) {
        switch (this.kind) {
            case 0:
                // Returning the current left means bottom-sheet drags never move sideways.
                return view.getLeft();
            case 1: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                SheetEdge edge = sideSheetBehavior.a;
                int min;
                // Side 0 bounds left between -l and o, other sides between expandedOffset() and m;
                // both bounds go to RangeUtils.clamp along with left.
                switch (edge.side) {
                    case 0:
                        min = -edge.behavior.l;
                        break;
                    default:
                        min = edge.expandedOffset();
                        break;
                }
                SheetEdge maxEdge = sideSheetBehavior.a;
                int max;
                switch (maxEdge.side) {
                    case 0:
                        max = maxEdge.behavior.o;
                        break;
                    default:
                        max = maxEdge.behavior.m;
                        break;
                }
                return RangeUtils.clamp(left, min, max);
            }
            default: {
                SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) this.target;
                Rect rect = swipeRevealLayout.c;
                int dragEdge = swipeRevealLayout.v;
                // v 1 keeps left within c.left to c.left plus the width of b: with c.left 0 and a
                // width of 240, 300 gives 240 and -20 gives 0. v 2 mirrors this, from c.left minus
                // the width up to c.left. Other edges return the current left, which blocks
                // horizontal motion.
                if (dragEdge != 1) {
                    if (dragEdge != 2) {
                        return view.getLeft();
                    } else {
                        return Math.max(Math.min(left, rect.left), rect.left - swipeRevealLayout.b.getWidth());
                    }
                } else {
                    int closedLeft = rect.left;
                    return Math.max(Math.min(left, swipeRevealLayout.b.getWidth() + closedLeft), rect.left);
                }
            }
        }
    }

    @Override
    public final int clampViewPositionVertical(int top, View view) {
        switch (this.kind) {
            case 0:
                // The top bounds are E() and getViewVerticalDragRange(), which is X when J is set
                // and H otherwise.
                return RangeUtils.clamp(top, ((BottomSheetBehavior) this.target).E(), getViewVerticalDragRange());
            case 1:
                return view.getTop();
            default: {
                SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) this.target;
                Rect rect = swipeRevealLayout.c;
                int dragEdge = swipeRevealLayout.v;
                // v 4 keeps top from c.top to c.top plus the height of b, and v 8 from c.top minus
                // the height to c.top; other edges return the current top.
                if (dragEdge != 4) {
                    if (dragEdge != 8) {
                        return view.getTop();
                    } else {
                        return Math.max(Math.min(top, rect.top), rect.top - swipeRevealLayout.b.getHeight());
                    }
                } else {
                    int closedTop = rect.top;
                    return Math.max(Math.min(top, swipeRevealLayout.b.getHeight() + closedTop), rect.top);
                }
            }
        }
    }

    /**
     * Kind 1 reports l plus o, e.g. 300 and 16 give 316; other kinds use the superclass value.
     */
    @Override
    public int getViewHorizontalDragRange(View view) {
        switch (this.kind) {
            case 1: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                return sideSheetBehavior.l + sideSheetBehavior.o;
            }
            default:
                return super.getViewHorizontalDragRange(view);
        }
    }

    /**
     * For kind 0 this value is also the upper bound used in clampViewPositionVertical.
     */
    @Override
    public int getViewVerticalDragRange() {
        switch (this.kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                if (bottomSheetBehavior.J) {
                    return bottomSheetBehavior.X;
                } else {
                    return bottomSheetBehavior.H;
                }
            }
            default:
                return super.getViewVerticalDragRange();
        }
    }
}
