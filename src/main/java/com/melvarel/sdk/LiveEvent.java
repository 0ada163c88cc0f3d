/*
 * Delivers each value set through setValue once per wrapped observer, rather than replaying the
 * stored value, unless that observer was registered as sticky. setValue flags every wrapper
 * pending before the base class dispatches. A wrapper forwards only while pending or sticky, and
 * clears the flag when it does. removeObserver takes either a wrapper or the original observer.
 */
package com.melvarel.sdk;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;

class LiveEvent<T> extends MediatorLiveData<T> {

    public CopyOnWriteArraySet<ObserverWrapper> observers = new CopyOnWriteArraySet<>();

    public void observe(LifecycleOwner owner, Observer<T> observer, boolean sticky) {
        ObserverWrapper wrapper = new ObserverWrapper<T>();
        // Not pending at first, so a non-sticky observer skips the value LiveData replays on
        // registration, while a sticky one still receives it.
        wrapper.pending = false;
        wrapper.observer = observer;
        wrapper.sticky = sticky;

        observers.add(wrapper);
        super.observe(owner, wrapper);
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        if(observers.remove(observer)) {
            super.removeObserver(observer);
        } else {
            // The argument is not a wrapper, so each wrapper around it is removed; the set's
            // snapshot iterator permits removal inside the loop.
            Iterator<ObserverWrapper> it = observers.iterator();
            ObserverWrapper observerWrapper;
            while (it.hasNext()) {
                observerWrapper = it.next();
                if (observerWrapper.observer.equals(observer)) {
                    observers.remove(observerWrapper);
                    super.removeObserver(observerWrapper);
                }
            }
        }
    }

    @Override
    public void setValue(T value) {
        Iterator<ObserverWrapper> it = observers.iterator();

        // Flags are set before super.setValue dispatches; a wrapper whose owner is inactive stays
        // pending and forwards the value once it becomes active.
        while (it.hasNext()) {
            it.next().pending = true;
        }

        if (value != null)
            SMLog.i("SM_SDK", "Sending data to observers for " + value.getClass().toString());
        else
            SMLog.i("SM_SDK", "Triggering Void observers");

        super.setValue(value);
    }

    public LiveEvent() {}

    public class ObserverWrapper<T> implements Observer<T> {
        public Observer<T> observer;
        public boolean sticky;
        public boolean pending;

        @Override
        public void onChanged(T value) {
            if (!pending && !sticky)
                return;

            pending = false;
            observer.onChanged(value);
        }
    }
}
