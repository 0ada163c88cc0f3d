/*
 * Dispatches messages on the handler's looper according to mode. Mode 0 runs dialog button
 * callbacks or dismisses a dialog; the other modes act on a PDFViewCtrl, mostly by forwarding
 * action, render, rendering-finished, tap and custom events to its listeners. scheduleUpdate is
 * the entry point that posts work: it flags the view and queues at most one what-0 message at a
 * time. Payloads travel in msg.obj, often as a Vector whose element positions are fixed per mode.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Action;
import com.soldebex.pdf.PDFViewCtrl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one of several behaviours, chosen by mode, on the handler's thread. Targets are held
 * weakly, and every branch first checks that the target is still alive.
 * The ViewPager mode and the media-route replies are in ViewCtrlHandlerKinds (not in the build).
 */
public final class ViewCtrlHandler extends Handler {
    // Selects which of the behaviours in handleMessage this handler runs.
    public final int mode;
    /**
     * Weak so queued messages do not keep the target alive. The referent's type depends on mode: a
     * PDFViewCtrl or a DialogInterface.
     */
    public WeakReference targetRef;

    public ViewCtrlHandler(PDFViewCtrl parentView, int mode) {
        this.mode = mode;
        this.targetRef = new WeakReference(parentView);
    }

    /**
     * Sets M on the view even when a message is already queued, then posts what-0 only if none is
     * pending, so bursts of calls collapse into one message; nothing happens once the view is
     * collected.
     */
    public void scheduleUpdate() {
        PDFViewCtrl targetPDF = (PDFViewCtrl) this.targetRef.get();
        if (targetPDF == null) {
            return;
        } else {
            targetPDF.M = true;
        }

        if (!this.hasMessages(0)) {
            this.sendEmptyMessage(0);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.mode) {
            case 0: {
                // The dialog button constants are -1, -2 and -3, so they cannot clash with the
                // dismiss code 1. In that case obj must be the OnClickListener, and it receives
                // the dialog from targetRef, which is null if the dialog has been collected.
                if (msg.what == DialogInterface.BUTTON_NEUTRAL || msg.what == DialogInterface.BUTTON_NEGATIVE || msg.what == DialogInterface.BUTTON_POSITIVE) {
                    DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) msg.obj;
                    onClickListener.onClick((DialogInterface) this.targetRef.get(), msg.what);
                    return;
                }
                if (msg.what != 1) return;
                ((DialogInterface) msg.obj).dismiss();
                return;
            }
            case 1: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null || ctrl.actionCompletedListener == null) return;
                Object obj = msg.obj;
                // Mode 1 expects a Vector whose element 0 is the completed Action; any other
                // payload is dropped.
                if (!(obj instanceof Vector)) return;
                Action action = (Action) ((Vector) obj).elementAt(0);
                ctrl.actionCompletedListener.onActionCompleted(action);
                return;
            }
            case 11: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                if (ctrl.U1 != null && (int) (PDFViewCtrl.B(ctrl) * 100.0f) >= 0) {
                    ctrl.U1.getClass();
                }
                ArrayList overlays = ctrl.V1;
                if (overlays == null) return;
                int size = overlays.size();
                for (int i = 0; i < size; i++) {
                    com.soldebex.pdf.e entry = (com.soldebex.pdf.e) overlays.get(i);
                    if ((int) (PDFViewCtrl.B(ctrl) * 100.0f) < 0) continue;
                    entry.getClass();
                }
                return;
            }
            case 12: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                if (ctrl.renderListeners == null) return;
                Object obj = msg.obj;
                if (!(obj instanceof Vector)) return;
                Vector vector = (Vector) obj;
                // Vector layout is an Integer at 0, an int[] at 1 and Integers at 2 and 3. Each
                // listener gets the array first, then the ints from indices 0, 2 and 3. A shorter
                // Vector or other element types throw here.
                int firstValue = (Integer) vector.elementAt(0);
                int[] values = (int[]) vector.elementAt(1);
                int secondValue = (Integer) vector.elementAt(2);
                int thirdValue = (Integer) vector.elementAt(3);
                ArrayList listeners = ctrl.renderListeners;
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    ((RenderListener) listeners.get(i)).onRender(values, firstValue, secondValue, thirdValue);
                }
                return;
            }
            case 2: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                CopyOnWriteArrayList listeners = ctrl.d2;
                // Clearing e2 before the loop gives one round of callbacks for each time the flag
                // is set. The copy-on-write list lets a callback add or remove listeners without
                // ConcurrentModificationException. T2.e() runs whether or not any callbacks fired.
                if (listeners != null && ctrl.e2) {
                    ctrl.e2 = false;
                    for (Object listener : listeners) {
                        ((unnamed.Callback) listener).onEvent();
                    }
                }
                ctrl.T2.e();
                return;
            }
            case 3: {
                if (this.targetRef.get() == null) return;
                boolean flag = PDFViewCtrl.debugEnabled;
                return;
            }
            case 4: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                ctrl.h1(ctrl.z0);
                ctrl.x0 = true;
                return;
            }
            case 5: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                PDFViewCtrl.a(ctrl);
                // Re-posts what-0 after n0 milliseconds, so this mode keeps repeating itself until
                // the view is collected.
                this.sendEmptyMessageDelayed(0, ctrl.n0);
                return;
            }
            case 6: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                // Skipped while viewCtrlHandle is 0; a PDFNetException from g2 is caught and
                // dropped so the handler thread keeps running.
                if (ctrl.viewCtrlHandle == 0L) return;
                ctrl.u1();
                try {
                    ctrl.g2(false);
                } catch (PDFNetException e) {
                }
                return;
            }
            case 7: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                DialogHost documentListener = ctrl.renderingListener;
                if (documentListener == null) return;
                // what 0 is ignored. The listener is cast to BaseViewerFragment, so any other
                // DialogHost type throws here. The progress dialog closes only while it is showing
                // and once loading reaches PAGE or FINISHED.
                if (msg.what == 0) return;
                BaseViewerFragment fragment = (BaseViewerFragment) documentListener;
                Dialog dialog = fragment.progressDialog;
                if (dialog == null) return;
                if (!dialog.isShowing()) return;
                PDFViewCtrl.c loadStage = fragment.loadStage;
                if (loadStage == PDFViewCtrl.c.PAGE || loadStage == PDFViewCtrl.c.FINISHED) {
                    fragment.progressDialog.dismiss();
                }
                return;
            }
            case 8: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                ctrl.A1();
                // A1 runs for every message in this mode; only what 1 also tells the tool manager
                // that rendering finished.
                if (msg.what != 1) return;
                com.soldebex.pdf.f listener = ctrl.currentToolManager;
                if (listener == null) return;
                listener.onRenderingFinished();
                return;
            }
            case 9: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                com.soldebex.pdf.f listener = ctrl.currentToolManager;
                if (listener == null) return;
                listener.onPostSingleTapConfirmed();
                return;
            }
            case 10: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                ctrl.A1();
                return;
            }
            case 13: {
                PDFViewCtrl ctrl = (PDFViewCtrl) this.targetRef.get();
                if (ctrl == null) return;
                com.soldebex.pdf.f listener = ctrl.currentToolManager;
                if (listener == null) return;
                // Passes null as the event argument.
                listener.onCustomEvent(null);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Leaves targetRef unassigned; it must be set before a button message arrives, because that
     * branch reads it.
     */
    public ViewCtrlHandler() {
        this.mode = 0;
    }
}
