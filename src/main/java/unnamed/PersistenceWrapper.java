/*
 * Wraps a model record as a saveable model instance. save puts the record into a new task, sets
 * the task's type to the record's runtime class and its callback to this wrapper's
 * MultiTypeFactory, and submits it as a SaveTask to the shared session instance. Records whose
 * class implements MarkerInterface are not submitted; Checks.unsupported is called instead.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class PersistenceWrapper implements ModelInstance {

    public final ModelRecord model;
    public final MultiTypeFactory callback = new MultiTypeFactory(this);

    public PersistenceWrapper(ModelRecord model) {
        this.model = model;
    }

    @Override
    public final void save() {
        DrmLicenseSession aux = DrmLicenseSession.getInstance();
        ModelInstance[] modeloPojo = {this.model};
        ToolbarSaveTask task = new ToolbarSaveTask(13);
        ((ArrayList) task.items).addAll(Arrays.asList(modeloPojo));
        Class<MarkerInterface> cls = MarkerInterface.class;
        Class<?> clsModeloPojo = modeloPojo[0].getClass();
        if (!cls.isAssignableFrom(clsModeloPojo)) {
            task.type = clsModeloPojo;
            task.callback = this.callback;
            aux.submit(new SaveTask(task));
        } else {
            modeloPojo[0].getClass();
            Checks.unsupported();
        }
    }
}
