/*
 * Holds one AnnotationsData, created with the view model and set to null in onCleared, so any
 * later read gets null.
 */
package unnamed;

import android.app.Application;

public class SharedStateViewModel extends BaseViewModel {
    public AnnotationsData state;

    public SharedStateViewModel(Application application) {
        super(application);
        state = new AnnotationsData();
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        state = null;
    }
}
