/*
 * Ends the view transition from two sides: each drawn frame sets polling and checks whether the
 * wrapped animation has finished, while run, posted on the container, checks between posts whether
 * any frame was drawn.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

/**
 * Keeps the view's transition on the container running until the wrapped animation has finished
 * and no further frame has been requested.
 */
public final class ViewTransitionAnimation extends AnimationSet implements Runnable {
	public final View view;
	public final ViewGroup container;
	public boolean polling = true, animationDone, transitionEnded;

	public ViewTransitionAnimation(Animation animation, ViewGroup container, View view) {
		// false lets the added animation keep its own interpolator instead of sharing the set's.
		super(false);
		this.container = container;
		this.view = view;
		addAnimation(animation);
		container.post(this);
	}

	@Override
	public final boolean getTransformation(long currentTime, Transformation t) {
		polling = true;
		// Once the wrapped animation has ended, returning true keeps the view in the drawing pass
		// until run calls endViewTransition.
		if (animationDone)
			return !transitionEnded;
		if (!super.getTransformation(currentTime, t)) {
			animationDone = true;
			// Called once, since animationDone keeps later frames from reaching this branch.
			ViewTransitionHelper.end(container, this);
		}
		return true;
	}

	@Override
	public final boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
		polling = true;
		if (animationDone) {
			return !transitionEnded;
		}
		if (!super.getTransformation(currentTime, outTransformation, scale)) {
			animationDone = true;
			ViewTransitionHelper.end(container, this);
		}
		return true;
	}

	@Override
	public final void run() {
		// No frame since the previous run means the view is no longer drawn, so the transition is
		// ended; otherwise polling is cleared and the check is posted again.
		if (animationDone || !polling) {
			container.endViewTransition(view);
			transitionEnded = true;
		} else {
			polling = false;
			container.post(this);
		}
	}
}
