package unnamed;

import androidx.media3.ui.AspectRatioFrameLayout;

import com.soldebex.pdf.widget.seekbar.DocumentSlider;

import java.util.Objects;

/**
 * A runnable whose work depends on its kind: clearing a flag, changing the
 * visibility of a view, or updating the default data collection state.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    // The target of the runnable. How the target is used depends on the kind of runnable
    public final Object target;
    // A boolean flag that is used by the runnable
    public boolean flag;

    /**
     * Constructor for the runnable
     *
     * @param target The target of the runnable. How the target is used depends on the kind of runnable
     * @param flag A boolean flag that is used by the runnable
     */
    public MultiTaskRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Kind 0 leaves flag false; running it only clears the flag again.
     */
    public MultiTaskRunnable(AspectRatioFrameLayout aspectRatioFrameLayout) {
        this.kind = 0;
        this.target = aspectRatioFrameLayout;
    }

    /**
     * Kind 3 requires a non-null holder; a null one fails here.
     */
    public MultiTaskRunnable(AppContextHolder appContextHolder, boolean z) {
        this.kind = 3;
        this.flag = z;
        Objects.requireNonNull(appContextHolder);
        this.target = appContextHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.flag = false;
                int value = AspectRatioFrameLayout.d;
                return;
            }
            case 1:
                ((DocumentSlider) target).setVisibility(this.flag ? 0 : 8);
                return;
            case 2:
                ((BaseViewerFragment) target).actionButton.setVisibility(this.flag ? 0 : 8);
                return;
            // Any kind other than 0, 1 or 2 treats the target as an AppContextHolder.
            default: {
                AppContextHolder holder = (AppContextHolder) target;
                AppContext qpSingleton = (AppContext) holder.appContext;
                boolean wasEnabled = qpSingleton.isEnabled();
                // A null stored default counts as false when compared with the request.
                boolean value = qpSingleton.defaultDataCollection != null && qpSingleton.defaultDataCollection;
                boolean requested = this.flag;
                qpSingleton.defaultDataCollection = requested;

                // Only logs when the value did not change; the new value is stored either way.
                if (value == requested) {
                    Logger3 logger = qpSingleton.logger;
                    AppContext.checkInitialized(logger);
                    logger.debugLog.logValue(requested, "Default data collection state already set to");
                }

                if (qpSingleton.isEnabled() == wasEnabled || qpSingleton.isEnabled() != (qpSingleton.defaultDataCollection != null && qpSingleton.defaultDataCollection)) {
                    Logger3 logger = qpSingleton.logger;
                    AppContext.checkInitialized(logger);
                    logger.warnLog.logValues(requested, wasEnabled, "Default data collection is different than actual status");
                }

                // The holder is notified on every run, even when nothing changed.
                holder.onStateChanged();
                return;
            }
        }
    }
}
