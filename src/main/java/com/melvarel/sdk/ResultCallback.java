package com.melvarel.sdk;

import androidx.fragment.app.FragmentActivity;

/**
 * The constructor fixes kind: the CacheManager form sets 0 and the fragment form sets 1. Fields
 * are shared, so argument holds a Class in kind 0 and a FragmentActivity in kind 1.
 */
public final class ResultCallback implements GlobalCallback {
    public final int kind;
    public final Object owner;
    public final String name;
    public final Object argument;
    public final Object next;

    public ResultCallback(CacheManager owner, String name, Class argument, GlobalCallback next) {
        this.kind = 0;
        this.owner = owner;
        this.name = name;
        this.argument = argument;
        this.next = next;
    }

    @Override
    public final void onAfterProcess(Object param) {
        switch (this.kind) {
            case 0:
                CacheManager.afterProcessForClass((CacheManager) this.owner, this.name, (Class) this.argument, (GlobalCallback) this.next, param);
                return;
            default:
                // In kind 1, next must be an SMInAppContentFragment, or the cast fails when the
                // callback runs.
                SMInAppContentFragment.replaceWithNext((SMInAppContentFragment) this.owner, (FragmentActivity) this.argument, this.name, (SMInAppContentFragment) this.next, param);
        }
    }

    public ResultCallback(SMInAppContentFragment owner, FragmentActivity argument, String name, SMInAppContentFragment next) {
        this.kind = 1;
        this.owner = owner;
        this.argument = argument;
        this.name = name;
        this.next = next;
    }
}
