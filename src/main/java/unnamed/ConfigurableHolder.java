/*
 * Final holder that hands its source straight to the base holder.
 */
package unnamed;

public final class ConfigurableHolder extends BaseHolder {
    public ConfigurableHolder(HolderSource holderSource) {
        super(holderSource);
    }
}
