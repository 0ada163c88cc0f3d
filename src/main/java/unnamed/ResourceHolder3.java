/*
 * Pairs a resource source with its own LruCache2, created with the argument 4 for each holder.
 */
package unnamed;

/**
 * 持有资源来源及其缓存。
 */
public final class ResourceHolder3 {

    public final ResourceSource source;
    public final LruCache2 lruCache;

    public ResourceHolder3(ResourceSource source) {
        this.source = source;
        this.lruCache = new LruCache2(4);
    }
}
