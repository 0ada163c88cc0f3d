/*
 * Application-scoped view model that holds a bookmark store, seeded at construction with the given
 * FlagState, and an annotations store backed by an empty HashSet.
 */
package unnamed;

import android.app.Application;

import java.util.HashSet;

public final class AppViewModel extends BaseViewModel {

    public final BookmarkData repository = new BookmarkData();
    public final AnnotationsData subscriptions = new AnnotationsData(new HashSet());

    public AppViewModel(Application application, FlagState metadataCache) {
        super(application);
        repository.setState(metadataCache);
    }
}
