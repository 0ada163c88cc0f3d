/*
 * Builds a graph of ExecutorProvider instances for one child scope and exposes three entry points
 * into it. The constructor creates each provider once. It wires each factory to providers from the
 * ComponentParent, to the ScopeHolder made from the given CastQueue, and to providers built
 * earlier in the same constructor. dProvider and fProvider are read by many later factories, and
 * the graph ends in i0Provider, whose CompositeSwitch takes more than twenty of the other
 * providers. getSession and getRepository read values through eProvider and i0Provider, while
 * getParent hands out a fresh wrapper around parent and this component.
 */
package unnamed;

public final class AppComponent2 implements ComponentContract {
    /**
     * Alias of this, passed as the second component reference when getParent builds its wrapper.
     */
    public final AppComponent2 self = this;
    /**
     * Source of every parent provider and scope read in the constructor; getParent also wraps it.
     */
    public final ComponentParent parent;
    /**
     * Built from the constructor's queue and shared by the queue wrapper, eProvider's factory and
     * i0Provider's CompositeSwitch.
     */
    public final ScopeHolder scopeHolder;

    /**
     * Built from parent.gProvider and the queue wrapper, then passed to many of the factories
     * created after it.
     */
    public final ExecutorProvider dProvider;

    /**
     * Its value is what getSession returns, cast to ProviderTarget; it also feeds fProvider,
     * TProvider and i0Provider.
     */
    public final ExecutorProvider eProvider;

    public final ExecutorProvider fProvider;

    public final ExecutorProvider gProvider;

    public final ExecutorProvider hProvider;

    public final ExecutorProvider iProvider;

    public final ExecutorProvider jProvider;

    public final ExecutorProvider kProvider;

    public final ExecutorProvider lProvider;

    public final ExecutorProvider mProvider;

    public final ExecutorProvider nProvider;

    public final ExecutorProvider oProvider;

    public final ExecutorProvider pProvider;

    public final ExecutorProvider qProvider;

    public final ExecutorProvider rProvider;

    public final ExecutorProvider sProvider;

    public final ExecutorProvider tProvider;

    public final ExecutorProvider uProvider;

    public final ExecutorProvider vProvider;

    public final ExecutorProvider wProvider;

    public final ExecutorProvider xProvider;

    public final ExecutorProvider yProvider;

    public final ExecutorProvider zProvider;

    public final ExecutorProvider AProvider;

    public final ExecutorProvider BProvider;

    public final ExecutorProvider CProvider;

    public final ExecutorProvider DProvider;

    public final ExecutorProvider EProvider;

    public final ExecutorProvider FProvider;

    public final ExecutorProvider GProvider;

    public final ExecutorProvider HProvider;

    public final ExecutorProvider IProvider;

    public final ExecutorProvider JProvider;

    public final ExecutorProvider KProvider;

    public final ExecutorProvider LProvider;

    public final ExecutorProvider MProvider;

    public final ExecutorProvider NProvider;

    public final ExecutorProvider OProvider;

    public final ExecutorProvider PProvider;

    public final ExecutorProvider QProvider;

    public final ExecutorProvider RProvider;

    public final ExecutorProvider SProvider;

    public final ExecutorProvider TProvider;

    public final ExecutorProvider UProvider;

    public final ExecutorProvider VProvider;

    public final ExecutorProvider WProvider;

    public final ExecutorProvider XProvider;

    public final ExecutorProvider YProvider;

    public final ExecutorProvider ZProvider;

    public final ExecutorProvider a0Provider;

    public final ExecutorProvider b0Provider;

    public final ExecutorProvider c0Provider;

    public final ExecutorProvider d0Provider;

    public final ExecutorProvider e0Provider;

    public final ExecutorProvider f0Provider;

    public final ExecutorProvider g0Provider;

    public final ExecutorProvider h0Provider;

    /**
     * Last node of the graph; getRepository reads its value.
     */
    public final ExecutorProvider i0Provider;

    public final ExecutorProvider j0Provider;

    public final ExecutorProvider k0Provider;

    public final ExecutorProvider l0Provider;

