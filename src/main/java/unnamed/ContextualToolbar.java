/*
 * Runs a Toolbar as a contextual action bar: start hands the menu to a ToolbarCallback and shows
 * the toolbar, and finish notifies the callback and hides the toolbar again. The constructor loads
 * the enter and exit animations and gives each its own AnimationCallbackListener. When an
 * animation is absent, the parent gets a FadeTransition and visibility is swapped at once between
 * the toolbar and the optional customView. start must run first, since it sets the callback that
 * prepareMenu and finish call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;

import com.soldebex.pdf.tools.R;

public final class ContextualToolbar {
    public final Toolbar toolbar;
    public ToolbarCallback callback;
    public Toolbar customView;
    public Animation enterAnimation;
    public Animation exitAnimation;
    public AnimationCallbackListener enterListener;
    public AnimationCallbackListener exitListener;

    public final void finish() {
        // callback is assigned only in start, so finish requires start to have run.
        this.callback.onDestroy();
        final View view = this.toolbar;
        if (view != null) {
            final Animation exitAnimation = this.exitAnimation;
            // With an exit animation, the toolbar is not hidden here, because only the fade path
            // sets visibility directly.
            if (exitAnimation != null) {
                view.startAnimation(exitAnimation);
            }
            else {
                if (view.getParent() instanceof ViewGroup) {
                    AnnotStyleUtils.animateChanges((ViewGroup)view.getParent(), new FadeTransition());
                }
                // 8 is View.GONE and the 0 below is View.VISIBLE, so the custom view takes the
                // toolbar's place.
                view.setVisibility(8);
                final View customView = this.customView;
                if (customView != null) {
                    customView.setVisibility(0);
                }
            }
        }
    }

    public final void prepareMenu() {
        final Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.getMenu();
        }
        this.callback.onPrepare(this);
    }

    /**
     * Clearing both animations makes later start and finish calls take the fade path with an
     * immediate visibility swap.
     */
    public final void setCustomView(final Toolbar customView) {
        this.customView = customView;
        this.enterAnimation = null;
        this.exitAnimation = null;
    }

    public final void setTitle(final String title) {
        final Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle((CharSequence)title);
        }
    }

    public final void start(final ToolbarCallback callback) {
        this.callback = callback;
        final Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            return;
        }
        // Both the navigation and the menu item listeners are given this object.
        toolbar.setNavigationOnClickListener(new ActionClickListener2(16, this));
        toolbar.setOnMenuItemClickListener((Toolbar.OnMenuItemClickListener)new MenuItemClickHandler(8, this));
        // The callback's onCreate sees the menu before prepareMenu calls its onPrepare.
        this.callback.onCreate(this, toolbar.getMenu());
        this.prepareMenu();
        final Animation enterAnimation = this.enterAnimation;
        if (enterAnimation != null) {
            toolbar.startAnimation(enterAnimation);
        }
        else {
            if (toolbar.getParent() instanceof ViewGroup) {
                AnnotStyleUtils.animateChanges((ViewGroup)toolbar.getParent(), new FadeTransition());
            }
            final View customView = this.customView;
            if (customView != null) {
                customView.setVisibility(8);
            }
            toolbar.setVisibility(0);
        }
    }

    public ContextualToolbar(final Context context, final Toolbar toolbar) {
        // Logger4.illegalArgument is called for a null argument, and the constructor then ends by
        // throwing.
        if (context == null || toolbar == null) {
            Logger4.illegalArgument("Context and Toolbar must be non-null");
            throw null;
        }
        this.toolbar = toolbar;
        Animation enterAnimation = AnimationUtils.loadAnimation(context, R.anim.action_mode_enter);
        this.enterAnimation = enterAnimation;
        if (enterAnimation != null) {
            AnimationCallbackListener animationCallbackListener;
            // Each listener is created once and reused, with argument 0 for the enter listener and
            // 1 for the exit listener.
            if ((animationCallbackListener = this.enterListener) == null) {
                animationCallbackListener = new AnimationCallbackListener(this, 0);
                this.enterListener = animationCallbackListener;
            }
            enterAnimation.setAnimationListener((Animation.AnimationListener)animationCallbackListener);
        }
        // The same local is reused for the exit animation. A null exit animation returns before
        // any exit listener is made.
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.action_mode_exit);
        this.exitAnimation = enterAnimation;
        if (enterAnimation == null) {
            return;
        }
        AnimationCallbackListener animationCallbackListener2;
        if ((animationCallbackListener2 = this.exitListener) == null) {
            animationCallbackListener2 = new AnimationCallbackListener(this, 1);
            this.exitListener = animationCallbackListener2;
        }
        enterAnimation.setAnimationListener((Animation.AnimationListener)animationCallbackListener2);
    }
}
