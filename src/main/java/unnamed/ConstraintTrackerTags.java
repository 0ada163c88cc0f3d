/*
 * Holds one shared log tag built by Shader2.makeTag from a fixed string.
 */
package unnamed;

public abstract class ConstraintTrackerTags {
    public static final String TAG = Shader2.makeTag("BrdcstRcvrCnstrntTrckr");
}
