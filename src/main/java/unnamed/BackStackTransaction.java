/*
 * Base state for a fragment transaction: an op list plus animation, naming, breadcrumb and
 * shared-element settings, with subclasses supplying doAddOp, removeOp and setPrimaryNavigationOp.
 * addOp stamps the current animation values onto each op, and add routes non-zero container ids to
 * doAddOp.
 */
package unnamed;

import java.util.ArrayList;

public abstract class BackStackTransaction {
    public ArrayList ops;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public int transition;
    public boolean addToBackStack;
    public boolean allowAddToBackStack;
    public String name;
    public int breadCrumbTitleRes;
    public CharSequence breadCrumbTitle;
    public int breadCrumbShortTitleRes;
    public CharSequence breadCrumbShortTitle;
    public ArrayList<String> sharedElementSources;
    public ArrayList<String> sharedElementTargets;
    public boolean reorderingAllowed;

    /**
     * The four animation values are copied when the op is added, so changing them afterwards
     * affects only ops added later.
     */
    public final void addOp(final FragmentOp fragmentOp) {
        this.ops.add(fragmentOp);
        fragmentOp.enterAnim = this.enterAnim;
        fragmentOp.exitAnim = this.exitAnim;
        fragmentOp.popEnterAnim = this.popEnterAnim;
        fragmentOp.popExitAnim = this.popExitAnim;
    }

    public final void addToBackStack(final String name) {
        // When adding is disallowed, Logger4.illegalState is called and neither addToBackStack nor
        // name changes.
        if (!this.allowAddToBackStack) {
            Logger4.illegalState("This FragmentTransaction is not allowed to be added to the back stack.");
            return;
        }
        this.addToBackStack = true;
        this.name = name;
    }

    public final void add(final int n, final androidx.fragment.app.l l, final String s) {
        // A zero container id goes to Logger4.illegalArgument; otherwise doAddOp receives 2 as its
        // last argument.
        if (n != 0) {
            this.doAddOp(n, l, s, 2);
            return;
        }
        Logger4.illegalArgument("Must use non-zero containerViewId");
    }

    public abstract void doAddOp(final int p0, final androidx.fragment.app.l p1, final String p2, final int p3);

    public abstract androidx.fragment.app.a removeOp(final androidx.fragment.app.l p0);

    public abstract androidx.fragment.app.a setPrimaryNavigationOp(final androidx.fragment.app.l p0, final LifecycleState p1);
}
