/*
 * Animation listener that swaps which of a ContextualToolbar's two views is shown, with kind
 * choosing the direction. Kind 0 acts only at start and other kinds act only at end. Each listener
 * therefore changes visibility once per animation run.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationCallbackListener implements Animation.AnimationListener {
	public final ContextualToolbar viewHolder;
	public final int kind;

	public AnimationCallbackListener(ContextualToolbar momentBtnViewHolder, final int kind) {
		this.kind = kind;
		this.viewHolder = momentBtnViewHolder;
	}

	private void onAnimationBegin(Animation animation) {

	}

	private void onAnimationCancel(Animation animation) {

	}

	private void onAnimationFinish(Animation animation) {

	}

	private void onAnimationRepeatHook(Animation animation) {

	}

	// Kind 0 shows the primary view when it starts; other kinds swap back when they end.
	@Override
	public final void onAnimationEnd(Animation animation) {
		// For any kind other than 0, the primary view is hidden and the secondary view is shown
		// when the animation ends; a null view is skipped.
		switch (this.kind) {
			case 0:
				break;
			default:
				ContextualToolbar momentBtnViewHolder = this.viewHolder;
				final View view = momentBtnViewHolder.primaryView;
				if (view != null) {
					view.setVisibility(View.GONE);
				}
				final View view2 = momentBtnViewHolder.secondaryView;
				if (view2 != null) {
					view2.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Repeats change nothing for any kind.
		switch (this.kind) {
			case 0:
			default:
		}
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Only kind 0 acts at start, hiding the secondary view before showing the primary one;
		// other kinds leave both views as they are until the end.
		switch (this.kind) {
			case 0:
				ContextualToolbar momentBtnViewHolder = this.viewHolder;
				final View view = momentBtnViewHolder.secondaryView;
				if (view != null) {
					view.setVisibility(View.GONE);
				}
				final View view2 = momentBtnViewHolder.primaryView;
				if (view2 != null) {
					view2.setVisibility(View.VISIBLE);
				}
				break;
		}

	}
}
