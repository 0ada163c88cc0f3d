/*
 * A Compose host view for a dialog window that renders a lazily supplied composable, which starts
 * as an empty placeholder. The constructor wires an attach-state listener and a pooling-container
 * listener and hands both to the ViewDisposer it stores in disposer. Unless useDefaultMeasure is
 * set, measurement caps the content at the screen size in pixels. shouldCreateComposition decides
 * whether composition starts when the view is attached.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class DialogWrapperView extends ComposeViewBase {

    public final Window window;
    public final LazyValue content;
    public boolean shouldCreateComposition;
    public boolean useDefaultMeasure;

    public DialogWrapperView(Context context, Window window) {
        super(context, null, 0);

        setClipChildren(false);
        setClipToPadding(false);
        AttachStateListener attachListener = new AttachStateListener(7, this);
        this.addOnAttachStateChangeListener(attachListener);
        PoolingContainerReleaser poolingListener = new PoolingContainerReleaser(this);
        ViewCompatShadowApi28Impl.getPoolingContainerListener(this).listeners.add(poolingListener);
        this.disposer = new ViewDisposer(this, attachListener, poolingListener, 4);

        this.window = window;
        this.content = AppUtils.wrapLazy(DialogComposables.emptyContent);
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    @Override
    public final void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
        if (useDefaultMeasure) {
            super.measureContent(widthMeasureSpec, heightMeasureSpec);
        } else {
            var metrics = this.getContext().getResources().getDisplayMetrics();
            // Converts the configuration's screen width from dp to pixels. For example, 360dp at
            // density 3.0 rounds to 1080, which gives an AT_MOST spec, so the content may be
            // narrower than 1080 but not wider.
            int size = Math.round((float) this.getContext().getResources().getConfiguration().screenWidthDp * metrics.density);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
            metrics = this.getContext().getResources().getDisplayMetrics();
            size = Math.round((float) this.getContext().getResources().getConfiguration().screenHeightDp * metrics.density);
            // The height is converted the same way, and size is reused to hold the final height
            // measure spec.
            size = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
            super.measureContent(widthMeasureSpec, size);
        }
    }

    @Override
    public final void Content(Composer composer, int changed) {
        ComposerImplementation composerImpl = (ComposerImplementation) composer;
        composerImpl.startRestartGroup(1735448596);

        // changed(this) contributes 4 when this view has changed and 2 when it has not. With
        // changed at 0, an unchanged view gives 2, so the group is skipped while the composer is
        // skipping. A changed view gives 4, which masks to 0, so the content is invoked.
        if ((((composerImpl.changed(this) ? 4 : 2) | changed) & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            ((Function2) this.content.getValue()).invoke(composerImpl, 0);
        }

        // When a restart scope exists, it stores a lambda that carries this view and the changed
        // flags, which lets the composer run Content again.
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new DispatchLambda4(this, changed);
        }

    }
}
