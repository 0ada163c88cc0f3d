/*
 * Forwards each change to the live data's static dispatchIfPending, together with the wrapped
 * observer and the value, instead of calling the observer directly.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.viewModels.MainViewModel;

public final class SingleEventObserver implements ChangeListener {

    public final MainViewModel.SingleEventMutableLiveData liveData;
    public final ChangeListener observer;

    public SingleEventObserver(MainViewModel.SingleEventMutableLiveData liveData, ChangeListener observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object value) {
        MainViewModel.SingleEventMutableLiveData.dispatchIfPending(this.liveData, this.observer, value);
    }
}
