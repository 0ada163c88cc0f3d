/*
 * Resolves a ProvidedValueResolver for the lifecycle owner once, at class load, by reflectively
 * calling Compose UI's static getLocalLifecycleOwner getter. If the class or method is missing,
 * the getter is marked kotlin.Deprecated, the call throws, or the result has another type, a new
 * ProvidedValueResolver is built instead, so lifecycleOwner is never null.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class LifecycleOwnerHolder {

    public static final ProvidedValueResolver lifecycleOwner;

    static {
        Object lifecycleOwnerObj;
        try {
            Result.Companion companion$iv = Result.Companion;
            // The class is loaded through ClassLoaderAnchor's loader, so it is found only if
            // visible there.
            ClassLoader loader = ClassLoaderAnchor.class.getClassLoader();
            Class<?> kclass = loader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt");
            Method getterMethod = kclass.getMethod(
                "getLocalLifecycleOwner",
                new Class[]{}
            );

            // a deprecated getter is not used
            boolean containsDeprecated = false;
            Annotation[] annotations = getterMethod.getAnnotations();
            for(Annotation annotation : annotations) {
                if (!(annotation instanceof kotlin.Deprecated)) continue;
                containsDeprecated = true;
                break;
            }

            ProvidedValueResolver compositionLocal = null;
            if (!containsDeprecated) {
                // The getter is static, so the receiver is null.
                Object getterMethodObj = getterMethod.invoke(
                    null,
                    new Object[]{}
                );
                if (getterMethodObj instanceof ProvidedValueResolver) {
                    compositionLocal = (ProvidedValueResolver)getterMethodObj;
                }
            }

            lifecycleOwnerObj = Result.constructor_impl(compositionLocal);
        }
        catch (Throwable t) {
            Result.Companion companion$iv2 = Result.Companion;
            // Every throwable, errors included, is caught here and folded into a failed Result.
            lifecycleOwnerObj = Result.constructor_impl(ResultKt.createFailure(t));
        }

        // Both a failure and a successful null result lead to the fallback below.
        ProvidedValueResolver localLifecycleOwner = (ProvidedValueResolver)(
            Result.isFailure_impl(lifecycleOwnerObj)
            ? null
            : lifecycleOwnerObj
        );
        if (localLifecycleOwner == null) localLifecycleOwner = new ProvidedValueResolver(
            1,EmptyCoroutineContext2.DEFAULT
        );
        lifecycleOwner = localLifecycleOwner;
    }
}
