/*
 * Forwards each click to every listener in the host's clickListeners collection, in iteration
 * order; each element must be a View.OnClickListener.
 */
package unnamed;

import android.view.View;

public final class MultiClickListener implements View.OnClickListener {


    public final ClickHost host;

    public MultiClickListener(ClickHost host) {
        super();
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
     for (Object listener : this.host.clickListeners) {
        ((View.OnClickListener) listener).onClick(view);
    }
    }
}
