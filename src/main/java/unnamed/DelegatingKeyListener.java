/*
 * Wraps another key listener and forwards every call to it except key-down. On key-down, the
 * delete and forward-delete keys are first offered to DeleteKeyHandler. When the handler consumes
 * the key, the meta key state is adjusted and the delegate never sees the event; otherwise the
 * delegate decides the result.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class DelegatingKeyListener implements KeyListener {
    public final KeyListener delegate;

    public DelegatingKeyListener(final KeyListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public final void clearMetaKeyState(final View view, final Editable editable, final int states) {
        this.delegate.clearMetaKeyState(view, editable, states);
    }

    @Override
    public final boolean onKeyDown(final View view, final Editable editable, final int keyCode, final KeyEvent keyEvent) {
        // 112 is the forward delete key, 67 the delete key.
        boolean handled;
        if (keyCode == 112) {
            // The third argument is true only for forward delete, so the handler can tell the two
            // keys apart.
            handled = DeleteKeyHandler.handleDelete(editable, keyEvent, true);
        } else if (keyCode == 67) {
            handled = DeleteKeyHandler.handleDelete(editable, keyEvent, false);
        } else {
            handled = false;
        }
        if (handled) {
            // The delegate is skipped here, so the meta states that a keypress would normally
            // release are adjusted by this listener instead.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        }
        // Also reached for every key other than the two delete keys, since handled stays false for
        // them.
        if (this.delegate.onKeyDown(view, editable, keyCode, keyEvent)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onKeyUp(final View view, final Editable editable, final int keyCode, final KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, keyCode, keyEvent);
    }

    @Override
    public final boolean onKeyOther(final View view, final Editable editable, final KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }
}
