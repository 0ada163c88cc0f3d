/*
 * A one-shot global layout listener with two roles, chosen by kind. Kind 0 runs after a
 * ListAnimator's list is laid out again. It reads saved row bounds from first and saved bitmaps
 * from second, both keyed by item. It then slides each visible row from its old position and hands
 * rows with no view to the list's overlay as bitmap items. Any other kind sizes a settings
 * dialog's ListView and its LinearLayout container to fit all adapter rows. Each role unregisters
 * itself first, so it runs once per registration.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Map;
import java.util.Set;

public final class LayoutAnimationListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Holds a ListAnimator for kind 0 and a ViewerSettingsDialog otherwise; first and second are
     * cast to the matching types in onGlobalLayout.
     */
    public final Object owner;
    public final Object first;
    public final Object second;
    /**
     * 0 selects the list animation; any other value selects the settings height fit.
     */
    public final int kind;

    public LayoutAnimationListener(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
            {
                ListAnimator animator = (ListAnimator) this.owner;
                Map top = (Map) this.first;
                Map bottom = (Map) this.second;
                // The listener unregisters before animating, so later layout passes do not start
                // the animations again.
                animator.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (animator.addedItems != null && animator.removedItems != null) {
                    // Net change in row count. A row without a saved rectangle is assumed to start
                    // heightDiff rows away. For example, 2 added and 1 removed with itemHeight 100
                    // starts it 100 px below its current top.
                    int heightDiff = animator.addedItems.size() - animator.removedItems.size();
                    AnimationEndListener endListener = new AnimationEndListener(1, animator);
                    int firstVisiblePosition = animator.listView.getFirstVisiblePosition();
                    boolean isFirstAnim = true;
                    for (int i = 0; i < animator.listView.getChildCount(); i++) {
                        View child = animator.listView.getChildAt(i);
                        // Child i shows adapter position firstVisiblePosition + i, and that item
                        // is the key into both maps.
                        PendingMessage position = (PendingMessage) animator.adapter.getItem(firstVisiblePosition + i);
                        Rect rect = (Rect) top.get(position);
                        int top2 = child.getTop();
                        int targetY = rect != null ? rect.top : top2 + animator.itemHeight * heightDiff;
                        AnimationSet animSetXY = new AnimationSet(true);
                        if (animator.addedItems != null && animator.addedItems.contains(position)) {
                            // An added row does not slide. It is held at zero alpha for
                            // fadeInDuration instead.
                            targetY = top2;
                            AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 0.0f);
                            alphaAnim.setDuration(animator.fadeInDuration);
                            animSetXY.addAnimation(alphaAnim);
                        }
                        // Each row moves from its old offset back to 0. A saved top of 300 with a
                        // current top of 200 starts the row 100 px lower.
                        TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, (float) (targetY - top2), 0.0f);
                        translate.setDuration(animator.animationDuration);
                        animSetXY.addAnimation(translate);
                        animSetXY.setFillAfter(true);
                        animSetXY.setFillEnabled(true);
                        animSetXY.setInterpolator(animator.interpolator);
                        // Only the first animation started gets endListener, so its callback fires
                        // once per pass, not once per row.
                        if (isFirstAnim) {
                            animSetXY.setAnimationListener(endListener);
                            isFirstAnim = false;
                        }
                        child.clearAnimation();
                        child.startAnimation(animSetXY);
                        // Dropping on-screen items from both maps leaves only entries for rows
                        // that have no view after layout.
                        top.remove(position);
                        bottom.remove(position);
                    }

                    // A removed item fades to alpha 0 over fadeOutDuration in place. Any other
                    // item slides by heightDiff rows over animationDuration and is recorded in
                    // animatingItems.
                    for (Map.Entry entry : (Set<Map.Entry>) bottom.entrySet()) {
                        PendingMessage position = (PendingMessage) entry.getKey();
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) entry.getValue();
                        // Start bounds come from top; a missing entry there gives null.
                        Rect rectStart = (Rect) top.get(position);
                        AnimatedBitmapItem item;
                        if (animator.removedItems.contains(position)) {
                            item = new AnimatedBitmapItem(bitmapDrawable, rectStart);
                            item.endAlpha = 0.0F;
                            item.duration = animator.fadeOutDuration;
                            item.interpolator = animator.interpolator;
                        } else {
                            item = new AnimatedBitmapItem(bitmapDrawable, rectStart);
                            item.deltaY = animator.itemHeight * heightDiff;
                            item.duration = animator.animationDuration;
                            item.interpolator = animator.interpolator;
                            item.listener = new TaggedHolder2(18, animator, position, false);
                            animator.animatingItems.add(position);
                        }

                        // Every leftover bitmap, whether removed or moved, is added to the list's
                        // overlayItems.
                        animator.listView.overlayItems.add(item);
                    }
                }
            }
            break;

            default:
            {
                LinearLayout linearLayout = (LinearLayout) this.first;
                ViewerSettingsDialog viewerSettingsDialog = (ViewerSettingsDialog) this.owner;
                ListView settingsListView = (ListView) this.second;
                try {
                    // Unregistering is wrapped in a try block, so a failure there does not stop
                    // the height fit.
                    linearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (Exception ignored) {
                }

                if (viewerSettingsDialog.adapter != null) {
                    int totalHeight = 0;

                    for (int i = 0; i < viewerSettingsDialog.adapter.getCount(); ++i) {
                        // Each row view is built with no recycled view and measured with spec 0
                        // (UNSPECIFIED) to get its natural height.
                        View listItem = viewerSettingsDialog.adapter.getView(i, (View) null, settingsListView);
                        listItem.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    }

                    ViewGroup.LayoutParams listParams = settingsListView.getLayoutParams();
                    // The height is the sum of the rows, plus one divider between each pair, plus
                    // 10 px. For example, 3 rows of 50 px with 2 px dividers give 150 + 4 + 10 =
                    // 164. The container gets the same value.
                    listParams.height = totalHeight + settingsListView.getDividerHeight() * (viewerSettingsDialog.adapter.getCount() - 1) + 10;
                    settingsListView.setLayoutParams(listParams);
                    settingsListView.requestLayout();
                    ViewGroup.LayoutParams containerParams = linearLayout.getLayoutParams();
                    containerParams.height = totalHeight + settingsListView.getDividerHeight() * (viewerSettingsDialog.adapter.getCount() - 1) + 10;
                    linearLayout.setLayoutParams(containerParams);
                    linearLayout.requestLayout();
                }
            }
            break;
        }

    }
}
