/*
 * Annotation kept at runtime with two flags that switch off serializing or deserializing. Both
 * flags default to true.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializeOptions {
    boolean deserialize() default true;
    boolean serialize() default true;
}
