package unnamed;

/**
 * Interface that may be used for human readable string of object.
 */
public interface NamedItem {

    /**
     * @return human readable string for object.
     */
    String getName();
}
