/*
 * Produces SwitchingDataSource instances that share the application context and config but differ
 * in the session the resolver supplies. create uses the resolver's default session, and
 * createForSession uses a session key given by the caller.
 */
package unnamed;

import android.content.Context;

public final class ContextualProvider implements SourceFactory {
    public final Context appContext;
    public final ContextMapBase config;
    public final SessionResolver repository;

    public ContextualProvider(Context context, ContextMapBase config, SessionResolver repository) {
        // getClass throws on a null context before any field is set. The application context is
        // stored rather than the passed one, so the provider does not keep the passed context
        // itself.
        context.getClass();
        this.config = config;
        this.repository = repository;
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.appContext = applicationContext;
    }

    @Override
    public final DataSourceBase create() {
        SessionResolver repository = this.repository;
        return new SwitchingDataSource(this.appContext, this.config, repository.resolve(repository.defaultSession));
    }

    public final SwitchingDataSource createForSession(SessionKey session) {
        // A null session fails here rather than inside the resolver.
        session.getClass();
        return new SwitchingDataSource(this.appContext, this.config, this.repository.resolve(session));
    }
}
