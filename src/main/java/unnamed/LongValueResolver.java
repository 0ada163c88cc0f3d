/*
 * Looks up a Long for a string key by running a LongQuery through QueryRunner against the resource
 * source given at construction, passing the flags true and false.
 */
package unnamed;

public final class LongValueResolver {
    public final ResourceSource cache;
    public final LruCache2 lookupCache;

    public LongValueResolver(ResourceSource cache) {
        this.cache = cache;
        this.lookupCache = new LruCache2(1);
    }

    public final Long lookupLong(String key) {
        LongQuery observer = new LongQuery(key, 3);
        return (Long) QueryRunner.run(this.cache, true, false, observer);
    }
}
