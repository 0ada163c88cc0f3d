/*
 * ServiceInjector that only keeps an AnnotationRepository and a Context together; it performs no
 * work itself.
 */
package unnamed;

import android.content.Context;

public final class ServiceContextBinder implements ServiceInjector {
    public final AnnotationRepository settings;
    public final Context context;

    public ServiceContextBinder(AnnotationRepository annotationRepository, Context context) {
        this.settings = annotationRepository;
        this.context = context;
    }
}
