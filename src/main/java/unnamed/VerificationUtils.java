/*
 * Holds one shared Logger2 for static use, created when the class loads.
 */
package unnamed;

public abstract class VerificationUtils {
    
    public static final Logger2 LOG = new Logger2("PhoneskyVerificationUtils");
}
