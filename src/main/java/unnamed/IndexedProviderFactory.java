/*
 * Builds one of eight kinds of objects from five providers. Each get() pulls a fresh value from
 * all five, casts each to the type its slot requires and constructs a new instance chosen by kind.
 * Nothing is cached, so every call asks the providers again and returns a new object. A provider
 * value of the wrong type fails with ClassCastException.
 */
package unnamed;

import android.os.Handler;

public final class IndexedProviderFactory implements ExecutorProvider {
    
    public final ExecutorProvider provider1;
    public final ExecutorProvider provider2;
    public final ExecutorProvider provider3;
    public final ExecutorProvider provider4;
    public final ExecutorProvider provider5;
    /**
     * Selects the constructor in get(): 0 to 6 pick specific types, and any other value, negative
     * included, builds an Observer2.
     */
    public final int kind;
    
    public IndexedProviderFactory(ExecutorProvider provider1, ExecutorProvider provider2, ExecutorProvider provider3, ExecutorProvider provider4, ExecutorProvider provider5, int kind) {
        this.kind = kind;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
    }
    
    @Override
    public Object get() {
        switch (kind) {
            // Slots map straight across here and in cases 1 and 3 to 6: provider1 to provider5
            // fill the constructor's parameters in order.
            case 0 : return new Clock2(
                (StorageHolder)provider1.get(),
                (ClockSource)provider2.get(),
                (TimeSourceHolder)provider3.get(),
                (ScopeProvider)provider4.get(),
                (PlayerConfig)provider5.get()
            );
            case 1 : return new StreamController(
                (EventBus2)provider1.get(),
                (MediaSourceResolver)provider2.get(),
                (OrientationController)provider3.get(),
                (DoubleSink)provider4.get(),
                (VrRendererHolder)provider5.get()
            );
            // The constructor takes provider1, provider5, provider3, provider4 and provider2 as
            // scope, clock, bus, resolver and storage, while the locals keep the provider calls in
            // 1-to-5 order.
            case 2 : {
                // providers are queried in order, then passed in constructor order
                ScopeProvider scope = (ScopeProvider)provider1.get();
                StorageHolder storage = (StorageHolder)provider2.get();
                EventBus2 bus = (EventBus2)provider3.get();
                MediaSourceResolver resolver = (MediaSourceResolver)provider4.get();
                ClockSource clock = (ClockSource)provider5.get();
                return new PlayerEventForwarder(scope, clock, bus, resolver, storage);
            }
            case 3 : return new Dispatcher2(
                (String)provider1.get(),
                (ScopeProvider)provider2.get(),
                (MediaSource)provider3.get(),
                (PlayerEventForwarder2)provider4.get(),
                (ClockSource)provider5.get()
            );
            case 4 : return new AdaptiveSourceFactories(
                (PlayerPlatformInfo)provider1.get(),
                (Mapper2)provider2.get(),
                (MediaSink)provider3.get(),
                (Encoder)provider4.get(),
                (PlayerEventForwarder2)provider5.get()
            );
            case 5 : return new Router(
                (String)provider1.get(),
                (MediaSourceResolver)provider2.get(),
                (Resolver)provider3.get(),
                (EventDispatcher)provider4.get(),
                (EntryFinder)provider5.get()
            );
            case 6 : return new BusRegistry(
                (CastContext)provider1.get(),
                (CurrentItemTracker)provider2.get(),
                (AnimationHandler)provider3.get(),
                (EventBus2)provider4.get(),
                (Handler)provider5.get()
            );
            // Same argument order as case 2, except that provider3 supplies the resolver and
            // provider4 supplies the bus.
            default : {
                ScopeProvider scope = (ScopeProvider)provider1.get();
                StorageHolder storage = (StorageHolder)provider2.get();
                MediaSourceResolver resolver = (MediaSourceResolver)provider3.get();
                EventBus2 bus = (EventBus2)provider4.get();
                ClockSource clock = (ClockSource)provider5.get();
                return new Observer2(scope, clock, bus, resolver, storage);
            }
            
        }
    }
}
