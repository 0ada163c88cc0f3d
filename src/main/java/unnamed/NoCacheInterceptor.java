/*
 * Rebuilds each outgoing request so that its header set is replaced by a single Cache-Control:
 * no-cache header, then passes it on down the chain.
 */
package unnamed;

import okhttp3.Headers;

public final class NoCacheInterceptor implements Interceptor {
    @Override
    public final ApiResponse intercept(Chain chain) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        headerBuilder.add("Cache-Control", "no-cache");
        Headers headers = HttpRequest2.build(headerBuilder);
        ChainImpl chainImpl = (ChainImpl) chain;
        RequestBuilder requestBuilder = chainImpl.request.newBuilder();
        // Assigning a new header builder drops the request's earlier headers, so only the no-cache
        // header goes out.
        requestBuilder.headers = headers.newBuilder();
        return chainImpl.proceed(new Request(requestBuilder));
    }
}
