/*
 * Builds a new object on each get from the delegate's value, chosen by id. 0 makes a
 * TrackSelectionAdapter with default loader options, 1 makes an EventBus2 around a handler, and
 * any other id makes a VrRendererHolder around a frame source.
 */
package unnamed;

import android.os.Handler;

import java.util.Objects;

public final class SwitchingProvider3 implements ExecutorProvider {
    public final int id;
    public final ExecutorProvider delegate;

    public SwitchingProvider3(ExecutorProvider delegate, int id) {
        this.id = id;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        ExecutorProvider delegate = this.delegate;
        switch (id) {
            case 0:
                ResolverOptions options = (ResolverOptions) delegate.get();
                return new TrackSelectionAdapter(LoaderOptions.DEFAULT, options, null);
            case 1:
                Handler handler = (Handler) delegate.get();
                // A null handler fails here with NullPointerException.
                return new EventBus2(Objects.requireNonNull(handler));
            default:
                FrameSource source = (FrameSource) delegate.get();
                return new VrRendererHolder(source);
        }
    }
}
