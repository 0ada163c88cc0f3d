/*
 * Mutable holder of HTTP client settings. The constructor gives most fields a default: a
 * connection pool, empty interceptor lists, retry and redirect switches on, cookies on, shared
 * authenticators, the default socket factory, connection specs, protocols, a hostname verifier, no
 * certificate pins and timeouts. Fields such as routeDatabase, proxy, cache, proxySelector,
 * sslSocketFactory, trustManager and certificateChainCleaner start null. Callers change settings
 * by assigning the public fields, or through setConnectTimeout for the connect timeout.
 */
package unnamed;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class OkHttpClientBuilder {
    public DispatchHandler routeDatabase;
    public TaskRunner3 proxy;
    public TypedHolder dispatcher;
    public CacheHolder cache;
    public ProxySelector proxySelector;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public Hashing2 certificateChainCleaner;
    public DownloadStorage connectionPool;
    public final ArrayList interceptors;
    public final ArrayList networkInterceptors;
    public Log2 eventListenerFactory;
    public boolean retryOnConnectionFailure;
    public boolean followRedirects;
    public ComponentFactory proxyAuthenticator;
    public boolean followSslRedirects;
    public boolean cookiesEnabled;
    public CookieJarHolder cookieJar;
    public MultiRoleFactory dns;
    public ComponentFactory authenticator;
    public SocketFactory socketFactory;
    public List connectionSpecs;
    public List protocols;
    public HostnameVerifier hostnameVerifier;
    public CertificatePinHolder certificatePinner;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public int callTimeout;
    public long minWebSocketMessageToCompress;

    public OkHttpClientBuilder() {
        // Reading TimeUtils.DEFAULT_ZONE makes sure the TimeUtils class is initialized before the
        // rest of the constructor runs.
        TimeZone zone = TimeUtils.DEFAULT_ZONE;
        this.connectionPool = new DownloadStorage(7);
        // Both interceptor lists are final and start empty, so callers add to them in place and
        // cannot replace them.
        this.interceptors = new ArrayList();
        this.networkInterceptors = new ArrayList();
        this.eventListenerFactory = new Log2();
        this.retryOnConnectionFailure = true;
        this.followRedirects = true;
        this.proxyAuthenticator = ComponentFactory.first;
        this.followSslRedirects = true;
        this.cookiesEnabled = true;
        this.cookieJar = CookieJarHolder.NONE;
        this.dns = MultiRoleFactory.ROLE_ONE;
        // This must come after proxyAuthenticator is assigned, because it copies that value and
        // both authenticators start as ComponentFactory.first. Moved earlier, it would copy null.
        this.authenticator = this.proxyAuthenticator;
        SocketFactory factory = SocketFactory.getDefault();
        // getClass() throws NullPointerException at once if SocketFactory.getDefault() returned
        // null.
        factory.getClass();
        this.socketFactory = factory;
        this.connectionSpecs = ColorScheme.DEFAULT_CONNECTION_SPECS;
        this.protocols = ColorScheme.DEFAULT_PROTOCOLS;
        this.hostnameVerifier = HostnameVerifiers.DEFAULT;
        this.certificatePinner = CertificatePinHolder.NONE;
        // The connect, read and write timeouts default to 10000 and callTimeout to 60000; only
        // connectTimeout has a setter here.
        this.connectTimeout = 10000;
        this.readTimeout = 10000;
        this.writeTimeout = 10000;
        this.callTimeout = 60000;
        this.minWebSocketMessageToCompress = 1024L;
    }

    public final void setConnectTimeout(long timeout, TimeUnit unit) {
        // A null unit throws NullPointerException before conversion. The stored value is whatever
        // TimeUtils.toClampedMillis derives from timeout and unit.
        unit.getClass();
        this.connectTimeout = TimeUtils.toClampedMillis(timeout, unit);
    }
}
