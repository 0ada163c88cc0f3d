/*
 * Keeps one lazily created LiveEvent for each of nine SDK event kinds, such as button clicks, the
 * token or a received push, and registers lifecycle-bound observers on them. Each three-argument
 * observe method creates its event on first use through createLiveEvent and then forwards to
 * LiveEvent.observe. Each two-argument overload passes triggerOnlyOnce as false.
 */
package com.melvarel.sdk;

import java.util.concurrent.CopyOnWriteArraySet;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

public class SMObserverManager {
    /**
     * Public and initially null; reading a field before any observe call for its kind gives null.
     */
    public LiveEvent clickedButtonEvent = null;
    public LiveEvent deviceIdEvent = null;
    public LiveEvent dismissedMessageEvent = null;
    public LiveEvent displayedMessageEvent = null;
    public LiveEvent eventEvent = null;
    public LiveEvent inAppContentsEvent = null;
    public LiveEvent inAppMessagesEvent = null;
    public LiveEvent pushReceivedEvent = null;
    public LiveEvent tokenEvent = null;

    /**
     * A copy-on-write set can be iterated while observers are added or removed, at the cost of
     * copying the set on each change.
     */
    public static LiveEvent createLiveEvent() {
        LiveEvent liveEvent = new LiveEvent();
        liveEvent.observers =  new CopyOnWriteArraySet();
        return liveEvent;
    }

    public void observeClickedButton(LifecycleOwner owner, Observer observer) {
        this.observeClickedButton(owner, observer,false );
    }

    public void observeClickedButton(LifecycleOwner owner, Observer observer,boolean triggerOnlyOnce) {
        // The first call creates the event and later calls reuse it, so every clicked-button
        // observer shares one instance.
        if (this.clickedButtonEvent == null) {
            this.clickedButtonEvent = createLiveEvent();
        }
        // Registration is delegated to LiveEvent together with the owner, so binding to the
        // owner's lifecycle is handled there.
        this.clickedButtonEvent.observe(owner, observer, triggerOnlyOnce);
    }

    public void observeDeviceId(LifecycleOwner owner, Observer observer) {
        this.observeDeviceId(owner, observer,false);
    }

    /**
     * Each of the nine event kinds follows this same pair of overloads; only the field differs.
     */
    public void observeDeviceId(LifecycleOwner owner, Observer observer, boolean triggerOnlyOnce) {
        if (this.deviceIdEvent == null) {
            this.deviceIdEvent = createLiveEvent();
        }
        this.deviceIdEvent.observe(owner, observer, triggerOnlyOnce);
    }

    public void observeDismissedMessage(LifecycleOwner owner, Observer observer) {
        this.observeDismissedMessage(owner, observer,false);
    }

    public void observeDismissedMessage(LifecycleOwner owner, Observer observer, boolean triggerOnlyOnce) {
        if (this.dismissedMessageEvent == null) {
            this.dismissedMessageEvent = createLiveEvent();
        }
        this.dismissedMessageEvent.observe(owner, observer, triggerOnlyOnce);
    }

    public void observeDisplayedMessage(LifecycleOwner owner, Observer observer) {
        this.observeDisplayedMessage(owner, observer,false);
    }

    public void observeDisplayedMessage(LifecycleOwner owner, Observer observer, boolean triggerOnlyOnce) {
        if (this.displayedMessageEvent == null) {
            this.displayedMessageEvent = createLiveEvent();
        }
        this.displayedMessageEvent.observe(owner, observer, triggerOnlyOnce);
    }

    public void observeEvent(LifecycleOwner owner, Observer observer) {
        this.observeEvent(owner, observer,false);
    }

    public void observeEvent(LifecycleOwner owner, Observer observer, boolean triggerOnlyOnce) {
        if (this.eventEvent == null) {
            this.eventEvent = createLiveEvent();
        }
        this.eventEvent.observe(owner, observer, triggerOnlyOnce);
    }

    public void observeInAppContents(LifecycleOwner owner, Observer observer) {
        this.observeInAppContents(owner, observer,false);
    }

    public void observeInAppContents(LifecycleOwner owner, Observer observer, boolean triggerOnlyOnce) {
        if (this.inAppContentsEvent == null) {
            this.inAppContentsEvent = createLiveEvent();
        }
        this.inAppContentsEvent.observe(owner, observer, triggerOnlyOnce);
    }

    public void observeInAppMessages(LifecycleOwner owner, Observer observer) {
        this.observeInAppMessages(owner, observer,false);
    }

    public void observeInAppMessages(LifecycleOwner owner, Observer observer, boolean triggerOnlyOnce) {
        if (this.inAppMessagesEvent == null) {
            this.inAppMessagesEvent = createLiveEvent();
        }
        this.inAppMessagesEvent.observe(owner, observer, triggerOnlyOnce);
    }

    public void observePushReceived(LifecycleOwner owner, Observer observer) {
        this.observePushReceived(owner, observer,false);
    }

    public void observePushReceived(LifecycleOwner owner, Observer observer, boolean triggerOnlyOnce) {
        if (this.pushReceivedEvent == null) {
            this.pushReceivedEvent = createLiveEvent();
        }
        this.pushReceivedEvent.observe(owner, observer, triggerOnlyOnce);
    }

    public void observeToken(LifecycleOwner owner, Observer observer) {
        this.observeToken(owner, observer,false);
    }

    public void observeToken(LifecycleOwner owner, Observer observer, boolean triggerOnlyOnce) {
        // Same lazy creation as the other kinds; once created, tokenEvent is shared by every token
        // observer.
        if (this.tokenEvent == null) {
            this.tokenEvent = createLiveEvent();
        }
        this.tokenEvent.observe(owner, observer, triggerOnlyOnce);
    }

}
