/*
 * Holds the DiscoveryService it is given, plus one static TagLogger shared by every instance.
 */
package unnamed;

public final class DiscoveryController {

    public final DiscoveryService manager;


    public static final TagLogger LOGGER = new TagLogger("DiscoveryManager", null);

    public DiscoveryController(DiscoveryService manager) {
        this.manager = manager;
    }
}
