/*
 * Builds a media item from a string through the resolver and keeps it with a state holder, after a
 * null check on every argument.
 */
package unnamed;

public final class ResourceBinding {
    public final StateHolder stateHolder;
    public final MediaItem2 mediaItem;

    public ResourceBinding(PlayerConfig config, String str, MediaSourceResolver resolver, StateHolder holder) {
        config.getClass();
        str.getClass();
        resolver.getClass();
        holder.getClass();
        this.stateHolder = holder;
        this.mediaItem = resolver.resolve(str).build();
        config.settings.getClass();
    }
}
