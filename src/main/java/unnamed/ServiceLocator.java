/*
 * Holds one shared SwitchCallback built with tag 27 and created when the class loads.
 */
package unnamed;

public abstract class ServiceLocator {

    public static final SwitchCallback factory = new SwitchCallback(27);
}
