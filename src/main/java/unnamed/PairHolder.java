/*
 * Holds a DownloadStorage and a StateHolder in final fields set once by the constructor.
 */
package unnamed;

public final class PairHolder {

    public final DownloadStorage first;

    public final StateHolder second;

    public PairHolder(DownloadStorage downloadStorage, StateHolder stateHolder) {
        this.first = downloadStorage;
        this.second = stateHolder;
    }
}
