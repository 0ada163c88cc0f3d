/*
 * Checks whether a service exists for a class and gets it.
 */
package unnamed;

public interface ServiceProvider {
    boolean hasService(Class cls);

    ServiceResult getService(Class cls);
}