    /**
     * Assigns every final provider field exactly once, in dependency order. A blank final field
     * can't be read by simple name before it is assigned, so moving a line above one whose field
     * it reads stops compilation. Locals such as gInputProvider or xFactoryProvider feed a single
     * factory and are not kept as fields.
     */
    public AppComponent2(ComponentParent parent, CastQueue queue) {
        this.parent = parent;
        // Made before any provider because the queue wrapper and eProvider's factory both take it.
        this.scopeHolder = ScopeHolder.of(queue);

        // Wraps parent.scopeB together with the local scopeHolder; only dProvider uses it.
        ExecutorProvider queueWrapperProvider = Providers.create(new MultiRoleWrapper(25, parent.scopeB, scopeHolder, false));
        // Must follow queueWrapperProvider, and eProvider on the next line needs it in turn.
        this.dProvider = Providers.create(new SwitchingProvider(parent.gProvider, queueWrapperProvider, 0));
        this.eProvider = Providers.create(new ProviderPair2(parent.eProvider, dProvider, scopeHolder, 14));
        // Joins dProvider and eProvider; like dProvider it is read by many later factories.
        fProvider = Providers.create(new ProviderFlat(dProvider, eProvider, 11));
        ExecutorProvider gInputProvider = Providers.create(new ProviderFlat(parent.gProvider, fProvider, 7));
        gProvider = Providers.create(new ProviderGroup(parent.eProvider, parent.scopeC, parent.scopeB, fProvider, parent.pProvider, gInputProvider, parent.tProvider, 6));
        hProvider = Providers.create(new ProviderMapper(fProvider, 1));
        iProvider = Providers.create(new IndexedProviderFactory(dProvider, parent.tProvider, parent.JProvider, parent.jProvider, parent.scopeB, 0));
        jProvider = Providers.create(new ProviderGather(parent.jProvider, dProvider, parent.eProvider, parent.hProvider, hProvider, parent.tProvider, parent.JProvider, iProvider, 4));
        kProvider = Providers.create(new ProviderPair(dProvider, fProvider, parent.tProvider, 15));
        lProvider = Providers.create(new ProviderJoin(parent.jProvider, dProvider, parent.scopeB, parent.eProvider, 4));
        mProvider = Providers.create(new ProviderPair2(dProvider, fProvider, jProvider, 12));
        nProvider = Providers.create(new ProviderFactory2(dProvider, 3));
        ExecutorProvider oInputProvider = Providers.create(new ProviderGather(parent.jProvider, dProvider, parent.eProvider, parent.hProvider, parent.tProvider, fProvider, mProvider, nProvider, 2));
        oProvider = Providers.create(new ProviderFlat(oInputProvider, jProvider, 14));
        pProvider = Providers.create(new ProviderPair(dProvider, parent.eProvider, parent.tProvider, 4));
        qProvider = Providers.create(new ProviderGather(parent.eProvider, parent.KProvider, fProvider, parent.hProvider, parent.tProvider, parent.pProvider, parent.oProvider, parent.dProvider, 3));
        rProvider = Providers.create(new ProviderCombiner(parent.eProvider, fProvider, parent.hProvider, parent.tProvider, parent.pProvider, parent.oProvider, parent.dProvider, 0));
        sProvider = Providers.create(new ProviderWrapper(parent.eProvider, 6));
        tProvider = Providers.create(new ProviderSwitch2(parent.eProvider, jProvider, dProvider, parent.jProvider, oProvider, parent.dProvider, 0));
        uProvider = Providers.create(new ProviderSwitch(parent.scopeB, 1));
        vProvider = Providers.create(new ProviderFactory2(parent.jProvider, 2));
        wProvider = Providers.create(new ProviderPair(parent.jProvider, parent.eProvider, vProvider, 5));
        // Provider over ServiceHolder.SERVICE, used only by xFactoryProvider.
        ExecutorProvider serviceProvider = Providers.create(ServiceHolder.SERVICE);
        ExecutorProvider xFactoryProvider = Providers.create(new ProviderFactory(parent.DProvider, parent.jProvider, parent.scopeC, dProvider, parent.eProvider, parent.scopeB, uProvider, jProvider, oProvider, parent.CProvider, vProvider, wProvider, serviceProvider));
        ExecutorProvider xInputProvider = Providers.create(new ProviderPair(parent.eProvider, tProvider, xFactoryProvider, 18));
        // Needs sProvider, jProvider and xInputProvider. xInputProvider in turn needs tProvider
        // and the factory built on serviceProvider, so these lines keep their order.
        xProvider = Providers.create(new ProviderBinder(parent.jProvider, parent.scopeC, dProvider, parent.eProvider, parent.scopeB, jProvider, sProvider, parent.CProvider, xInputProvider, 2));
        yProvider = Providers.create(new ProviderPair(parent.jProvider, dProvider, xProvider, 14));
        zProvider = Providers.create(new ProviderFlat(parent.tProvider, parent.JProvider, 10));
        AProvider = Providers.create(new ProviderPair(parent.iProvider, parent.tProvider, fProvider, 16));
        BProvider = Providers.create(new ProviderWrapper2(jProvider, 2));
        ExecutorProvider cInputProvider = Providers.create(new IndexedProviderFactory(parent.eProvider, fProvider, parent.xProvider, parent.zProvider, parent.yProvider, 1));
        // Gathers many sibling providers, so it must come after kProvider through BProvider and
        // after cInputProvider.
        CProvider = Providers.create(new ProviderAggregate(dProvider, parent.eProvider, parent.hProvider, jProvider, kProvider, lProvider, oProvider, pProvider, qProvider, rProvider, xProvider, yProvider, zProvider, AProvider, BProvider, cInputProvider, parent.zProvider, parent.pProvider, parent.tProvider, 1));
        DProvider = Providers.create(new ProviderGather(parent.jProvider, dProvider, parent.eProvider, parent.scopeK, parent.hProvider, parent.LProvider, parent.lProvider, parent.JProvider, 1));
        EProvider = Providers.create(new ProviderJoin(dProvider, parent.tProvider, parent.eProvider, fProvider, 1));
        FProvider = Providers.create(new ProviderPair2(dProvider, parent.eProvider, parent.tProvider, 17));
        GProvider = Providers.create(new ProviderPair(parent.DProvider, parent.jProvider, parent.eProvider, 12));
        HProvider = Providers.create(new ProviderPair(parent.EProvider, parent.eProvider, fProvider, 1));
        // Reads GProvider and HProvider from the two lines above and is later read by MProvider,
        // TProvider, g0Provider and i0Provider.
        IProvider = Providers.create(new ProviderSwitch2(parent.scopeB, parent.DProvider, fProvider, parent.EProvider, GProvider, HProvider, 9));
        JProvider = Providers.create(new ProviderFlat(parent.eProvider, EProvider, 1));
        ExecutorProvider kInputProvider = Providers.create(new SwitchingProvider(HProvider, JProvider, 9));
        KProvider = Providers.create(new IndexedProviderFactory(parent.EProvider, kInputProvider, parent.HProvider, parent.eProvider, parent.dProvider, 6));
        // Needs KProvider and HProvider; many providers after it, from MProvider to h0Provider,
        // read it.
        LProvider = Providers.create(new ProviderSwitch2(parent.EProvider, parent.dProvider, parent.eProvider, fProvider, KProvider, HProvider, 4));
        MProvider = Providers.create(new ProviderGather(dProvider, fProvider, IProvider, parent.EProvider, LProvider, parent.dProvider, parent.eProvider, parent.hProvider, 6));
        NProvider = Providers.create(new ProviderPair(LProvider, parent.eProvider, parent.hProvider, 10));
        OProvider = Providers.create(new SwitchingProvider(MProvider, NProvider, 4));
        PProvider = Providers.create(new ProviderSwitch(LProvider, 0));
        QProvider = Providers.create(new SwitchingProvider2(parent.jProvider, dProvider, kProvider, PProvider, 2));
        RProvider = Providers.create(new ProviderSwitch2(parent.jProvider, dProvider, parent.eProvider, oProvider, OProvider, QProvider, 8));
        SProvider = Providers.create(new ProviderSwitch2(parent.jProvider, dProvider, parent.eProvider, fProvider, parent.tProvider, QProvider, 10));
        TProvider = Providers.create(new ProviderGather(dProvider, eProvider, fProvider, parent.eProvider, gProvider, IProvider, oProvider, OProvider, 0));
        UProvider = Providers.create(new ProviderFlat(fProvider, parent.nProvider, 12));
        VProvider = Providers.create(new ProviderPair(parent.jProvider, dProvider, parent.qProvider, 6));
        WProvider = Providers.create(new IndexedProviderFactory(parent.jProvider, dProvider, parent.eProvider, fProvider, parent.tProvider, 2));
        XProvider = Providers.create(new ProviderPair(dProvider, fProvider, parent.tProvider, 0));
        YProvider = Providers.create(new IndexedProviderFactory(parent.jProvider, dProvider, fProvider, parent.eProvider, parent.tProvider, 7));
        ZProvider = Providers.create(new ProviderPair2(dProvider, parent.jProvider, pProvider, 7));
        a0Provider = Providers.create(new ProviderSwitch2(dProvider, fProvider, parent.jProvider, mProvider, nProvider, iProvider, 7));
        b0Provider = Providers.create(new ProviderPair2(LProvider, parent.eProvider, fProvider, 6));
        c0Provider = Providers.create(new ProviderPair(LProvider, parent.eProvider, fProvider, 9));
        d0Provider = Providers.create(new SwitchingProvider(dProvider, LProvider, 10));
        e0Provider = Providers.create(new ProviderFlat(dProvider, LProvider, 13));
        // Wraps SharedPoolHolder.pool and is passed only to f0Provider's CompositeProvider.
        ExecutorProvider sharedPoolProvider = Providers.create(SharedPoolHolder.pool);
        // Reads LProvider, NProvider, OProvider, PProvider and b0Provider through e0Provider,
        // among others, and is itself read by g0Provider and i0Provider.
        f0Provider = Providers.create(new CompositeProvider(dProvider, parent.EProvider, LProvider, parent.eProvider, parent.hProvider, NProvider, PProvider, OProvider, b0Provider, c0Provider, d0Provider, e0Provider, BProvider, sharedPoolProvider, JProvider, HProvider, KProvider));
        g0Provider = Providers.create(new ProviderBinder(dProvider, parent.eProvider, fProvider, TProvider, oProvider, CProvider, IProvider, f0Provider, parent.HProvider, 1));
        h0Provider = Providers.create(new ProviderPair2(parent.jProvider, dProvider, LProvider, 13));
        // Same inputs as h0Provider but a different trailing number; kept local and passed only to
        // i0Provider.
        ExecutorProvider i0InputProvider = Providers.create(new ProviderPair2(parent.jProvider, dProvider, LProvider, 10));
        // Placed after every provider it takes, including g0Provider and i0InputProvider.
        i0Provider = Providers.create(new CompositeSwitch(scopeHolder, dProvider, parent.eProvider, eProvider, fProvider, gProvider, CProvider, DProvider, EProvider, FProvider, RProvider, SProvider, TProvider, UProvider, VProvider, WProvider, XProvider, YProvider, ZProvider, QProvider, a0Provider, parent.GProvider, IProvider, f0Provider, g0Provider, h0Provider, i0InputProvider));
        // j0Provider and l0Provider read nothing created in this constructor, and k0Provider reads
        // only constantProvider just below.
        j0Provider = Providers.create(ConstantHolderA.VALUE);
        ExecutorProvider constantProvider = Providers.create(ConstantHolderB.VALUE);
        k0Provider = Providers.create(new ProviderWrapper(constantProvider, 3));
        l0Provider = Providers.create(new SwitchingProvider2(parent.wProvider, parent.scopeC, parent.hProvider, parent.eProvider, 4));
    }

    @Override
    public final MultiRoleWrapper getParent() {
        // A new MultiRoleWrapper is built on every call, so callers get distinct instances around
        // the same parent and component.
        return new MultiRoleWrapper(28, parent, self, false);
    }

    @Override
    public final ProviderTarget getSession() {
        // Calls get() on eProvider on each call; a value of another type throws ClassCastException
        // here.
        return (ProviderTarget) eProvider.get();
    }

    @Override
    public final PlaybackSession getRepository() {
        // Same pattern on i0Provider, casting the value to PlaybackSession.
        return (PlaybackSession) i0Provider.get();
    }
}
