/*
 * View model that adds one public ObservableState holder to BaseViewModel and nothing else.
 */
package unnamed;

import android.app.Application;

public class AppViewModel2 extends BaseViewModel {
    public final ObservableState stateHolder = new ObservableState();

    public AppViewModel2(Application application) {
        super(application);
    }
}
