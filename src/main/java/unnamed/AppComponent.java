/*
 * Builds a fixed dependency graph for the app when constructed and hands out two objects from it:
 * a media player repository and a new scheduler. The constructor wraps the supplied context, clock
 * and job config in ValueProviders. It then assigns each SingletonProvider field from providers
 * assigned above it, so the assignment order follows the dependency order; a final field cannot be
 * read before it is assigned. The media player factory takes most of the earlier providers as
 * inputs, and the providers built after it are not inputs to it. No field changes after the
 * constructor returns.
 */
package unnamed;

import android.content.Context;

public final class AppComponent implements ComponentApi
{
    /**
     * A reference to this same component, passed on to each scheduler that createScheduler builds.
     */
    public final AppComponent appComponent = this;
    public final ValueProvider clockProvider;
    public final ValueProvider contextProvider;
    public final Provider2 constantsProvider;
    public final Provider2 jobProvider;
    public final Provider2 contextClockProvider;
    public final Provider2 contextSwitchProvider;
    public final Provider2 switchProvider;
    public final Provider2 constants3SwitchProvider;
    public final Provider2 cacheHolderProvider;
    public final Provider2 uploadProvider;
    public final Provider2 serviceLocatorProvider;
    public final Provider2 transportProvider;
    public final Provider2 configProvider;
    public final Provider2 configProvider2;
    public final Provider2 constants6Provider;
    public final Provider2 switchingProvider2;
    public final Provider2 defaultCodeProvider;
    public final Provider2 constants3Provider;
    public final Provider2 dispatcherProvider;
    public final Provider2 constants5Provider;
    public final Provider2 executorProvider;
    public final Provider2 sharedFactoryProvider;
    public final Provider2 kindedShapeProvider;
    public final Provider2 playerProvider;
    public final Provider2 kindedProvider;
    public final Provider2 typedFactoryProvider;
    public final Provider2 switchingProvider;
    public final Provider2 switchingProvider3;
    public final Provider2 eventProvider;
    public final Provider2 shapeBindingProvider;
    public final Provider2 resourceProvider;
    public final Provider2 idProvider;
    public final Provider2 wrapperProvider;
    public final Provider2 storeProvider;

