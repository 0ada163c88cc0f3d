/*
 * Bridges a GlobalCallback result to one of several static handlers chosen by kind. Target and
 * argument are stored untyped and cast per case, so the kind given to the constructor must match
 * the objects passed with it.
 */
package com.melvarel.sdk;

import android.app.Application;
import android.content.Context;
import android.view.View;

public final class ResultDispatcher implements GlobalCallback {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ResultDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onAfterProcess(Object param) {
        // Kinds 0 to 5 lead to cache reads, content and message fetch handling, and content
        // display. Any other value, not only 6, resumes SDK start: kind 9, for example, casts
        // target to WebServiceManager and argument to Application. Kind 1 takes another
        // ResultDispatcher as its argument, which chains a second callback. A mismatched pairing
        // throws ClassCastException here, when the result arrives, not at construction.
        switch (this.kind) {
            case 0:
                CacheManager.onInAppMessageCacheRead((CacheManager) this.target, (Context) this.argument, param);
                return;
            case 1:
                CacheManager.onEventCacheRead((CacheManager) this.target, (ResultDispatcher) this.argument, param);
                return;
            case 2:
                InAppContentManager.handleFetchNewContent((InAppContentManager) this.target, (Context) this.argument, param);
                return;
            case 3:
                InAppMessageManager.handleFetchResult((InAppMessageManager) this.target, (Context) this.argument, param);
                return;
            case 4:
                InAppMessageManager.handleUsableMessages((InAppMessageManager) this.target, (ResultRouter) this.argument, param);
                return;
            case 5:
                SMInAppContentFragment.showContentsInView((SMInAppContentFragment) this.target, (View) this.argument, param);
                return;
            default:
                SMManager.resumeAfterStart((WebServiceManager) this.target, (Application) this.argument, param);
        }
    }
}