    /**
     * The two MultiTypeFactory arguments are not interchangeable. The first feeds only the
     * SharedFactory with code 27, while the second feeds Constants6, KindedShape and the
     * SharedFactory with code 28 inside the player graph. kindedShape goes into two separate
     * ShapeBinding objects.
     */
    public AppComponent(final KindedShape kindedShape, final TypedFactory typedFactory, final MultiTypeFactory multiTypeFactory, final MultiTypeFactory multiTypeFactory2, final Context context, final Clock2 clock2, final JobConfig jobConfig) {
        this.clockProvider = ValueProvider.of(clock2);
        this.contextProvider = ValueProvider.of(context);
        // This ShapeBinding, with code 1, wraps kindedShape together with a ListenerWrapper over
        // the context provider; the later ShapeBinding with code 0 takes the bare context provider
        // instead.
        this.kindedProvider = SingletonProvider.of(new ShapeBinding(kindedShape, SingletonProvider.of(new ListenerWrapper(28, kindedShape, this.contextProvider, false)), 1));
        this.switchingProvider3 = SingletonProvider.of(new SwitchingProvider3(this.kindedProvider, 1));
        this.constantsProvider = SingletonProvider.of(Constants2.SPEC);
        // Factory classes such as ConfigFactory, SwitchingProvider and SwitchingProvider3 recur
        // with different trailing ints, and each call makes a separate provider; this one combines
        // the constants spec with a ClockFactory over the clock.
        this.switchingProvider = SingletonProvider.of(new SwitchingProvider(this.constantsProvider, SingletonProvider.of(new ClockFactory(this.clockProvider, 2)), 3));
        this.contextClockProvider = SingletonProvider.of(new ContextPairFactory(this.contextProvider, this.clockProvider, 3));
        this.contextSwitchProvider = SingletonProvider.of(new ContextPairFactory(this.contextProvider, this.switchingProvider3, 2));
        this.typedFactoryProvider = SingletonProvider.of(new TypedFactoryBinding(28, typedFactory));
        this.switchProvider = SingletonProvider.of(new ConfigFactory(this.switchingProvider, 5));
        this.executorProvider = SingletonProvider.of(ExecutorModule.INSTANCE);
        this.constants3Provider = SingletonProvider.of(Constants3.defaultCache);
        this.constants3SwitchProvider = SingletonProvider.of(new SwitchingProvider3(this.constants3Provider, 0));
        this.constants5Provider = SingletonProvider.of(Constants5.bucket);
        this.cacheHolderProvider = SingletonProvider.of(new WrapperFactory(SingletonProvider.of(CacheHolder2.CACHE), 1));
        this.dispatcherProvider = SingletonProvider.of(DispatcherModule.INSTANCE);
        // jobConfig enters the graph only here, joined with the context, switching, executor,
        // cache, bucket and dispatcher providers.
        this.jobProvider = SingletonProvider.of(new JobFactory(this.contextProvider, this.switchingProvider, this.executorProvider, this.constants3SwitchProvider, this.constants5Provider, this.cacheHolderProvider, this.dispatcherProvider, ValueProvider.of(jobConfig)));
        this.storeProvider = SingletonProvider.of(new StoreFactory(this.switchingProvider3, this.contextClockProvider, SingletonProvider.of(TimerModule.INSTANCE), 2));
        this.uploadProvider = SingletonProvider.of(new UploadFactory(this.executorProvider, this.switchingProvider, this.switchingProvider3, this.jobProvider, 5));
        this.serviceLocatorProvider = SingletonProvider.of(ServiceLocator.factory);
        this.switchingProvider2 = SingletonProvider.of(new SwitchingProvider(this.contextProvider, this.switchingProvider3, 2));
        this.defaultCodeProvider = SingletonProvider.of(new SwitchingProvider3(SingletonProvider.of(Constants4.defaultCode), 2));
        this.transportProvider = SingletonProvider.of(new TransportFactory(this.switchingProvider3, this.switchingProvider2, this.defaultCodeProvider, 4));
        this.configProvider = SingletonProvider.of(new ConfigFactory(this.switchingProvider3, 3));
        this.configProvider2 = SingletonProvider.of(new ConfigFactory(this.switchingProvider3, 2));
        this.sharedFactoryProvider = SingletonProvider.of(new SharedFactory(27, multiTypeFactory));
        this.constants6Provider = SingletonProvider.of(new Constants6(25, multiTypeFactory2));
        this.kindedShapeProvider = SingletonProvider.of(new KindedShape(24, multiTypeFactory2));
        // Built after every provider it takes, plus one more SharedFactory over multiTypeFactory2
        // that has no field of its own.
        this.playerProvider = SingletonProvider.of(new MediaPlayerApiFactory(this.clockProvider, this.kindedProvider, this.switchingProvider3, this.switchingProvider, this.contextClockProvider, this.contextSwitchProvider, this.typedFactoryProvider, this.switchProvider, this.jobProvider, this.storeProvider, this.uploadProvider, this.serviceLocatorProvider, this.transportProvider, this.configProvider, this.configProvider2, this.sharedFactoryProvider, this.constants6Provider, this.kindedShapeProvider, SingletonProvider.of(new SharedFactory(28, multiTypeFactory2)), 0));
        this.eventProvider = SingletonProvider.of(EventModule.INSTANCE);
        this.resourceProvider = SingletonProvider.of(new ContextResourceFactory(this.contextProvider, 1));
        this.idProvider = SingletonProvider.of(IdModule.INSTANCE);
        this.shapeBindingProvider = SingletonProvider.of(new ShapeBinding(kindedShape, this.contextProvider, 0));
        this.wrapperProvider = SingletonProvider.of(new WrapperFactory(this.storeProvider, 3));
    }

    @Override
    public Scheduler createScheduler() {
        // Each call returns a new CompositeHandler built with code 25 and this component, so
        // callers do not share a scheduler.
        return new CompositeHandler(25, this.appComponent);
    }

    @Override
    public MediaPlayerApi getRepository()
    {
        // The cast depends on the player factory yielding a MediaPlayerApi; any other object
        // throws ClassCastException here.
        return (MediaPlayerApi)this.playerProvider.get();
    }
}
